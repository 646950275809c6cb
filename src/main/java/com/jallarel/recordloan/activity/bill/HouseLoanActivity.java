/*
 * Shows the house loan screen as three tabbed pages, one per title, each a loan fragment created
 * with the category id from the launching Intent. The tabs and the pager are kept in step in both
 * directions. The titles array and the fragment list are matched by index, so their orders must
 * agree.
 */
package com.jallarel.recordloan.activity.bill;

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
import com.jallarel.recordloan.fragment.bill.CombinedLoanFragment;
import com.jallarel.recordloan.fragment.bill.CommercialLoanFragment;
import com.jallarel.recordloan.fragment.bill.ProvidentFundLoanFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class HouseLoanActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
  @BindView(R.id.tv_title)
  TextView mTitle;
  @BindView(R.id.tab_layout)
  CommonTabLayout mTabLayout;
  @BindView(R.id.bga_viewpager)
  BGAViewPager mViewPager;

  private List<Fragment> mFragmentList;
  private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
  private String[] titles = {"商业贷", "公积金贷", "组合贷"};

  String categoryId;

  @Override
  protected void initView() {

  }

  @Override
  protected void initData() {
    // Must be read before setUpViewPager, because each fragment is created with this value; it is
    // null when the extra is absent.
    categoryId = getIntent().getStringExtra("category_id");
    mTitle.setText("房贷");
    setupTabLayout();
    setUpViewPager();
  }

  @Override
  protected int setContentLayoutRes() {
    return R.layout.activity_house_loan;
  }

  private void setupTabLayout() {
    for (int i = 0; i < titles.length; i++)
      mTabEntities.add(new TabEntity(titles[i], 0, 0));

    // Unlike the manual bill screen, the tab strip stays visible here, and a tab tap jumps
    // straight to its page without animation.
    mTabLayout.setTabData(mTabEntities);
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

    mFragmentList.add(CommercialLoanFragment.newInstance(categoryId));
    mFragmentList.add(ProvidentFundLoanFragment.newInstance(categoryId));
    mFragmentList.add(CombinedLoanFragment.newInstance(categoryId));

    mViewPager.setAllowUserScrollable(true);

    mViewPager.setAdapter(new FriendViewPagerAdapter(getSupportFragmentManager(), mFragmentList));
    // With three pages this limit is 2, so every fragment stays created while the user moves
    // between tabs.
    mViewPager.setOffscreenPageLimit(titles.length - 1);
    // onPageSelected passes the new index back to the tab strip, which completes the loop started
    // by the tab listener.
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
   * Returns the prebuilt fragments by position. On recreation the FragmentManager can restore
   * fragments it already added without asking getItem, so the list entries may not be the
   * fragments on screen.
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
