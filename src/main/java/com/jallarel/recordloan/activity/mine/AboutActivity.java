package com.jallarel.recordloan.activity.mine;

import com.jallarel.recordloan.activity.WebViewActivity;

/**
 * 关于我们: a page of the app's server, like the registration agreement.
 */
public class AboutActivity extends WebViewActivity {

    @Override
    protected void initData() {
        getIntent().putExtra("title", "关于我们")
                .putExtra("url", System.getProperty("recordloan.server", "https://www.loanapp.example") + "/app/about");
        super.initData();
    }
}
