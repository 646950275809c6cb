/*
 * Looks up OtherIssueActivity's title and expandable list by id and assigns them to its fields.
 * unbind clears both fields and throws if called a second time. The one-argument form searches the
 * activity's decor view, so the layout must already be set.
 */
package com.jallarel.recordloan.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

public class OtherIssueActivity_ViewBinding implements Unbinder {
  private OtherIssueActivity target;

  @UiThread
  public OtherIssueActivity_ViewBinding(OtherIssueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherIssueActivity_ViewBinding(OtherIssueActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to be of the given class.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list, "field 'mExpandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherIssueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mExpandableListView = null;
  }
}
