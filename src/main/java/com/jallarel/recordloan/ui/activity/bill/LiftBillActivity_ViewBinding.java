/*
 * Butter Knife binding for LiftBillActivity. It fills three view fields and makes the tv_right
 * view call gotoCustom when clicked. It keeps its own reference to that view so unbind can detach
 * the listener after the activity's fields are cleared.
 */
package com.jallarel.recordloan.ui.activity.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

public class LiftBillActivity_ViewBinding implements Unbinder {
  private LiftBillActivity target;

  /**
   * Held separately from target.mRight, because unbind nulls the activity field before it removes
   * the click listener.
   */
  private View tvRightView;

  @UiThread
  public LiftBillActivity_ViewBinding(LiftBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiftBillActivity_ViewBinding(LiftBillActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The view is looked up once and then cast. The same instance serves both as the mRight field
    // and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mRight' and method 'gotoCustom'");
    target.mRight = Utils.castView(view, R.id.tv_right, "field 'mRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before its reset is posted, so
    // rapid taps start HandBillActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCustom();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiftBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mRight = null;
    target.recyclerView = null;

    // Removing the listener releases the activity that the anonymous listener captured, even if
    // the view outlives this binding.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
