/*
 * Binds RegisteProtocolActivity's title, WebView and progress bar fields to the views with
 * matching ids, and adds no click listeners. unbind nulls those three fields and throws if it is
 * called a second time.
 */
package com.jallarel.recordloan.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

public class RegisteProtocolActivity_ViewBinding implements Unbinder {
    private RegisteProtocolActivity target;

    @UiThread
    public RegisteProtocolActivity_ViewBinding(RegisteProtocolActivity target) {
        // Looks up views from the decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisteProtocolActivity_ViewBinding(RegisteProtocolActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisteProtocolActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a repeated unbind reaches the exception above.
        this.target = null;

        target.mTitle = null;
        target.webview = null;
        target.mProgressBar = null;
    }
}
