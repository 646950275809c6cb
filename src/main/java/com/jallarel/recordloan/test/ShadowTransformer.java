/*
 * Scales each ViewPager page vertically by its offset from the centre. A centred page keeps full
 * height, and a page one or more positions away shrinks to 90%.
 */
package com.jallarel.recordloan.test;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ShadowTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < -1 || position > 1) {
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1){ // [-1,1]
            // Both branches give 1 - 0.1*|position|, so position -0.5 or 0.5 gives scale 0.95.
            if (position < 0) {
                // [-1, 0] -> [0.9, 1]
                page.setScaleY(position * 0.1f + 1);
            } else {
                // [0, 1] -> [1, 0.9]
                page.setScaleY(1 - position * 0.1f);
            }
        }
    }
}
