/*
 * Connects FindPwdActivity's fields and click handlers to views under a root view. The countdown
 * view calls getCode, the show/hide checkbox calls showOrHidePwd, the go-to-login text calls
 * gotoLogin and the submit button calls onSubmit. Each clicked view is also kept in a private
 * field, so unbind can detach its listener after nulling the activity's six view fields. unbind
 * can succeed only once per binding.
 */
package com.jallarel.recordloan.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.widget.CountDownTextView;

public class FindPwdActivity_ViewBinding implements Unbinder {
    private FindPwdActivity target;

    /**
     * Keeps the countdown view so unbind can remove its getCode listener. The next three fields do
     * the same for the checkbox, the go-to-login text and the submit button.
     */
    private View view7f090046;

    private View view7f09012a;

    private View view7f090173;

    private View view7f09003d;

    @UiThread
    public FindPwdActivity_ViewBinding(FindPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is looked up untyped once, cast for a field when the
        // activity has one, and given its listener.
        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cdt_countdown, "field 'cdtCountdown' and method 'getCode'");
        target.cdtCountdown = Utils.castView(view, R.id.cdt_countdown, "field 'cdtCountdown'", CountDownTextView.class);
        view7f090046 = view;
        // ButterKnife's debouncing listener ignores further clicks until a posted re-enable has
        // run on the main thread, so a fast double tap calls getCode only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.show_or_hide, "field 'showOrHide' and method 'showOrHidePwd'");
        target.showOrHide = Utils.castView(view, R.id.show_or_hide, "field 'showOrHide'", CheckBox.class);
        view7f09012a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showOrHidePwd();
            }
        });
        // tv_goto_login and btn_login have click handlers but no activity fields, so they are only
        // looked up, never cast.
        view = Utils.findRequiredView(source, R.id.tv_goto_login, "method 'gotoLogin'");
        view7f090173 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onSubmit'");
        view7f09003d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FindPwdActivity target = this.target;
        // A second unbind call throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etPhone = null;
        target.etPwd = null;
        target.etSmsCode = null;
        target.cdtCountdown = null;
        target.showOrHide = null;

        // Each anonymous listener captures the final target, so clearing the listeners drops the
        // views' references back to the activity.
        view7f090046.setOnClickListener(null);
        view7f090046 = null;
        view7f09012a.setOnClickListener(null);
        view7f09012a = null;
        view7f090173.setOnClickListener(null);
        view7f090173 = null;
        view7f09003d.setOnClickListener(null);
        view7f09003d = null;
    }
}
