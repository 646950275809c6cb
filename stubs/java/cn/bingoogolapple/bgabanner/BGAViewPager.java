/*
 * Stand-in for BGABanner (cn.bingoogolapple.bgabanner), which no registry serves: only its
 * BGAViewPager, an androidx ViewPager whose swiping by finger can be switched off with
 * setAllowUserScrollable. It is allowed until switched off.
 */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BGAViewPager extends ViewPager {

    private boolean allowUserScrollable = true;

    public BGAViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowUserScrollable(boolean allow) {
        allowUserScrollable = allow;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return allowUserScrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return allowUserScrollable && super.onTouchEvent(event);
    }
}
