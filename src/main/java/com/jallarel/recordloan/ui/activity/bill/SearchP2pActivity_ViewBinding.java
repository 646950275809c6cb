/*
 * Looks up the four views SearchP2pActivity declares with @BindView and assigns them to its
 * fields, then sets those fields to null again in unbind.
 */
package com.jallarel.recordloan.ui.activity.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.widget.ClearableEditText;

public class SearchP2pActivity_ViewBinding implements Unbinder {
  private SearchP2pActivity target;

  @UiThread
  public SearchP2pActivity_ViewBinding(SearchP2pActivity target) {
    // Uses the window's decor view as the root, so the ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchP2pActivity_ViewBinding(SearchP2pActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout without any of these four ids fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", ClearableEditText.class);
    target.tv_seaech = Utils.findRequiredViewAsType(source, R.id.tv_seaech, "field 'tv_seaech'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchP2pActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.etSearchKey = null;
    target.tv_seaech = null;
  }
}
