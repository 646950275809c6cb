/*
 * Connects P2pBillDetailActivity's @BindView fields to its layout through ButterKnife by looking
 * up eight views by id. It also sends debounced OK-button clicks to onSubmit. The button is looked
 * up once and serves both as the btnOk field and as the click source. unbind clears the fields and
 * the listener and throws if it is called a second time.
 */
package com.jallarel.recordloan.ui.activity.bill;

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

public class P2pBillDetailActivity_ViewBinding implements Unbinder {
  private P2pBillDetailActivity target;

  /**
   * Kept so that unbind can remove the OK button's listener after the target reference is dropped.
   */
  private View btnOkView;

  @UiThread
  public P2pBillDetailActivity_ViewBinding(P2pBillDetailActivity target) {
    // Uses the window's decor view, so ids are searched across the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P2pBillDetailActivity_ViewBinding(final P2pBillDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The description names both the field and the method, so a missing btn_ok reports both uses
    // in the thrown error.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onSubmit'");
    // castView throws if the view found for btn_ok is not a Button.
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    P2pBillDetailActivity target = this.target;
    // A second unbind throws here because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.tvName = null;
    target.etValue = null;
    target.recyclerView = null;
    target.btnOk = null;
    target.rootLayout = null;
    target.tvMoney = null;
    target.etMoney = null;

    // Removing the listener stops later clicks from reaching onSubmit on an activity whose fields
    // are now null.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
