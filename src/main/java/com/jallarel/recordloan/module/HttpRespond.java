package com.jallarel.recordloan.module;

/**
 * The envelope of every reply: code 1 is success, -1 means not logged in.
 */
public class HttpRespond<T> {
    public int code;
    public String msg;
    public T data;
}
