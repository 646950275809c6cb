/*
 * Plain holder for feedback content, contact and an images string, with public fields and a
 * printable toString.
 */
package com.jallarel.recordloan.module.mine;

public class FeedBackBean {
    public String content;
    public String contact;
    public String images;

    @Override
    public String toString() {
        return "{" +
                "content=" + content + '\'' +
                ", contact=\'" + contact + '\'' +
                ", images=\'" + images + '\'' +
                '}';
    }
}
