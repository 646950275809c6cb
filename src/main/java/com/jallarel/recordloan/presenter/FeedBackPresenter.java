/*
 * Sends user feedback to the server. submitFeedback shows the loading view, then builds a JSON
 * body with client, ver and token and nests the feedback map in it as an object. It posts that
 * body through addTask. The response callback hides the loading view and passes the result to
 * FeedBackView.submitFeedback.
 */
package com.jallarel.recordloan.presenter;

import com.jallarel.recordloan.base.BasePresenter;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.view.FeedBackView;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackPresenter extends BasePresenter<FeedBackView>{

    /**
     * The feedback map is sent as a nested feedback object.
     */
    public void submitFeedback(Map<String,String> feedback,String token){
        mView.showLoadingView();
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("client","android");
            requestData.put("ver","1.0.0");
            requestData.put("token",token);
            // Copies the map's entries into a new JSONObject, so each string pair becomes a field
            // of feedback.
            requestData.put("feedback",new JSONObject(feedback));
        } catch (JSONException e) {
            // The trace is only printed, and the partly built body is still sent.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestData.toString());
        addTask(ApiModule.getInstance().getService().feedback(body),respond -> {
            mView.hideLoadingView();
            mView.submitFeedback(respond);
        });

    }
}
