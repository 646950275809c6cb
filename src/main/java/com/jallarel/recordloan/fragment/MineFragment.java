/*
 * Shows the profile tab: nickname, phone, avatar and a list of menu entries, fetched from the
 * server on each resume and on pull to refresh whenever a token is stored. A successful user info
 * answer saves the avatar and user info, then rebuilds the menu list with the first fixed entry,
 * the server-supplied menus, and the remaining fixed entries. Taps on list entries reach
 * `onItemClick`, which maps fixed names to screens and opens every other entry in a web view.
 * Logout asks for confirmation and calls the sign-out service. On success it clears the token,
 * removes the "Login" push tag, closes all activities and starts `MainActivity`.
 */
package com.jallarel.recordloan.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.activity.MainActivity;
import com.jallarel.recordloan.activity.WebViewActivity;
import com.jallarel.recordloan.activity.login.LoginActivity;
import com.jallarel.recordloan.activity.login.ModifyPwdActivity;
import com.jallarel.recordloan.activity.mine.AboutActivity;
import com.jallarel.recordloan.activity.mine.OtherIssueActivity;
import com.jallarel.recordloan.activity.mine.FeedBackActivity;
import com.jallarel.recordloan.activity.mine.PersonalInfoActivity;
import com.jallarel.recordloan.activity.mine.RemindSettingActivity;
import com.jallarel.recordloan.adapter.mine.MineAdapter;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.base.BaseLazyLoadFragment;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.mine.AppMenus;
import com.jallarel.recordloan.module.mine.UserInfoBean;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.util.ToastUtils;
import com.jallarel.recordloan.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.flyco.dialog.widget.NormalDialog;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的碎片类
 */
