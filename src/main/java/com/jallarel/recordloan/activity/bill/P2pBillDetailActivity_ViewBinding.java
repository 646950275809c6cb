/*
 * Binds P2pBillDetailActivity's annotated view fields to views found under a root view and routes
 * taps on btn_ok to onSubmit through a debouncing listener. unbind reverses this by clearing the
 * fields and detaching the click listener, and it may run only once.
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

public class P2pBillDetailActivity_ViewBinding implements Unbinder {
  private P2pBillDetailActivity target;

  /**
   * Keeps the OK button so unbind can remove its click listener after the activity's field has
   * been cleared.
   */
  private View view7f09003e;

  @UiThread
  public P2pBillDetailActivity_ViewBinding(P2pBillDetailActivity target) {
    // With no root given, the search starts at the activity window's decor view, so every id in
    // the content layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P2pBillDetailActivity_ViewBinding(final P2pBillDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Looked up once with findRequiredView because this view serves both the btnOk field and the
    // onSubmit handler.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onSubmit'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view7f09003e = view;
    // ButterKnife's debouncing listener drops a second tap arriving in quick succession, so a
    // double tap does not fire onSubmit twice.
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
    // Nulling target first makes a second unbind call throw rather than silently run again.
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

    view7f09003e.setOnClickListener(null);
    view7f09003e = null;
  }
}
