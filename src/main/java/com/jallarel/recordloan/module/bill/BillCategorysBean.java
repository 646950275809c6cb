/*
 * Models the bill category list response. Gson binds the billCategorys JSON array to a list of
 * Category objects, and each Category maps one category's fields by their serialized names.
 * Category extends the letters-sidebar SortModel, so the list can be sorted and grouped by
 * category_name.
 */
package com.jallarel.recordloan.module.bill;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import me.zhouzhuo.zzletterssidebar.anotation.Letter;
import me.zhouzhuo.zzletterssidebar.entity.SortModel;

/**
 * 账单分类
 */
public class BillCategorysBean {

    /**
     * category_id : 1
     * category_name : 信用卡
     * logo :
     * code : CREDIT_CARD
     * parentid : 0
     * description :
     * url :
     * is_sync : 1
     */
    @SerializedName("billCategorys")
    public List<Category> billCategorys;

    /**
     * Delegates to List.toString, which calls Category.toString on each entry; prints
     * billCategorys=null if the array was absent.
     */
    @Override
    public String toString() {
        return "BillCategorysBean{" +
                "billCategorys=" + billCategorys +
                '}';
    }

    /**
     * Non-static inner class, so constructing one with new needs an enclosing instance, e.g.
     * outer.new Category().
     */
    public class Category extends SortModel{

        @SerializedName("category_id")
        public int category_id;
        /**
         * Marked as the sort field, so the sidebar library sorts and letter-groups entries by this
         * name.
         */
        @SerializedName("category_name")
        @Letter(isSortField = true)
        public String category_name;
        @SerializedName("logo")
        public String logo;
        @SerializedName("code")
        public String code;
        @SerializedName("parentid")
        public int parentid;
        @SerializedName("description")
        public String description;
        @SerializedName("url")
        public String url;
        @SerializedName("is_sync")
        public int is_sync;

        @Override
        public String toString() {
            return "Category{" +
                    "category_id=\'" + category_id + '\'' +
                    ", category_name=\'" + category_name + '\'' +
                    ", logo=\'" + logo + '\'' +
                    ", code=\'" + code + '\'' +
                    ", parentid=\'" + parentid + '\'' +
                    ", description=\'" + description + '\'' +
                    ", url=\'" + url + '\'' +
                    ", is_sync=\'" + is_sync + '\'' +
                    '}';
        }
    }

}
