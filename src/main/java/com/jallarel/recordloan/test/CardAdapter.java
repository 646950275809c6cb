/*
 * Gives a pager a card count, each card's view by position and a base elevation.
 */
package com.jallarel.recordloan.test;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
