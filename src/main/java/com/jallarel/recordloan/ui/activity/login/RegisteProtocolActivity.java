/*
 * Shows the registration agreement in a WebView. initData appends the stored token, after
 * StringUtil.removeNull, to the page address as a query parameter, configures the WebView and
 * loads the page. A WebChromeClient drives the progress bar: it shows the current percent while
 * the page loads and hides the bar at 100.
 */
package com.jallarel.recordloan.ui.activity.login;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.util.StringUtil;

/**
 * @desc :用户协议界面
 */
public class RegisteProtocolActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.webview)
    WebView webview;
    String token;

    @Override
    protected int setContentLayoutRes() {
        // This screen uses the activity_about layout, which must contain tv_title, progress_bar
        // and webview for binding to succeed.
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        mTitle.setText("注册协议");
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        String url="https://www.agreement.example/app/agreement?token="+token;

        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webview.setWebViewClient(new WebViewClient());

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);// 设置允许访问文件数据
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE fetches the page from the network each time this screen opens.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. A value such as 40 shows the bar at 40, and 100
                // hides it.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        webview.loadUrl(url);
    }
}
