/*
 * Connects CommercialLoanFragment to its inflated view: the constructor finds each view by id in
 * the source and assigns it to the matching fragment field, and it routes clicks on btn_ok to
 * onSubmit. unbind reverses this, clearing every field and the click listener, and it may run only
 * once per binding.
 */
package com.jallarel.recordloan.ui.fragment.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

public class CommercialLoanFragment_ViewBinding implements Unbinder {
  private CommercialLoanFragment target;

  /**
   * Keeps the btn_ok view after binding so that unbind can remove its listener.
   */
  private View view2131230780;

  @UiThread
  public CommercialLoanFragment_ViewBinding(final CommercialLoanFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view is of another class.
    target.llCommonTitle = Utils.findRequiredViewAsType(source, R.id.ll_common_title, "field 'llCommonTitle'", LinearLayout.class);
    target.mName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mName1'", TextView.class);
    target.etValue1 = Utils.findRequiredViewAsType(source, R.id.et_value1, "field 'etValue1'", EditText.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.etValue2 = Utils.findRequiredViewAsType(source, R.id.et_value2, "field 'etValue2'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onSubmit'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131230780 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommercialLoanFragment target = this.target;
    // A second call throws, because the target has already been cleared.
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

    // Removing the listener drops the button's reference to the fragment.
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
  }
}
