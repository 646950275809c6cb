/*
 * Connects `HomeFragment`'s six view fields to views found by id in the inflated layout, and
 * clears them again. The constructor fills every field, and `unbind` sets them all to null and may
 * run only once per binding.
 */
package com.jallarel.recordloan.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by `unbind`, which also serves as the marker that the bindings are already
     * cleared.
     */
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // `findRequiredViewAsType` throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.ll_common_title = Utils.findRequiredViewAsType(source, R.id.ll_common_title, "field 'll_common_title'", LinearLayout.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.fl_toolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'fl_toolbar'", FrameLayout.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second `unbind` call fails here instead of silently nulling nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_common_title = null;
        target.iv_back = null;
        target.mTitle = null;
        target.fl_toolbar = null;
        // Once this is null, the null check on `webview` in `HomeFragment.setUserVisibleHint`
        // skips the reload.
        target.webview = null;
        target.mProgressBar = null;
    }
}
