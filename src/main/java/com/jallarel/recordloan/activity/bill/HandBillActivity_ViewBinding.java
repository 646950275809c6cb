/*
 * Binds HandBillActivity's title, tab strip and pager by id into its fields with ButterKnife, with
 * no click handlers, and clears them in unbind.
 */
package com.jallarel.recordloan.activity.bill;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGAViewPager;

import com.jallarel.recordloan.R;
import com.flyco.tablayout.CommonTabLayout;

public class HandBillActivity_ViewBinding implements Unbinder {
  private HandBillActivity target;

  @UiThread
  public HandBillActivity_ViewBinding(HandBillActivity target) {
    // Uses the window's decor view, so the content view must be set first; a missing id throws
    // IllegalStateException naming the field.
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
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
