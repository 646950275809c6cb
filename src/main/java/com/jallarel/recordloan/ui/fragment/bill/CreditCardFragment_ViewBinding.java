/*
 * Binds CreditCardFragment to its view: the constructor assigns eight views found by id in the
 * source to the fragment's fields, and unbind sets those same eight fields to null. No click
 * handlers are attached, so unbind has no listener to remove.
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
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

public class CreditCardFragment_ViewBinding implements Unbinder {
  private CreditCardFragment target;

  @UiThread
  public CreditCardFragment_ViewBinding(CreditCardFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent from the layout or the view is
    // of another class.
    target.llCommonTitle = Utils.findRequiredViewAsType(source, R.id.ll_common_title, "field 'llCommonTitle'", LinearLayout.class);
    target.mName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mName1'", TextView.class);
    target.etValue1 = Utils.findRequiredViewAsType(source, R.id.et_value1, "field 'etValue1'", EditText.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.etValue2 = Utils.findRequiredViewAsType(source, R.id.et_value2, "field 'etValue2'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // btn_ok is bound only as a field, so clicks on it are not routed to the fragment.
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditCardFragment target = this.target;
    // Calling unbind again after the target has been cleared throws.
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
  }
}
