/*
 * Holds the FAQ categories of a reply, each with an id, a name and a logo string, exposed only
 * through getters.
 */
package com.jallarel.recordloan.module.mine;

import java.util.List;

public class FaqCategory {
    /**
     * Stays null when nothing filled it, as no default list is set.
     */
    private List<FaqCategorysBean> faqCategorys;

    public List<FaqCategorysBean> getFaqCategorys() {
        return faqCategorys;
    }

    public static class FaqCategorysBean {
        private int category_id;
        private String category_name;
        private String logo;

        public int getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getLogo() {
            return logo;
        }
    }
}
