/*
 * Links CombinedLoanFragment's annotated fields to views found by id under the given root view,
 * wires the two click handlers, and undoes all of it in unbind. Each lookup is required, so a
 * missing id or a view of the wrong type throws an error naming the field. The constructor must
 * run before unbind, and unbind may run only once.
 */
package com.jallarel.recordloan.fragment.bill;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

public class CombinedLoanFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already cleared.
   */
  private CombinedLoanFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View llTypeView;
  private View btnOkView;

  @UiThread
  public CombinedLoanFragment_ViewBinding(final CombinedLoanFragment target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // ll_type is both the llType field and the click source for onSelectType, so it is looked up
    // once and then cast separately.
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onSelectType'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
    llTypeView = view;
    // DebouncingOnClickListener drops clicks that come right after a handled one, so a quick
    // double tap runs onSelectType once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectType();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onSubmit'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    // Same debouncing here, so a double tap on OK runs onSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.etBussinessMoney = Utils.findRequiredViewAsType(source, R.id.et_bussiness_money, "field 'etBussinessMoney'", EditText.class);
    target.etBussinessApr = Utils.findRequiredViewAsType(source, R.id.et_bussiness_apr, "field 'etBussinessApr'", EditText.class);
    target.etProvidentMoney = Utils.findRequiredViewAsType(source, R.id.et_provident_money, "field 'etProvidentMoney'", EditText.class);
    target.etProvidentApr = Utils.findRequiredViewAsType(source, R.id.et_provident_apr, "field 'etProvidentApr'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CombinedLoanFragment target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.recyclerView = null;
    target.tvType = null;
    target.ivRight = null;
    target.llType = null;
    target.btnOk = null;
    target.rootLayout = null;
    target.etBussinessMoney = null;
    target.etBussinessApr = null;
    target.etProvidentMoney = null;
    target.etProvidentApr = null;

    // The listeners are removed so these views no longer call into the fragment.
    llTypeView.setOnClickListener(null);
    llTypeView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
