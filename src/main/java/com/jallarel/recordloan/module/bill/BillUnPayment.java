package com.jallarel.recordloan.module.bill;

/**
 * The reply of an un-payment; nothing of it is read.
 */
public class BillUnPayment {
}
