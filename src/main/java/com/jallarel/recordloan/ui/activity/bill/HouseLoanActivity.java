/*
 * Shows three loan fragments as pages of a pager under a three-tab bar, one page per entry in
 * titles. initData reads the category id from the intent, builds the tabs, and then builds the
 * pager, passing that id to each fragment. The tab bar and the pager keep each other in step. A
 * tab selection moves the pager, and a page selection moves the tab. Both are indexed by position,
 * so the order of titles must match the order in which fragments are added in setUpViewPager.
 */
package com.jallarel.recordloan.ui.activity.bill;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGAViewPager;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.entity.TabEntity;
import com.jallarel.recordloan.ui.fragment.bill.CombinedLoanFragment;
import com.jallarel.recordloan.ui.fragment.bill.CommercialLoanFragment;
import com.jallarel.recordloan.ui.fragment.bill.ProvidentFundLoanFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class HouseLoanActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Drives the tab count and the offscreen page limit. Entry i labels the fragment at index i of
     * mFragmentList.
     */
    private String[] titles = {"商业贷", "公积金贷", "组合贷"};
    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.bga_viewpager)
    BGAViewPager mViewPager;

    private List<Fragment> mFragmentList;
    String categoryId;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_house_loan;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Must be read before setUpViewPager, because every fragment is created with it. If the
        // extra is missing this is null, and the null is passed on unchanged.
        categoryId = getIntent().getStringExtra("category_id");
        mTitle.setText("房贷");
        setupTabLayout();
        setUpViewPager();
    }

    private void setupTabLayout() {
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i], 0, 0));
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page with no smooth-scroll animation. The
                // resulting page change still reaches onPageSelected, which sets the same tab
                // again.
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
        // With three titles the limit is 2, so all three fragments stay attached while the user
        // switches between pages.
        mViewPager.setOffscreenPageLimit(titles.length - 1);
        // Registers this activity, so a swipe reaches onPageSelected and moves the tab indicator.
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
     * Serves fragments from the list built in setUpViewPager, by position. FragmentPagerAdapter
     * asks getItem only for positions whose fragment is not already held by the FragmentManager.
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
