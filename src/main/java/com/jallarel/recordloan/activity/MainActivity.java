package com.jallarel.recordloan.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.adapter.UniFragmentPagerAdapter;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.entity.TabEntity;
import com.jallarel.recordloan.fragment.BillFragment;
import com.jallarel.recordloan.fragment.HomeFragment;
import com.jallarel.recordloan.fragment.MineFragment;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the bill tab, the report tab and the "Mine" tab. The manifest keeps one
 * instance, which the other screens return to.
 */
public class MainActivity extends BaseActivity implements BillFragment.OnUpdateListener {
    private String[] titles = {"账单", "报表", "我的"};
    private CommonTabLayout mTabLayout;
    private NoScrollViewPager mViewPager;
    /** The token the tabs were built with. */
    private String token;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new BillFragment());
        fragments.add(new HomeFragment());
        fragments.add(new MineFragment());
        mViewPager.setAdapter(new UniFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        mViewPager.setOffscreenPageLimit(titles.length - 1);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : titles) {
            tabEntities.add(new TabEntity(title, 0, 0));
        }
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only the tabs change pages: the pager takes no swipes.
                mViewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * A screen that logged the user in or out came back here: the tabs read the token only when
     * they are built, so they are built again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!TextUtils.equals(token, StringUtil.removeNull(HawkSave.getInstance().getToken()))) {
            recreate();
        }
    }

    /** Passed on to the report tab, the one the pager holds (after a rebuild, a restored one). */
    @Override
    public void setCode(int code) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).setCode(code);
            }
        }
    }
}
