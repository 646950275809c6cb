/*
 * Shows the registration agreement page in a WebView. The address is the recordloan.server system
 * property, or a built-in default base, plus /app/agreement with the stored token (run through
 * StringUtil.removeNull) as a query parameter. JavaScript, DOM storage and a no-cache mode are
 * switched on. A progress bar follows loading and hides once progress reports 100.
 */
package com.jallarel.recordloan.activity.login;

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

public class RegisteProtocolActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;


    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {


    }
    String token;
    @Override
    protected void initData() {
        mTitle.setText("注册协议");
        token =StringUtil.removeNull( HawkSave.getInstance().getToken());
        String url = System.getProperty("recordloan.server", "https://www.loanapp.example") + "/app/agreement?token="+token;
        // A plain WebViewClient keeps links that are followed inside this WebView instead of
        // handing them to another app.
        webview.setWebViewClient(new WebViewClient());
        //支持js设置
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every visit fetch the agreement from the network instead of showing
        // a stored copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //设置自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //自适应屏幕
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress below 100 shows and updates the bar. Exactly 100 hides it, and a later
                // load makes it visible again.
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
