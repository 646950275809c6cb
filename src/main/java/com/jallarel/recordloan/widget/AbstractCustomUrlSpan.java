/*
 * Base for clickable text spans drawn in the app's blue colour; subclasses supply only the click
 * action.
 */
package com.jallarel.recordloan.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jallarel.recordloan.MyApplication;
import com.jallarel.recordloan.R;

public abstract class AbstractCustomUrlSpan extends ClickableSpan {
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The parent call sets the default link colour and underline first, so the blue set after
        // it wins while the underline stays.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(MyApplication.getContext(),R.color.blue));
    }
}
