/*
 * Connects CarLoanActivity to its layout with ButterKnife. Eight views are found by id and stored
 * in the activity's fields, and taps on the OK button are routed to onSubmit. unbind nulls those
 * fields, detaches the button's listener and may run only once.
 */
package com.jallarel.recordloan.activity.bill;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

public class CarLoanActivity_ViewBinding implements Unbinder {
  private CarLoanActivity target;

  /**
   * Kept apart from target.btnOk so the listener can still be removed in unbind after the
   * activity's fields are cleared.
   */
  private View btnOkView;

  @UiThread
  public CarLoanActivity_ViewBinding(CarLoanActivity target) {
    // Looks views up under the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarLoanActivity_ViewBinding(final CarLoanActivity target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mName1'", TextView.class);
    target.etValue1 = Utils.findRequiredViewAsType(source, R.id.et_value1, "field 'etValue1'", EditText.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.etValue2 = Utils.findRequiredViewAsType(source, R.id.et_value2, "field 'etValue2'", EditText.class);
    // Required lookups throw IllegalStateException naming the field when the id is missing or the
    // type differs. The debouncing listener drops repeat taps until its main-thread reset runs, so
    // a fast double tap calls onSubmit once.
    View view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onSubmit'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarLoanActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.mTitle = null;
    target.mName1 = null;
    target.etValue1 = null;
    target.tvName2 = null;
    target.etValue2 = null;
    target.btnOk = null;
    target.recyclerView = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
