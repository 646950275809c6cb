/*
 * Wires OtherIssueActivity's title and expandable list fields to the views in a given layout root.
 * The constructor looks up each required view by id and assigns it. unbind clears both fields and
 * refuses to run twice.
 */
package com.jallarel.recordloan.activity.mine;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

public class OtherIssueActivity_ViewBinding implements Unbinder {
  private OtherIssueActivity target;

  @UiThread
  public OtherIssueActivity_ViewBinding(OtherIssueActivity target) {
    // With no root given, the activity window's decor view is searched, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherIssueActivity_ViewBinding(OtherIssueActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list, "field 'mExpandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherIssueActivity target = this.target;
    // A second unbind fails fast because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mExpandableListView = null;
  }
}
