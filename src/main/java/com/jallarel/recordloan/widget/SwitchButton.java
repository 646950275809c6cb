package com.jallarel.recordloan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A drawn on/off toggle: a rounded track, blue when on and grey when off, with a white knob at the
 * right or left end. Only a user tap flips it and reports the new state to OnToggleChanged;
 * setToggleOn() and setToggleOff() only change what is shown, so a screen can show the server's
 * setting without sending it back.
 */
public class SwitchButton extends View {
    private static final int COLOR_ON = Color.parseColor("#0077FE");
    private static final int COLOR_OFF = Color.parseColor("#DCDCE4");
    private static final int COLOR_KNOB = Color.WHITE;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mToggleOn;
    private OnToggleChanged mListener;

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    /** Shows the on state without notifying the listener. */
    public void setToggleOn() {
        setToggle(true);
    }

    /** Shows the off state without notifying the listener. */
    public void setToggleOff() {
        setToggle(false);
    }

    private void setToggle(boolean on) {
        if (mToggleOn != on) {
            mToggleOn = on;
            invalidate();
        }
    }

    /** A tap flips the state and tells the listener. */
    @Override
    public boolean performClick() {
        setToggle(!mToggleOn);
        if (mListener != null) {
            mListener.onToggle(mToggleOn);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (50 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        if (right - left <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2f;

        mRect.set(left, top, right, bottom);
        mPaint.setColor(mToggleOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        float inset = Math.max(1f, height / 15f);
        float knobRadius = radius - inset;
        float cx = mToggleOn ? right - radius : left + radius;
        mPaint.setColor(COLOR_KNOB);
        canvas.drawCircle(cx, top + radius, knobRadius, mPaint);
    }
}
