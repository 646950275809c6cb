/*
 * Binds six views of an OtherBillActivity into its fields and attaches debounced click listeners
 * to the OK button, the date row and the cycle row, which call onSubmit, onDate and onCycle. The
 * three clickable views are held here rather than in the activity, so unbind can still detach
 * their listeners after nulling the activity's fields. The one-argument constructor searches the
 * decor view, so the content view must be set first. unbind may run only once.
 */
package com.jallarel.recordloan.activity.bill;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

public class OtherBillActivity_ViewBinding implements Unbinder {
  private OtherBillActivity target;

  /**
   * Held only so unbind can remove the listeners; the activity has no fields for these three
   * views.
   */
  private View btnOkView;
  private View llDateView;
  private View llCycleView;

  @UiThread
  public OtherBillActivity_ViewBinding(OtherBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherBillActivity_ViewBinding(final OtherBillActivity target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvDateValue = Utils.findRequiredViewAsType(source, R.id.tv_date_value, "field 'tvDateValue'", TextView.class);
    target.tvCycleValue = Utils.findRequiredViewAsType(source, R.id.tv_cycle_value, "field 'tvCycleValue'", TextView.class);
    // view is reused for each lookup, and each value is saved to its own field before the next
    // lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onSubmit'");
    btnOkView = view;
    // Debouncing drops a tap that arrives right after another, so a fast double tap on OK calls
    // onSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onDate'");
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cycle, "method 'onCycle'");
    llCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCycle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherBillActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.tvTitle = null;
    target.etName = null;
    target.etMoney = null;
    target.tvDateValue = null;
    target.tvCycleValue = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // callbacks after unbind.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
    llCycleView.setOnClickListener(null);
    llCycleView = null;
  }
}
