/*
 * Shows the manual bookkeeping screen as a pager with two fragments, other bills first and credit
 * card bills second. The tab strip is hidden in initView but is still filled and kept in step with
 * the pager. Selecting a tab moves the pager without animation, and changing the page selects the
 * matching tab. The titles array, the tab entries and the fragment list share one order, so index
 * i names the same page in all three.
 */
package com.jallarel.recordloan.ui.activity.bill;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGAViewPager;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.entity.TabEntity;
import com.jallarel.recordloan.ui.fragment.bill.CreditCardFragment;
import com.jallarel.recordloan.ui.fragment.bill.OtherBillFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class HandBillActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.bga_viewpager)
    BGAViewPager mViewPager;
    @BindView(R.id.tv_title)
    TextView mTitle;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Its length also sets the offscreen page limit, so each added title needs a matching fragment
     * in setUpViewPager.
     */
    private String[] titles = {"其他账单", "信用卡账单"};

    private List<Fragment> mFragmentList;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_house_loan;
    }

    @Override
    protected void initView() {
        // Hidden, so the user moves between pages only by swiping, which setUpViewPager allows.
        mTabLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mTitle.setText("手动记账");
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
        mViewPager.setAllowUserScrollable(true);
        mViewPager.setAdapter(new FriendViewPagerAdapter(getSupportFragmentManager(), mFragmentList));
        // With two titles this is 1, so the page beside the shown one is kept.
        mViewPager.setOffscreenPageLimit(titles.length - 1);
        // setOnPageChangeListener replaces any listener set before it. The activity itself
        // receives the page events.
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageSelected(int position) {
        mTabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Serves fragments straight from the given list. FragmentPagerAdapter calls getItem only when
     * it has no fragment for that position yet, and getCount fixes the number of pages at the size
     * of the list.
     */
    private static class FriendViewPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;

        public FriendViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragmentList = list;
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }

}
