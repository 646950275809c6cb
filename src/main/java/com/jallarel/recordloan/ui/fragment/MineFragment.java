/*
 * Runs the personal-center screen: it shows the user's profile fetched from the server, turns taps
 * on a menu list into navigation, and signs the user out after a confirmation dialog. The token
 * and device id are read from HawkSave when the fragment attaches. lazyLoadData requests the
 * profile only when the token is not empty, and it runs again on every resume and every pull to
 * refresh. Signing out goes from showDialog to onSignOut and then to a server call. A reply with
 * code 1 clears the stored token, removes the "Login" push tag, closes the open activities and
 * starts MainActivity.
 */
package com.jallarel.recordloan.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.base.BaseLazyLoadFragment;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.mine.UserInfoBean;
import com.jallarel.recordloan.ui.activity.MainActivity;
import com.jallarel.recordloan.ui.activity.login.ModifyPwdActivity;
import com.jallarel.recordloan.ui.activity.mine.AboutActivity;
import com.jallarel.recordloan.ui.activity.mine.FaqWebViewActivity;
import com.jallarel.recordloan.ui.activity.mine.FeedBackActivity;
import com.jallarel.recordloan.ui.activity.mine.PersonalInfoActivity;
import com.jallarel.recordloan.ui.activity.mine.RemindSettingActivity;
import com.jallarel.recordloan.ui.adapter.mine.MineAdapter;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.util.ToastUtils;
import com.jallarel.recordloan.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineFragment extends BaseLazyLoadFragment implements OnItemClickListener {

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
    @BindView(R.id.recycler_view)
    RecyclerView mRecycler;
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Shared by all menu cases; it only ever holds the intent most recently started.
     */
    Intent intent;
    MineAdapter mineAdapter;
    String token;
    String deviceId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read once per attach, so it reflects the stored token at attach time.
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        deviceId = StringUtil.removeNull(HawkSave.getInstance().getDevice());
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void lazyLoadData() {
        // Also called from onResume and the refresh listener. With a token this fetches the
        // profile each time; without one it requests nothing.
        if (!TextUtils.isEmpty(token)) {
            getUserInfo();
        }
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the profile whenever the fragment resumes, for example after the user returns
        // from PersonalInfoActivity.
        lazyLoadData();
    }

    @Override
    protected void initData() {
        mTitle.setText("个人中心");
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mineAdapter = new MineAdapter(getActivity());
        mineAdapter.setOnItemClickListener(this);
        mRecycler.setAdapter(mineAdapter);

        // With no token, refreshing is stopped at once because no request would end it. Otherwise
        // the callbacks of getUserInfo end it.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (TextUtils.isEmpty(token)) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    lazyLoadData();
                }
            }
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        // Positions 0 to 5 each open one screen and position 6 asks to sign out. Any other
        // position does nothing.
        switch (position) {
            case 0:
                intent = new Intent(getActivity(), PersonalInfoActivity.class);
                // Unlike the other screens, this one is started for a result, with request code
                // 100.
                startActivityForResult(intent, 100);
                break;
            case 1:
                intent = new Intent(getActivity(), RemindSettingActivity.class);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(getActivity(), FaqWebViewActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            case 4:
                intent = new Intent(getActivity(), FeedBackActivity.class);
                startActivity(intent);
                break;
            case 5:
                intent = new Intent(getActivity(), ModifyPwdActivity.class);
                startActivity(intent);
                break;
            case 6:
                showDialog(token);
                break;
        }
    }

    //获取用户信息
    public void getUserInfo() {
        // The request is sent as JSON with the keys client, ver, token and uuid, where client is
        // "android" and ver is "1.0.0".
        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("ver", "1.0.0");
            object.put("token", token);
            // uuid is read from storage again here rather than taken from the deviceId field.
            object.put("uuid", StringUtil.removeNull(HawkSave.getInstance().getDevice()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService().getUserInfo1(body)
                .enqueue(new Callback<HttpRespond<UserInfoBean>>() {
                    @Override
                    public void onResponse(Call<HttpRespond<UserInfoBean>> call, Response<HttpRespond<UserInfoBean>> response) {
                        // A reply that comes after the fragment left its activity is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        // Any answer ends a pull to refresh. Only code 1 is handled; body() is
                        // null for a non-2xx HTTP status.
                        mRefreshLayout.setRefreshing(false);
                        if (response.body() != null && response.body().code == 1) {
                            UserInfoBean userInfoBean = response.body().data;
                            // The avatar URL and the whole profile are stored in HawkSave before
                            // the name, phone and avatar views are filled.
                            HawkSave.getInstance().saveAvatar(userInfoBean.avatar);
                            HawkSave.getInstance().saveUserInfo(userInfoBean);
                            mNickname.setText(userInfoBean.nickname);
                            mPhone.setText(userInfoBean.phone);
                            // Both Glide caches are skipped, so an avatar replaced at the same URL
                            // is downloaded again instead of shown from a cache.
                            Glide.with(getActivity()).load(userInfoBean.avatar).apply(new RequestOptions()
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)).into(mRoundImageView);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpRespond<UserInfoBean>> call, Throwable t) {
                        // Ends the refresh spinner. The toast with the throwable's message needs
                        // an activity, so it is shown only while the fragment is attached.
                        mRefreshLayout.setRefreshing(false);
                        if (getActivity() != null) {
                            ToastUtils.showShort(getActivity(), t.getMessage());
                        }
                    }
                });
    }

    public void onSignOut() {
        // Same body as getUserInfo but without uuid.
        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("ver", "1.0.0");
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService().signOut(body)
                .enqueue(new Callback<HttpRespond>() {
                    @Override
                    public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                        // Only a successful HTTP reply with code 1 signs the user out locally. Any
                        // other code leaves the stored token and the screens as they are.
                        if (response.body() != null && response.body().code == 1) {
                            // An empty token is what the isEmpty checks in this class treat as
                            // signed out.
                            HawkSave.getInstance().saveToken("");
                            //删除 Login 标签
                            PushAgent.getInstance(getActivity()).getTagManager().deleteTags(new TagManager.TCallBack() {
                                @Override
                                public void onMessage(boolean b, ITagManager.Result result) {
                                }
                            }, "Login");
                            // Closes the open activities through BaseActivity, then starts
                            // MainActivity anew.
                            BaseActivity.closeAllActivities();
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                        }
                    }

                    // A failed sign-out request is ignored: the token stays stored and no message
                    // is shown.
                    @Override
                    public void onFailure(Call<HttpRespond> call, Throwable t) {

                    }
                });
    }

    /**
     * 显示退出提示框
     */
    public void showDialog(String token) {
        //双按钮对话框
        final NormalDialog dialog = new NormalDialog(getActivity());
        // Builds a two-button dialog with no title and a centered message, sized to 85 percent of
        // the width scale.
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
        ;
        dialog.show();
        // Touching outside the dialog cancels it too, just like the first button.
        dialog.setCanceledOnTouchOutside(true);

        // The two listeners follow the order of btnText: the first only dismisses, the second
        // signs out.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // onSignOut only starts an asynchronous request, so the dialog closes
                        // before the server answers.
                        onSignOut();
                        dialog.dismiss();
                    }
                });
    }
}
