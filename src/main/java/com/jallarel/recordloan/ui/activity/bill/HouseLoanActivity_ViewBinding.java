/*
 * Butter Knife binding for HouseLoanActivity: it fills the title, tab layout and pager fields from
 * the view tree, and unbind sets them back to null. The one-argument constructor uses the window's
 * decor view as the root to search.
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

public class HouseLoanActivity_ViewBinding implements Unbinder {
  private HouseLoanActivity target;

  @UiThread
  public HouseLoanActivity_ViewBinding(HouseLoanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseLoanActivity_ViewBinding(HouseLoanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name is used in that error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.bga_viewpager, "field 'mViewPager'", BGAViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseLoanActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
