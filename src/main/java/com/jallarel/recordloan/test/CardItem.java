/*
 * Holds two int resource values fixed by the constructor, which takes the title first and the text
 * second.
 */
package com.jallarel.recordloan.test;

public class CardItem {

    private int mTextResource;
    private int mTitleResource;

    public CardItem(int title, int text) {
        mTitleResource = title;
        mTextResource = text;
    }

    public int getText() {
        return mTextResource;
    }

    public int getTitle() {
        return mTitleResource;
    }
}
