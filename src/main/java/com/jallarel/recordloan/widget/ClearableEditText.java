package com.jallarel.recordloan.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText with a clear mark at its end, shown while it has focus and text. Tapping the mark
 * empties the text through setText, so TextWatchers see the change. The mark is the layout's
 * drawableEnd/drawableRight when it sets one, otherwise the framework's clear icon.
 */
public class ClearableEditText extends AppCompatEditText {
    private Drawable mClearDrawable;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout may give its icons as start/end or as left/right; they are kept as start/end.
        Drawable[] relative = getCompoundDrawablesRelative();
        Drawable[] absolute = getCompoundDrawables();
        Drawable start = relative[0] != null ? relative[0] : absolute[0];
        Drawable end = relative[2] != null ? relative[2] : absolute[2];
        setCompoundDrawablesRelative(start, absolute[1], null, absolute[3]);
        if (end == null) {
            end = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            int size = (int) (getTextSize() * 1.2f);
            end.setBounds(0, 0, size, size);
        } else if (end.getBounds().isEmpty()) {
            end.setBounds(0, 0, end.getIntrinsicWidth(), end.getIntrinsicHeight());
        }
        mClearDrawable = end;
        updateClearDrawable();
    }

    private void updateClearDrawable() {
        if (mClearDrawable == null) {
            // Still in the super constructor, which may set text before the mark exists.
            return;
        }
        boolean show = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        if ((drawables[2] != null) != show) {
            setCompoundDrawablesRelative(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearDrawable();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearDrawable();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawablesRelative()[2] != null && isOnClearDrawable(event.getX())) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Whether x falls on the mark, which sits inside the end padding. */
    private boolean isOnClearDrawable(float x) {
        int width = mClearDrawable.getBounds().width();
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return x >= getPaddingLeft() && x <= getPaddingLeft() + width;
        }
        return x >= getWidth() - getPaddingRight() - width && x <= getWidth() - getPaddingRight();
    }
}
