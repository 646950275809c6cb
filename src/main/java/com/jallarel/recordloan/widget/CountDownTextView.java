package com.jallarel.recordloan.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button that counts down: startCountDown shows the seconds left, once a second, and keeps
 * the view disabled meanwhile, so taps do nothing. At zero it shows its own text again and can be
 * tapped. It sets no click listener of its own; the screen's listener stays in place.
 */
public class CountDownTextView extends AppCompatTextView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** The text shown before the count started, e.g. "获取验证码"; null while not counting. */
    private CharSequence mOriginalText;
    private int mSecondsLeft;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSecondsLeft--;
            if (mSecondsLeft <= 0) {
                cancelCountDown();
            } else {
                setText(mSecondsLeft + "s");
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Counts down from seconds to zero. Starting again while counting restarts from seconds.
     */
    public void startCountDown(int seconds) {
        mHandler.removeCallbacks(mTick);
        if (mOriginalText == null) {
            mOriginalText = getText();
        }
        if (seconds <= 0) {
            cancelCountDown();
            return;
        }
        mSecondsLeft = seconds;
        setEnabled(false);
        setText(mSecondsLeft + "s");
        mHandler.postDelayed(mTick, 1000);
    }

    /** Stops a running count and restores the text and the enabled state. */
    private void cancelCountDown() {
        mHandler.removeCallbacks(mTick);
        if (mOriginalText != null) {
            setText(mOriginalText);
            mOriginalText = null;
            setEnabled(true);
        }
    }

    /** A click made in code while counting is ignored too, as a tap is. */
    @Override
    public boolean performClick() {
        if (!isEnabled()) {
            return false;
        }
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelCountDown();
        super.onDetachedFromWindow();
    }
}
