/*
 * Binds the views of a CommercialLoanFragment's layout to that fragment's fields, and wires the OK
 * button to its onSubmit method; unbind undoes both. The constructor must run on the inflated root
 * before the fragment reads those fields, and unbind may then run only once.
 */
package com.jallarel.recordloan.fragment.bill;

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

public class CommercialLoanFragment_ViewBinding implements Unbinder {
  private CommercialLoanFragment target;

  /**
   * Kept apart from target.btnOk so that unbind can still detach the click listener after the
   * fragment's field has been nulled.
   */
  private View btnOkView;

  @UiThread
  public CommercialLoanFragment_ViewBinding(final CommercialLoanFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has a different type, and the
    // message names the field, so a layout mismatch fails here rather than later.
    target.llCommonTitle = Utils.findRequiredViewAsType(source, R.id.ll_common_title, "field 'llCommonTitle'", LinearLayout.class);
    target.mName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mName1'", TextView.class);
    target.etValue1 = Utils.findRequiredViewAsType(source, R.id.et_value1, "field 'etValue1'", EditText.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.etValue2 = Utils.findRequiredViewAsType(source, R.id.et_value2, "field 'etValue2'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onSubmit'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // settled on the main thread, so a double tap calls onSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmit();
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommercialLoanFragment target = this.target;
    // target is cleared before the fields, so a second call throws instead of running over fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCommonTitle = null;
    target.mName1 = null;
    target.etValue1 = null;
    target.tvName2 = null;
    target.etValue2 = null;
    target.recyclerView = null;
    target.btnOk = null;
    target.rootLayout = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
