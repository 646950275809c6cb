/*
 * Binds FeedBackActivity's four view fields and its OK button to the views with matching ids, and
 * undoes that in unbind. The one-argument constructor searches the activity's decor view, so it
 * must run after the content layout is set. Each lookup requires its id to exist and the view to
 * be of the given class.
 */
package com.jallarel.recordloan.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View btnOkView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContent'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'doSubmit'");
    btnOkView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap does not call doSubmit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing, because the first one cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.recycleview = null;
    target.mContent = null;
    target.mEmail = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
