/*
 * Connects LoginActivity's toolbar, phone, SMS code, countdown, protocol text and agreement
 * checkbox fields to views under a root view, and wires five click handlers. The countdown calls
 * getCode, the protocol text calls gotoProtocol, the login button calls doLogin, the find-password
 * text calls gotoFindPwd, and the register text calls gotoRegiste. The clicked views are kept in
 * private fields, so unbind can remove their listeners after nulling the six activity fields. A
 * second unbind throws.
 */
package com.jallarel.recordloan.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.widget.CountDownTextView;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Keeps the countdown view so unbind can remove its getCode listener. The next four fields do
     * the same for the protocol text, login button, find-password text and register text.
     */
    private View view7f090046;

    private View view7f090184;

    private View view7f09003d;

    private View view7f09016f;

    private View view7f090174;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // With no root given, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'mToolBar'", FrameLayout.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
        target.mSMSCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mSMSCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cdt_countdown, "field 'mCountDown' and method 'getCode'");
        target.mCountDown = Utils.castView(view, R.id.cdt_countdown, "field 'mCountDown'", CountDownTextView.class);
        view7f090046 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });
        // tv_reg_protocol gets a listener here, and LoginActivity.initView also sets one. The view
        // keeps whichever was set last, and both open RegisteProtocolActivity.
        view = Utils.findRequiredView(source, R.id.tv_reg_protocol, "field 'tv_reg_protocol' and method 'gotoProtocol'");
        target.tv_reg_protocol = Utils.castView(view, R.id.tv_reg_protocol, "field 'tv_reg_protocol'", TextView.class);
        view7f090184 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoProtocol();
            }
        });
        // The checkbox has no click handler. doLogin only reads whether it is checked.
        target.mIsAgree = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mIsAgree'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'doLogin'");
        view7f09003d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_find_pwd, "method 'gotoFindPwd'");
        view7f09016f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoFindPwd();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_goto_registe, "method 'gotoRegiste'");
        view7f090174 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoRegiste();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // target is null only after an earlier unbind, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mPhone = null;
        target.mSMSCode = null;
        target.mCountDown = null;
        target.tv_reg_protocol = null;
        target.mIsAgree = null;

        // Each listener captures the final target, so clearing them drops the views' references to
        // the activity.
        view7f090046.setOnClickListener(null);
        view7f090046 = null;
        view7f090184.setOnClickListener(null);
        view7f090184 = null;
        view7f09003d.setOnClickListener(null);
        view7f09003d = null;
        view7f09016f.setOnClickListener(null);
        view7f09016f = null;
        view7f090174.setOnClickListener(null);
        view7f090174 = null;
    }
}
