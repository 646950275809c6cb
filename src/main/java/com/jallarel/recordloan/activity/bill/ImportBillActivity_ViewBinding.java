/*
 * Binds the title, right-hand text and recycler view of an ImportBillActivity by id into its
 * fields, and sets them back to null on unbind. The one-argument form searches the window's decor
 * view, so the layout must already be set. A second unbind throws IllegalStateException.
 */
package com.jallarel.recordloan.activity.bill;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

public class ImportBillActivity_ViewBinding implements Unbinder {
  private ImportBillActivity target;

  @UiThread
  public ImportBillActivity_ViewBinding(ImportBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImportBillActivity_ViewBinding(ImportBillActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This binding is required even though ImportBillActivity never reads tvRight, so
    // activity_import_bill must still contain tv_right or binding fails.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.recyclerView = null;
  }
}
