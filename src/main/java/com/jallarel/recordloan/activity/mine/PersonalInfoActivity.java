/*
 * Shows the signed-in user's profile (avatar, nickname, industry, company, job) in a list, lets
 * each field be edited, and posts the text fields to the server. initData fills the fields and the
 * adapter from the HawkSave cache. A row tap opens an avatar action sheet, the industry picker
 * popup, or EditInfoActivity for a text field. Edited values come back through onActivityResult
 * into both the field and the adapter. A picked image result (4101) leads to a crop (4102), and
 * the crop is uploaded; the returned URL becomes the new avatar. doSubmit closes the screen when
 * the server answers with code 1.
 */
package com.jallarel.recordloan.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallarel.recordloan.Constant;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.module.CaptchaBean;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.mine.UserInfoBean;
import com.jallarel.recordloan.adapter.mine.PersonalInfoAdapter;
import com.jallarel.recordloan.util.AppUtility;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.util.ToastUtils;
import com.jallarel.recordloan.util.UploadUtils;
import com.jallarel.recordloan.widget.wheel.OptionsPopupWindow;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * 个人信息
 */
public class PersonalInfoActivity extends BaseActivity implements OnItemClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Set in initData so the network callback in doSubmit can show its toast with this activity.
     */
    Context context;
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecycler;
    PersonalInfoAdapter personalInfoAdapter;
    /**
     * Passed to EasyPermissions when requesting access and matched again in onPermissionsDenied.
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA_STORAGE = 0x68;
    /**
     * These five fields hold the values the adapter displays and doSubmit sends; each starts empty
     * and is passed through removeNull on load.
     */
    String avatar="";
    String nick="";
    String company="";
    String job="";
    String profession="";
    /**
     * Built in initViews, shown for row 3, and checked in onBackPressed so Back closes it first.
     */
    private OptionsPopupWindow pwOptions ;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    String token="";
    /**
     * Backs the picker; the index the popup reports is looked up in this list to get the industry
     * text.
     */
    private ArrayList<String> options1Items = new ArrayList<>();

    @Override
    protected void initData() {
        context=this;
        mTitle.setText("个人信息");
        // getUserInfo's result is dereferenced directly below, so a cached UserInfoBean must exist
        // before this screen opens.
        token= StringUtil.removeNull(HawkSave.getInstance().getToken());
        avatar= StringUtil.removeNull(HawkSave.getInstance().getAvatar());
        UserInfoBean user=HawkSave.getInstance().getUserInfo();
        nick= StringUtil.removeNull(user.nickname);
        company= StringUtil.removeNull(user.company);
        job= StringUtil.removeNull(user.job);
        profession= StringUtil.removeNull(user.industry);

        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        personalInfoAdapter = new PersonalInfoAdapter(this);
        mRecycler.setAdapter(personalInfoAdapter);
        personalInfoAdapter.setOnItemClickListener(this);

        personalInfoAdapter.setAvatar(avatar);
        personalInfoAdapter.setNick(nick);
        personalInfoAdapter.setProfession(profession);
        personalInfoAdapter.setCompany(company);
        personalInfoAdapter.setJob(job);

        // Builds the industry picker only once the adapter exists, because its select listener
        // updates that adapter.
        initViews();
    }


    private void initViews() {
        pwOptions = new OptionsPopupWindow(this,2);
        pwOptions.setTitle("");

        // Copies Constant.profession into a list so popup indexes map one to one onto its entries.
        options1Items=new ArrayList<>(Arrays.asList(Constant.profession));

        pwOptions.setPicker(options1Items);
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                profession=options1Items.get(options1);
                Log.e("tag","profession---->"+profession);
                // Stores the index so the next opening of the picker can preselect it.
                HawkSave.getInstance().saveProfessionPosition(options1);
                personalInfoAdapter.setProfession(profession);
                personalInfoAdapter.notifyDataSetChanged();
            }
        });
        pwOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.8 dimming applied when the picker was shown.
                backgroundAlpha(1f);
            }
        });
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView() {

    }


    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, EditInfoActivity.class);
        switch (position) {
            case 0:
                showEditAvatarDialog();
                break;
            case 1:
                intent.putExtra("eidt_info",nick);
                startActivityForResult(intent, 10001);
                break;
            case 3:
                // Preselects the last saved industry index, so reopening the picker starts where
                // the user left it.
                pwOptions.setSelectOptions(HawkSave.getInstance().getProfessionPosition());
                backgroundAlpha(0.8f);
                pwOptions.setFocusable(true);
                // Gives the popup a background and focus before it is shown at the bottom of the
                // root layout.
                pwOptions.setBackgroundDrawable(new BitmapDrawable());
                pwOptions.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
            case 4:
                intent.putExtra("eidt_info",company);
                startActivityForResult(intent, 10002);
                break;
            case 5:
                intent.putExtra("eidt_info",job);
                startActivityForResult(intent, 10003);
                break;
        }

    }

    @OnClick(R.id.btn_ok)
    void doSubmit(){
        Map<String ,String> map = new HashMap<>();
        if(!TextUtils.isEmpty(nick)){
            map.put("nickname",nick);
        }
        if(!TextUtils.isEmpty(company)){
            map.put("company",company);
        }
        if(!TextUtils.isEmpty(job)){
            map.put("job",job);
        }
        if(!TextUtils.isEmpty(profession)){
            map.put("industry",profession);
        }
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("client", "android");
            requestData.put("ver", "1.0.0");
            requestData.put("token", token);
            requestData.put("userInfo", new JSONObject(map));
        } catch (JSONException e) {
            // A JSONException here is only printed, and the request is still sent with whatever
            // was added.
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestData.toString());

        ApiModule.getInstance().getService().updateInfo1(requestBody).enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                // Only code 1 shows the server message and closes the screen. Any other code, and
                // any network failure, leaves the screen open with no feedback.
                if (response.body() != null && response.body().code == 1) {
                    ToastUtils.showShort(context, response.body().msg);
                    finish();
                }

            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {
            }
        });
    }

    /**
     * 页面返回，显示图片加载
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //获得返回RESULT_OK（-1）
        if (resultCode == RESULT_OK) {

            // When data is null, fileUri keeps the value it already held. The result is then
            // cropped to 560x560 into a new output URI, which returns here as 4102.
            if (requestCode == 4101) {
                if (data != null) {
                    fileUri = data.getData();
                }
                fileCropUri = getOutputMediaFileUri();
                cropImageUri(fileUri, fileCropUri, 560, 560, 4102);
            } else if (requestCode == 4102) {
                // The file type is the text after the last dot of the cropped file's path. For
                // example, "/a/crop.jpg" gives "jpg"; a path with no dot gives the whole path,
                // because lastIndexOf returns -1.
                String url = AppUtility.getFilePath(this,fileCropUri);
                if(!TextUtils.isEmpty(url)){
                    String type=url.substring(url.lastIndexOf(".") + 1);
                    uploadImage(url,type,token);
                }
            }
        } else if (resultCode == 10000) {
            if (requestCode == 10001) {
                nick=data.getStringExtra("eidt_info");
                personalInfoAdapter.setNick(nick);
            }
            else if (requestCode == 10002) {
                company=data.getStringExtra("eidt_info");
                personalInfoAdapter.setCompany(company);
            }
            else if (requestCode == 10003) {
                job=data.getStringExtra("eidt_info");
                personalInfoAdapter.setJob(job);
            }
            // Refreshes the list once, whichever of the three fields changed.
            personalInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The response body is parsed as JSON. Its "data" field is itself a JSON string that Gson
     * turns into a CaptchaBean, whose captchaUrl becomes the new avatar. The new avatar is saved
     * to HawkSave before the list is updated.
     */
    public void uploadImage(String filePath, String type,String token) {

        UploadUtils.uploadAvatar(filePath, type,token,new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e("upload","uploadImage2222222222222222:---> " );
                try {
                    Log.e("upload","uploadImage:---> "+response.body());
                    JSONObject result=new JSONObject(response.body().string());
                    String data=result.getString("data");

                    CaptchaBean res=new Gson().fromJson(data,CaptchaBean.class);
                    avatar=StringUtil.removeNull(res.captchaUrl);
                    HawkSave.getInstance().saveAvatar(avatar);


                    // Updates the adapter on the main thread, whichever thread delivers this
                    // callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            personalInfoAdapter.setAvatar(avatar);
                            personalInfoAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    // Any parse failure, including a null body, ends up here. If it happens before
                    // the assignment, avatar keeps its earlier value.
                    e.printStackTrace();
                    Log.e("upload","captchaUrl:---> "+e.getMessage());
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("onFailure","captchaUrl:---> "+t.getMessage());
            }
        });
    }

    /**
     * 选择头像
     */
    private void showEditAvatarDialog() {
        final String[] stringItems = {"拍照", "从手机相册选择"};
        // Item 0 takes a photo and item 1 picks from the gallery. Both need checkPermission to
        // pass, and the sheet is dismissed after any tap.
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.lvBgColor(Color.parseColor("#ffffff"));
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {//拍照

                    if (checkPermission()) {
                        camera();
                    }
                } else if (position == 1) {//相册选择
                    if (checkPermission()) {
                        photo();
                    }
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {

        // Changes the alpha of the whole activity window: 1f is fully opaque, and 0.8f is used
        // while the picker is open.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);

    }


    @Override
    public void onBackPressed() {
        if (pwOptions != null && pwOptions.isShowing()) {
            pwOptions.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    //--------------------------------------------权限动态获取------------------------------
    private boolean checkPermission() {
        // Returns true only when all three permissions are already granted. Otherwise it starts a
        // request and returns false, so the camera or gallery action does not run on that tap.
        String[] perms = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "需要访问相机和相册", REQUEST_CODE_PERMISSION_CAMERA_STORAGE,
                    perms);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to EasyPermissions, which reports back through onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }


    public void onPermissionsGranted(int requestCode, List<String> perms) {
        this.initView();
    }


    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Refusing this request closes the whole screen, and any edits that were not submitted are
        // lost.
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA_STORAGE) {
            AppUtility.showToast("您拒绝了「调用相机和相册」所需要的相关权限!");
            this.finish();
        }
    }


}
