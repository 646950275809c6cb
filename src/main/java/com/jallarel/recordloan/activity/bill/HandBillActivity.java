/*
 * Shows the manual bill entry screen as a swipeable pager of two fragments, other bills first and
 * credit card bills second. The tab strip is filled and kept in step with the pager, but initView
 * hides it, so the user changes pages by swiping. Tab titles and fragments are matched by index,
 * so the two orders must agree.
 */
package com.jallarel.recordloan.activity.bill;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGAViewPager;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.entity.TabEntity;
import com.jallarel.recordloan.fragment.bill.CreditCardFragment;
import com.jallarel.recordloan.fragment.bill.OtherBillFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class HandBillActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
  @BindView(R.id.tv_title)
  TextView mTitle;
  @BindView(R.id.tab_layout)
  CommonTabLayout mTabLayout;
  @BindView(R.id.bga_viewpager)
  BGAViewPager mViewPager;

  private List<Fragment> mFragmentList;
  private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
  private String[] titles = {"其他账单", "信用卡账单"};

  @Override
  protected void initView() {
    mTabLayout.setVisibility(View.GONE);
  }

  @Override
  protected void initData() {
    mTitle.setText("手动记账");
    setupTabLayout();
    setUpViewPager();
  }

  @Override
  protected int setContentLayoutRes() {
    // Reuses the house loan layout, which supplies the title, tab strip and pager ids bound here.
    return R.layout.activity_house_loan;
  }

  private void setupTabLayout() {
    for (int i = 0; i < titles.length; i++)
      mTabEntities.add(new TabEntity(titles[i], 0, 0));

    mTabLayout.setTabData(mTabEntities);
    // A tab tap moves the pager without animation, and onPageSelected moves the tab back, so the
    // two indexes stay in step in both directions.
    mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        mViewPager.setCurrentItem(position, false);
      }

      @Override
      public void onTabReselect(int position) {

      }
    });
  }

  private void setUpViewPager() {
    mFragmentList = new ArrayList<>();

    mFragmentList.add(new OtherBillFragment());
    mFragmentList.add(new CreditCardFragment());

    // Allows swiping between pages, the only way to switch while the tabs are hidden.
    mViewPager.setAllowUserScrollable(true);

    mViewPager.setAdapter(new FriendViewPagerAdapter(getSupportFragmentManager(), mFragmentList));
    // One title per page, so this keeps the other page alive.
    mViewPager.setOffscreenPageLimit(titles.length - 1);
    // Replaces any earlier page listener with this activity, which reacts only in onPageSelected.
    mViewPager.setOnPageChangeListener(this);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    mTabLayout.setCurrentTab(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  /**
   * Serves the prebuilt fragments by position. When the activity is recreated, the FragmentManager
   * may reattach a fragment it already added instead of calling getItem again.
   */
  private static class FriendViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public FriendViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
      super(fm);
      this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
      return fragmentList.get(position);
    }

    @Override
    public int getCount() {
      return fragmentList.size();
    }
  }
}
