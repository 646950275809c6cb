/*
 * Holds a reply's FAQ entries, each a title and its content text; the list has no default and
 * stays null unless filled.
 */
package com.jallarel.recordloan.module.mine;

import java.util.List;

public class FaqList {
    private List<FaqBean> faq;

    public List<FaqBean> getFaq() {
        return faq;
    }

    public static class FaqBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