public class MineFragment extends BaseLazyLoadFragment implements MineAdapter.OnItemClickListener {
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.iv_avatar)
    RoundImageView mRoundImageView;
    @BindView(R.id.tv_nickname)
    TextView mNickname;
    @BindView(R.id.tv_phone)
    TextView mPhone;
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecycler;

    /**
     * Parallel to `MENU_ICONS`: index i in both arrays describes one fixed entry, so the two must
     * keep the same length and order.
     */
    private static final String MENU_NAMES[] = {
            "个人信息",
            "提醒设置",
            "常见问题",
            "关于我们",
            "意见反馈",
            "修改密码",
            "退出登录",
    };
    private static final int MENU_ICONS[] = {
            R.mipmap.icon_info,
            R.mipmap.icon_setting,
            R.mipmap.icon_issue,
            R.mipmap.icon_about,
            R.mipmap.icon_feedback,
            R.mipmap.modify_pwd,
            R.mipmap.icon_login_out,
    };

    /**
     * These must equal the matching `MENU_NAMES` text, because `onItemClick` switches on the
     * displayed name; a server menu carrying one of these names is handled as the fixed entry.
     */
    private static final String MENU_INFO_CENTER = "个人信息";
    private static final String MENU_NOTICE_SETTING = "提醒设置";
    private static final String MENU_MODIFY_PWD = "修改密码";
    private static final String MENU_FEEDBACK = "意见反馈";
    private static final String MENU_LOGOUT = "退出登录";
    private static final String MENU_NORMAL_PEOBLAM = "常见问题";
    private static final String MENU_ABOUT_US = "关于我们";

    /**
     * `MineAdapter` gets this same list object, and `getUserInfo` changes it in place before
     * notifying the adapter, so assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<AppMenus> menusList = new ArrayList<>();
    private MineAdapter mineAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The token is read each time inside the posted task, so a login made since the last
        // resume triggers the request.
        new Handler().post(() -> {
            if (!TextUtils.isEmpty(StringUtil.removeNull(HawkSave.getInstance().getToken()))) {
                getUserInfo();
            }
        });
    }


    @Override
    protected void initData() {
        mTitle.setText("个人中心");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        // The adapter starts with an empty list, so no entries appear until the first successful
        // `getUserInfo`.
        mineAdapter = new MineAdapter(menusList);
        mineAdapter.setOnItemClickListener(this);
        mRecycler.setAdapter(mineAdapter);

        // With no token no request is made, so the spinner started by the pull is stopped here;
        // otherwise the response callback stops it.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (TextUtils.isEmpty(StringUtil.removeNull(HawkSave.getInstance().getToken()))) {
                mRefreshLayout.setRefreshing(false);
            } else {
                getUserInfo();
            }
        });
    }

    @Override
    public void onItemClick(String menuName, int position) {
        Intent intent;
        // Strings are matched with equals against the fixed names; `position` is used only by the
        // default branch.
        switch (menuName) {
            case MENU_INFO_CENTER:
                intent = new Intent(getActivity(), PersonalInfoActivity.class);
                // Started for a result with request code 100, the same code `infoLl` uses.
                startActivityForResult(intent, 100);
                break;
            case MENU_NOTICE_SETTING:
                intent = new Intent(getActivity(), RemindSettingActivity.class);
                startActivity(intent);
                break;
            case MENU_NORMAL_PEOBLAM:
                startActivity(new Intent(getActivity(), OtherIssueActivity.class));
                break;
            case MENU_ABOUT_US:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case MENU_FEEDBACK:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case MENU_MODIFY_PWD:
                startActivity(new Intent(getActivity(), ModifyPwdActivity.class));
                break;
            case MENU_LOGOUT:
                showDialog();
                break;
            default:
                // `position` indexes `menusList` directly; with two server menus, positions 1 and
                // 2 are those menus, since index 0 is always the first fixed entry.
                AppMenus appMenus = menusList.get(position);
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", appMenus.getName());
                intent.putExtra("url", appMenus.getJumpUrl());
                intent.putExtra("offset", false);
                startActivity(intent);
                break;
        }
    }

    /**
     * 设置数据
     */
    private void getUserInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client", "android");
            jsonObject.put("ver", "1.0.0");
            jsonObject.put("token", StringUtil.removeNull(HawkSave.getInstance().getToken()));
            jsonObject.put("uuid", StringUtil.removeNull(HawkSave.getInstance().getDevice()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no charset in the media type, OkHttp encodes the string as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiModule.getInstance().getService().getUserInfo1(requestBody).enqueue(new Callback<HttpRespond<UserInfoBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<UserInfoBean>> call, Response<HttpRespond<UserInfoBean>> response) {
                // Nothing to show once the tab has left its activity.
                if (getActivity() == null) {
                    return;
                }
                HttpRespond<UserInfoBean> respond = response.body();
                // Any answer ends a pull to refresh.
                mRefreshLayout.setRefreshing(false);
                // A null body, as for a non-2xx HTTP answer, or a code other than 1 leaves the
                // views and the list as they were.
                if (respond != null) {
                    if (respond.code == 1) {
                        UserInfoBean userInfoBean = respond.data;
                        if (userInfoBean != null) {

                            // Stored in HawkSave so code elsewhere that reads the avatar or user
                            // info sees these values.
                            HawkSave.getInstance().saveAvatar(userInfoBean.avatar);
                            HawkSave.getInstance().saveUserInfo(userInfoBean);

                            mNickname.setText(userInfoBean.nickname);
                            mPhone.setText(userInfoBean.phone);
                            Log.d("touxiang", "onResponse: userInfoBean.avatar-->" + userInfoBean.avatar);
                            // An empty avatar leaves the image already shown in place.
                            if (!TextUtils.isEmpty(userInfoBean.avatar)) {
                                Glide.with(mRoundImageView).load(userInfoBean.avatar).into(mRoundImageView);
                            }

                            // Cleared before refilling so repeated refreshes do not append
                            // duplicate entries.
                            menusList.clear();

                            menusList.add(new AppMenus(MENU_ICONS[0], MENU_NAMES[0]));
                            menusList.addAll(userInfoBean.getAppMenus());
                            // The loop starts at 1 because entry 0 was added before the server
                            // menus; with server menus A and B the list becomes 个人信息, A, B, then
                            // the six other fixed entries, nine in all.
                            for (int i = 1; i < MENU_NAMES.length; i++) {
                                menusList.add(new AppMenus(MENU_ICONS[i], MENU_NAMES[i]));
                            }
                            mineAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpRespond<UserInfoBean>> call, Throwable t) {
                // On failure the spinner stops, and the throwable's message is shown as a short
                // toast only while the fragment is still attached.
                mRefreshLayout.setRefreshing(false);
                if (getActivity() != null) {
                    ToastUtils.showShort(getActivity(), t.getMessage());
                }
            }
        });
    }

    /**
     * 显示弹窗
     */
    private void showDialog() {
        NormalDialog dialog = new NormalDialog(getActivity());
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .content("确定退出吗？")
                .btnNum(2)
                .btnText("取消", "确定")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#0077fe"))
                .dividerColor(Color.parseColor("#dcdce4"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#33333d"), Color.parseColor("#33333d"))
                .widthScale(0.85f)
                .show();
        dialog.setCanceledOnTouchOutside(true);
        // The first button (取消) only dismisses; the second (确定) starts the sign-out request and
        // then dismisses, and the request continues after the dialog closes.
        dialog.setOnBtnClickL(dialog::dismiss, () -> {
            onSignOut();
            dialog.dismiss();
        });
    }

    /**
     * 注销
     */
    private void onSignOut() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client", "android");
            jsonObject.put("ver", "1.0.0");
            jsonObject.put("token", StringUtil.removeNull(HawkSave.getInstance().getToken()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The raw `HttpRespond` type is used because only its code is read.
        ApiModule.getInstance().getService().signOut(requestBody).enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                HttpRespond respond = response.body();
                if (respond != null) {
                    if (respond.code == 1) {
                        // The token is emptied first, so every later token check (`onResume`, pull
                        // to refresh, `infoLl`) treats the user as logged out.
                        HawkSave.getInstance().saveToken("");
                        PushAgent.getInstance(getActivity()).getTagManager().deleteTags((isSuccess, result) -> {
                        }, "Login");
                        // Every activity is closed and `MainActivity` is started fresh, so no
                        // screen from the signed-in session stays on the back stack.
                        BaseActivity.closeAllActivities();
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    }
                }
            }

            // Failure is ignored: the token is kept and no message is shown.
            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {

            }
        });
    }


    /**
     * Tapping the header opens personal info with request code 100 when a token exists, and the
     * login screen otherwise.
     */
    @OnClick(R.id.infoLl)
    public void infoLl() {
        if (!TextUtils.isEmpty(StringUtil.removeNull(HawkSave.getInstance().getToken()))) {
            Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
            startActivityForResult(intent, 100);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    protected void lazyLoadData() {
    }
}
