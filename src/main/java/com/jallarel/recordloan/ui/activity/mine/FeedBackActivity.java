/*
 * Collects a feedback text, an optional contact and any photos chosen with ImageSelectorUtils, and
 * sends them through FeedBackPresenter. The photo grid's adapter shares mImagePathes with the
 * activity, so onActivityResult replaces that list in place and refreshes the grid. Without
 * photos, submitting calls the presenter at once. With photos, each one is compressed, uploaded on
 * its own thread, and its returned URL appended to stringBuffer; answered counts the replies, and
 * when it reaches the photo count the single feedback request goes out with the joined URLs. The
 * presenter's reply comes back through submitFeedback.
 */
package com.jallarel.recordloan.ui.activity.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseMvpActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.module.CaptchaBean;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.ui.adapter.mine.SelectedPhotoAdapter;
import com.jallarel.recordloan.ui.presenter.FeedBackPresenter;
import com.jallarel.recordloan.ui.view.FeedBackView;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.util.ToastUtils;
import com.jallarel.recordloan.util.UploadUtils;
import com.jallarel.recordloan.widget.FullyGridLayoutManager;
import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackActivity extends BaseMvpActivity<FeedBackView ,FeedBackPresenter > implements FeedBackView , OnItemClickListener {
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.et_content)
    EditText mContent;
    @BindView(R.id.et_email)
    EditText mEmail;

    /**
     * Paths of the chosen photos. The same list object is handed to SelectedPhotoAdapter, so it is
     * changed in place and never reassigned, and its size is the number of upload replies doSubmit
     * waits for.
     */
    private ArrayList<String> mImagePathes=new ArrayList<>();
    private SelectedPhotoAdapter selectedPhotoAdapter;
    /**
     * Tags the photo picker request; onActivityResult ignores results carrying any other code.
     */
    public static final int REQUEST_CODE=17;

    @Override
    protected void initData() {
        mTitle.setText("意见反馈");
        // The photo cells are laid out three per row.
        recycleview.setLayoutManager(new FullyGridLayoutManager(this, 3));
        selectedPhotoAdapter=new SelectedPhotoAdapter(this,mImagePathes);
        selectedPhotoAdapter.setOnItemClickListener(this);
        recycleview.setAdapter(selectedPhotoAdapter);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_feedback;
    }

    @Override
    protected FeedBackPresenter createPresenter() {
        return new FeedBackPresenter();
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void onTokenInvalidate() {

    }

    @Override
    public void onNetworkConnectFailed() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Only a position equal to the path count, one past the last photo, opens the picker. With
        // two photos that is position 2, while taps on 0 or 1 do nothing here. The adapter's
        // current selection is passed to the picker.
        if (position == mImagePathes.size()) {
            ImageSelectorUtils.openPhoto(this, REQUEST_CODE, false, 9, selectedPhotoAdapter.selected());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            // The result list replaces the old paths instead of being appended to them. A null
            // list keeps the old photos, but the grid is still refreshed.
            ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
            if (pathList != null) {
                if (mImagePathes != null) {
                    mImagePathes.clear();
                }
                mImagePathes.addAll(pathList);
            }
            selectedPhotoAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_ok)
    void  doSubmit(){
        final String token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        final String content = mContent.getText().toString();
        String email =mEmail.getText().toString();
        // Content is the only required field; empty text shows a prompt and sends nothing.
        if(TextUtils.isEmpty(content)){
            ToastUtils.showShort(mContext,"请输入问题和意见！");
            return;
        }
        final Map<String,String> map=new HashMap<>();
        map.put("content",content);
        // The contact key is sent only when the email field has text.
        if (!TextUtils.isEmpty(email)) {
            map.put("contact",email);
        }


        if(mImagePathes.size()==0){
            // 无图反馈建议
            mPresenter.submitFeedback(map,token);
            return;
        }
        // 有图时逐张压缩并上传图片，再提交请求
        // Each submit uploads the photos again, so it counts and collects from scratch.
        answered = 0;
        stringBuffer.setLength(0);
        for (int i = 0; i < mImagePathes.size(); i++) {
            // Each photo gets its own Luban run with a one-file list, so each compress callback
            // belongs to a single photo.
            List<File> files=new ArrayList<>();
            File file=new File(mImagePathes.get(i));
            files.add(file);
            Luban.get(this)
                    .load( files)
                    .setMaxSize(300)
                    .putGear(4)
                    .launch(new OnMultiCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(List<File> list) {
                            // Each compressed file is uploaded off the main thread. The upload
                            // callback, not this loop, advances the answered count.
                            for (int j = 0; j < list.size(); j++) {
                                final File file = list.get(j);
                                new Thread(new Runnable() {
                                      @Override
                                      public void run() {
                                          uploadImage(file,token,map);
                                      }
                                  }).start();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // That image is not uploaded; it still counts as answered.
                            ToastUtils.showShort(mContext,e.getMessage());
                            submitWhenAllAnswered(map,token);
                        }
                    });
        }
    }
   StringBuffer stringBuffer=new StringBuffer();
    /** Uploads answered so far; the feedback goes once, when every image's upload has answered. */
    private int answered;
    public void uploadImage(File file,String token,Map<String,String> map){

        String name=file.getName();
        // Takes the text after the last dot as the image type, so 'img_01.jpg' gives 'jpg'. A name
        // without a dot yields the whole name, because lastIndexOf returns -1 and the substring
        // then starts at 0.
        String type = name.substring(name.lastIndexOf(".") + 1);
        String imgPath= file.getAbsolutePath();
        UploadUtils.uploadImage(imgPath, type, token,new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if(response!=null&&response.body()!=null){
                        // The body is read once into a string and parsed with Gson; its captchaUrl
                        // field holds the uploaded image's address.
                        String  jsonStr=response.body().string();
                        Log.e("onResponse","uploadImage:---> "+jsonStr);
                        CaptchaBean  bean =new Gson().fromJson(jsonStr,CaptchaBean.class);
                        // Each URL is followed by a comma, so two uploads give 'u1,u2,' with a
                        // trailing comma. URLs appear in the order the replies arrive, not the
                        // order of mImagePathes.
                        stringBuffer.append(StringUtil.removeNull(bean.captchaUrl)).append(",");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("onResponse","Exception:---> "+e.getMessage());
                }
                // Called after the try block, so a reply that fails to parse still counts toward
                // the total.
                submitWhenAllAnswered(map,token);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("onFailure","Exception:---> "+t.getMessage());
                // A failed upload also counts, so the feedback is still sent, without that image's
                // URL.
                submitWhenAllAnswered(map,token);
            }
        });
    }
    /** Sends the feedback with every uploaded image's URL once the last upload has answered. */
    private void submitWhenAllAnswered(Map<String,String> map,String token){
        // The pre-increment makes the last reply the one that submits. With three photos, replies
        // one and two only count, and the third stores images and calls the presenter. The shared
        // map already holds content and contact from doSubmit.
        if(++answered==mImagePathes.size()){
            map.put("images", stringBuffer.toString());
            mPresenter.submitFeedback(map,token);
        }
    }
    @Override
    public void submitFeedback(HttpRespond respond) {
        // The server message is always shown. Only code 1 closes the screen, so other codes leave
        // the form filled for another try.
        ToastUtils.showShort(mContext,respond.msg);
        if(respond.code== 1){
            finish();
        }
    }
}
