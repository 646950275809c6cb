package com.jallarel.recordloan.module.home;

/**
 * The month bills reply, read without a typed payload.
 */
public class RLRespond {
    public int code;
    public String msg;
}
