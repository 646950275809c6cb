/*
 * Looks up the title, WebView and progress bar under a root view (the window's decor view by
 * default) and assigns them to RegisteProtocolActivity's fields. No click handlers are attached.
 * unbind nulls the three fields, and a second call throws IllegalStateException.
 */
package com.jallarel.recordloan.activity.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

public class RegisteProtocolActivity_ViewBinding implements Unbinder {
  private RegisteProtocolActivity target;

  @UiThread
  public RegisteProtocolActivity_ViewBinding(RegisteProtocolActivity target) {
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
    // target is cleared right after this check, so only the first unbind call passes it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.webview = null;
    target.mProgressBar = null;
  }
}
