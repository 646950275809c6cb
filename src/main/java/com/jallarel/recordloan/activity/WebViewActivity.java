/*
 * Builds the screen in initData: the WebView settings and both clients are set before loadUrl, so
 * the first page already loads under them. The progress bar and title view are then driven only by
 * the chrome client's callbacks, and onBackPressed reads the WebView's history.
 */
package com.jallarel.recordloan.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseActivity;

/**
 * Shows the page of the extra "url", titled by the extra "title" or else by the page's own title.
 */
public class WebViewActivity extends BaseActivity {
    private TextView mTitle;
    private WebView webview;
    private ProgressBar mProgressBar;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.tv_title);
        webview = findViewById(R.id.webview);
        mProgressBar = findViewById(R.id.progress_bar);
    }

    @Override
    protected void initData() {
        // The chrome client below captures this value, so a missing or empty title lets each title
        // a page reports replace the text, while a given title stays.
        String title = getIntent().getStringExtra("title");
        mTitle.setText(title);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webview.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // Every load goes to the network and never to the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 100 means the page is done; any lower value shows the bar again, so the next
                // page in the history restarts it.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    mTitle.setText(pageTitle);
                }
            }
        });
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back goes through the pages opened here before it leaves the screen.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
