/*
 * Looks up the title text, tab layout and view pager of a HouseLoanActivity by resource id and
 * stores them in its fields, then clears them again on unbind. The one-argument constructor
 * searches the activity window's decor view, so the content view must already be set. unbind may
 * run only once.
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

public class HouseLoanActivity_ViewBinding implements Unbinder {
  private HouseLoanActivity target;

  @UiThread
  public HouseLoanActivity_ViewBinding(HouseLoanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseLoanActivity_ViewBinding(HouseLoanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must keep all three ids with these view types.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.bga_viewpager, "field 'mViewPager'", BGAViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseLoanActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
