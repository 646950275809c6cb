/*
 * Connects HandBillActivity's title, tab layout and pager fields to views found by id. There are
 * no click handlers, so unbind only clears those three fields, and it fails if called twice.
 */
package com.jallarel.recordloan.ui.activity.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGAViewPager;

import com.jallarel.recordloan.R;
import com.flyco.tablayout.CommonTabLayout;

public class HandBillActivity_ViewBinding implements Unbinder {
  private HandBillActivity target;

  @UiThread
  public HandBillActivity_ViewBinding(HandBillActivity target) {
    // Looks the views up in the activity's decor view, so the content view must already be set. A
    // missing id throws IllegalStateException naming the field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HandBillActivity_ViewBinding(HandBillActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.bga_viewpager, "field 'mViewPager'", BGAViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HandBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
