package com.jallarel.recordloan.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A text that rolls up to the number given to setContent, keeping the content's decimals: "300.00"
 * counts from 0.00 up to 300.00 and ends showing exactly that. Text that is not a number, or null,
 * is shown as it is (null as empty).
 */
public class NumberRollingView extends AppCompatTextView {
    private static final long DURATION = 1000;

    private boolean mUseCommaFormat;
    private boolean mRunWhenChange;
    /** The last number shown, to tell whether a new content changes it. */
    private BigDecimal mLastNumber;
    private ValueAnimator mAnimator;

    public NumberRollingView(Context context) {
        this(context, null);
    }

    public NumberRollingView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NumberRollingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Groups the integer digits by three with commas, e.g. "1,234,567.89". Off by default. */
    public void setUseCommaFormat(boolean useCommaFormat) {
        mUseCommaFormat = useCommaFormat;
    }

    /**
     * When on, the number rolls only if it differs from the one shown, and otherwise is set at once.
     * When off (the default) every setContent rolls up from zero.
     */
    public void setRunWhenChange(boolean runWhenChange) {
        mRunWhenChange = runWhenChange;
    }

    public void setContent(String content) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        final BigDecimal target = parse(content);
        if (target == null) {
            mLastNumber = null;
            setText(content == null ? "" : content);
            return;
        }
        final int scale = Math.max(0, target.scale());
        boolean changed = mLastNumber == null || mLastNumber.compareTo(target) != 0;
        mLastNumber = target;
        if (mRunWhenChange && !changed) {
            setText(format(target, scale));
            return;
        }
        setText(format(BigDecimal.ZERO, scale));
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            BigDecimal value = fraction >= 1f ? target : target.multiply(BigDecimal.valueOf(fraction));
            setText(format(value, scale));
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ending jumps to the final number, so a detached view never keeps a part-way value.
        if (mAnimator != null) {
            mAnimator.end();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    private static BigDecimal parse(String content) {
        if (content == null) {
            return null;
        }
        try {
            return new BigDecimal(content.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String format(BigDecimal value, int scale) {
        BigDecimal scaled = value.setScale(scale, RoundingMode.HALF_UP);
        if (!mUseCommaFormat) {
            return scaled.toPlainString();
        }
        StringBuilder pattern = new StringBuilder("#,##0");
        if (scale > 0) {
            pattern.append('.');
            for (int i = 0; i < scale; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(scaled);
    }
}
