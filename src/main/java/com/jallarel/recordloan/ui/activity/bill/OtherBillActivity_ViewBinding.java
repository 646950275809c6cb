/*
 * Connects OtherBillActivity to its layout through ButterKnife. The constructor looks up six views
 * by id and stores them in the activity's fields. It also attaches debounced click listeners to
 * the OK button, the date row and the cycle row, which call onSubmit, onDate and onCycle. unbind
 * undoes all of this and can succeed only once per binding.
 */
package com.jallarel.recordloan.ui.activity.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

public class OtherBillActivity_ViewBinding implements Unbinder {
  private OtherBillActivity target;

  /**
   * These click views are kept only so that unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View btnOkView;

  private View llDateView;

  private View llCycleView;

  @UiThread
  public OtherBillActivity_ViewBinding(OtherBillActivity target) {
    // Searching the window's decor view lets every id be found anywhere in the activity's view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherBillActivity_ViewBinding(final OtherBillActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from source or the view has another type,
    // so a layout mismatch fails at bind time instead of leaving a null field.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvDateValue = Utils.findRequiredViewAsType(source, R.id.tv_date_value, "field 'tvDateValue'", TextView.class);
    target.tvCycleValue = Utils.findRequiredViewAsType(source, R.id.tv_cycle_value, "field 'tvCycleValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onSubmit'");
    btnOkView = view;
    // DebouncingOnClickListener ignores further clicks until a reset that it posts to the main
    // thread runs, so a fast double tap calls onSubmit once.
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
    // The target is cleared first, so a second unbind fails here instead of clearing fields and
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.tvTitle = null;
    target.etName = null;
    target.etMoney = null;
    target.tvDateValue = null;
    target.tvCycleValue = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
    llCycleView.setOnClickListener(null);
    llCycleView = null;
  }
}
