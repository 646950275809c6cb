/*
 * Shows the report tab as a web page. The login token is read when the fragment attaches, and
 * `initData` loads the page only when that token is non-empty. A progress bar follows the page
 * load and hides once loading reaches 100. Script on the page can call an object registered as
 * "android", which parses a JSON message and opens the bill detail screen for its bill id. When
 * the tab becomes visible while a stored delete flag equals 1, the web view reloads once and the
 * flag is reset to 0.
 */
package com.jallarel.recordloan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.activity.bill.BillDetailActivity;
import com.jallarel.recordloan.base.BaseLazyLoadFragment;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.module.bill.JsForAndroidData;
import com.jallarel.recordloan.util.StringUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页碎片类 报表
 */
public class HomeFragment extends BaseLazyLoadFragment {
    private static final int FILECHOOSER_RESULTCODE = 1;
    @BindView(R.id.ll_common_title)
    LinearLayout ll_common_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.fl_toolbar)
    FrameLayout fl_toolbar;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Captured once in `onAttach`; `initData` reads this copy, so a token stored later is not seen
     * by this instance until it attaches again.
     */
    private String token;

    /**
     * Holds the last value passed to `setCode`.
     */
    private int tag=0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read here, before the view is created, so the value is ready when `initData` decides
        // whether to load the page.
        token= StringUtil.removeNull(HawkSave.getInstance().getToken());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initView() {
        iv_back.setVisibility(View.GONE);
        ll_common_title.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mTitle.setText("报表");

        // With no token the web view is left blank and no login screen is opened from here.
        if (!TextUtils.isEmpty(token)){
            loadUrl();
        }
    }

    public void setCode(int code){
        tag=code;
    }

    @Override
    protected void lazyLoadData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before its view exists the pager may already show this page: the flag then waits.
        if (isVisibleToUser && webview != null && HawkSave.getInstance().getDeleteValue()==1){
           //刷新数据 并重置为0
            webview.reload();
            // The reset follows the reload so that one stored 1 causes exactly one reload; a later
            // visible change with the flag at 0 does nothing.
            HawkSave.getInstance().saveDeleteValue(0);
        }
    }

    /**
     * 进入h5页面
     */
    private void loadUrl() {
        // The base address comes from the system property "recordloan.server" when set, otherwise
        // from the fallback; for token abc the query ends in ?client=android&token=abc.
        String url = System.getProperty("recordloan.server", "https://www.app-host.example") + "/app/baoBiao" + "?client=android&token=" + token;
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar stays shown and tracks every value below 100, and is hidden only at
                // exactly 100.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

        });
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes both the first load and each reload from `setUserVisibleHint` fetch
        // the report again rather than use cached content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The mixed content setting exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // A fixed zoom of 100 keeps the system font size from scaling the page text.
        webview.getSettings().setTextZoom(100);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tabHidden", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Registered before `loadUrl` because an interface added to a WebView becomes visible to
        // script only on the next page load.
        webview.addJavascriptInterface(new JavaScriptMethods(getActivity(), webview), "android");

        webview.loadUrl(url);
    }


    /**
     * 与 js 交互的内部类
     */
    public class JavaScriptMethods {
        private Handler mHandler = new Handler();
        private Context context;
        private WebView mWebView;
        public JavaScriptMethods(Context context,WebView mWebView) {
            this.context = context;
            this.mWebView=mWebView;
        }

        @JavascriptInterface
        public void gotoBillDetail(final String msg){
            // Posted because starting an activity and touching the fragment must happen on the
            // main thread, not on the bridge thread.
            mHandler.post(() -> {
                Gson gson = new Gson();
                JsForAndroidData data = gson.fromJson(msg,JsForAndroidData.class);
                int bill_id = data.getBill_id();//详情 id
                Intent intent = new Intent(getActivity(),BillDetailActivity.class);
                intent.putExtra("bill_id",bill_id);
                startActivity(intent);
            });
        }
    }
}
