/*
 * Links OtherBillFragment's fields to the views of its layout and routes taps on btn_ok to
 * onSubmit; unbind reverses both.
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

public class OtherBillFragment_ViewBinding implements Unbinder {
  private OtherBillFragment target;

  /**
   * Held separately so that unbind can remove the listener after target.btnOk has been nulled.
   */
  private View btnOkView;

  @UiThread
  public OtherBillFragment_ViewBinding(final OtherBillFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when an id is missing or the view has another type, so the layout must
    // contain every listed id with a matching view type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", EditText.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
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
    OtherBillFragment target = this.target;
    // A second unbind throws, because target is nulled before anything else is cleared.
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
