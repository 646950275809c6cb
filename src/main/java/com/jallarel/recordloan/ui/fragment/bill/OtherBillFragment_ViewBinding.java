/*
 * Binds OtherBillFragment's views by resource id onto its fields and routes btn_ok clicks to
 * onSubmit; unbind later clears those fields and the click listener. The constructor runs against
 * the inflated fragment view through ButterKnife.bind in onCreateView. Each required lookup throws
 * when the id is missing or the view has the wrong type.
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

public class OtherBillFragment_ViewBinding implements Unbinder {
  private OtherBillFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same button it was set on.
   */
  private View btnOkView;

  @UiThread
  public OtherBillFragment_ViewBinding(final OtherBillFragment target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", EditText.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onSubmit'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    // A DebouncingOnClickListener ignores a second click in quick succession, so a double tap
    // calls onSubmit once.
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
    OtherBillFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.etValue = null;
    target.etMoney = null;
    target.recyclerView = null;
    target.btnOk = null;
    target.rootLayout = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
