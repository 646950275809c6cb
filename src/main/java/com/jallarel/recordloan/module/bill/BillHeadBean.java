/*
 * Holds the summary head of the current bills response. count and total_balance stay strings, e.g.
 * "98.79" and "7121.23", while messages is an int that reads 0 when absent.
 */
package com.jallarel.recordloan.module.bill;

public class BillHeadBean {
    /**
     * count : 98.79
     * messages : 50
     * total_balance : 7121.23
     */

    private String count;
    private int messages;
    private String total_balance;

    public String getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(String total_balance) {
        this.total_balance = total_balance;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getMessages() {
        return messages;
    }

    public void setMessages(int messages) {
        this.messages = messages;
    }
}
