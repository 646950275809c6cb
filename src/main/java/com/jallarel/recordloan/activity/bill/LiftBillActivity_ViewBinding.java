/*
 * Finds the title, right-hand text and recycler view of a LiftBillActivity and stores them in its
 * fields. The right-hand text also gets a click listener that calls gotoCustom. unbind nulls the
 * fields and then detaches that listener, using its own reference to the view because the
 * activity's mRight has already been cleared by then.
 */
package com.jallarel.recordloan.activity.bill;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

public class LiftBillActivity_ViewBinding implements Unbinder {
  private LiftBillActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's mRight field has been set to
   * null.
   */
  private View mRightView;

  @UiThread
  public LiftBillActivity_ViewBinding(LiftBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiftBillActivity_ViewBinding(final LiftBillActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // A single lookup serves both the field and the click handler. The description names both
    // uses, so a missing tv_right reports both.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mRight' and method 'gotoCustom'");
    target.mRight = Utils.castView(view, R.id.tv_right, "field 'mRight'", TextView.class);
    mRightView = view;
    // The debouncing listener ignores a click that arrives right after another, so a fast double
    // tap opens HandBillActivity once.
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
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.tvTitle = null;
    target.mRight = null;
    target.recyclerView = null;

    mRightView.setOnClickListener(null);
    mRightView = null;
  }
}
