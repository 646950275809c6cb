/*
 * Shows a web report page inside a WebView for a logged-in user and lets that page open a native
 * bill-detail screen. The stored token is read when the fragment attaches. initData loads the page
 * only if the token is not empty, and the token travels as a query parameter of the page URL. A
 * delete flag kept in HawkSave makes the page reload the next time the fragment becomes visible.
 * JavaScriptMethods is the bridge the page calls as the "android" object, and it hands its work to
 * the main thread.
 */
package com.jallarel.recordloan.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseLazyLoadFragment;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.module.bill.JsForAndroidData;
import com.jallarel.recordloan.ui.activity.bill.BillDetailActivity;
import com.jallarel.recordloan.util.StringUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseLazyLoadFragment {

    private static final int FILECHOOSER_RESULTCODE = 1;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.fl_toolbar)
    FrameLayout fl_toolbar;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.ll_common_title)
    LinearLayout ll_common_title;
    String token;
    private int tag = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read once per attach, so a token saved later is not seen until the fragment attaches
        // again.
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void lazyLoadData() {
    }

    @Override
    protected void initView() {
        iv_back.setVisibility(View.GONE);
        ll_common_title.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mTitle.setText("报表");
        // With an empty token no page is loaded, so the WebView stays blank.
        if (!TextUtils.isEmpty(token)) {
            loadUrl();
        }
    }

    public void setCode(int tag) {
        this.tag = tag;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the stored delete flag is 1, then resets it to 0 so each flag causes
        // one reload. Before the view exists the flag stays set for a later call.
        if (isVisibleToUser && webview != null) {
            if (HawkSave.getInstance().getDeleteValue() == 1) {
                webview.reload();
                HawkSave.getInstance().saveDeleteValue(0);
            }
        }
    }

    public void loadUrl() {
        String url = "https://www.app-host.example/app/baoBiao?client=android&token=" + token;
        // Progress 100 hides the bar. Any lower value, such as 40, shows the bar set to 40 out of
        // its maximum.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE fetches resources from the network instead of the cache, so each load and
        // reload asks the server for current report data.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // setMixedContentMode exists only from API 21 (LOLLIPOP); older versions keep their
        // default handling of mixed content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Fixes the page's text zoom at 100 percent.
        webview.getSettings().setTextZoom(100);
        JSONObject obj = new JSONObject();
        try {
            obj.put("tabHidden", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The bridge is added before loadUrl so the page being loaded can call window.android. Its
        // annotated methods are invoked on a WebView thread, not the main thread.
        webview.addJavascriptInterface(new JavaScriptMethods(getActivity(), webview), "android");
        webview.loadUrl(url);
    }

    public class JavaScriptMethods {
        private Context context;
        private WebView mWebView;
        /**
         * Built together with the bridge, so it posts to the looper of the thread that runs
         * loadUrl.
         */
        private Handler mHandler = new Handler();

        public JavaScriptMethods(Context mContext, WebView mWebView) {
            this.context = mContext;
            this.mWebView = mWebView;
        }

        @JavascriptInterface
        public void gotoBillDetail(final String json) {
            // Posting moves the work off the WebView thread that delivers the JavaScript call, so
            // the intent is built and the activity started on the handler's thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    // Gson maps the JSON string from the page onto JsForAndroidData, and the bill
                    // id it carries becomes the int extra "bill_id" for BillDetailActivity.
                    JsForAndroidData data = gson.fromJson(json, JsForAndroidData.class);
                    int bill_id = data.getBill_id();
                    Intent intent = new Intent(getActivity(), BillDetailActivity.class);
                    intent.putExtra("bill_id", bill_id);
                    startActivity(intent);
                }
            });
        }
    }
}
