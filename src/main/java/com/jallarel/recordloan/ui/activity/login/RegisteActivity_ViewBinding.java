/*
 * Binds RegisteActivity to its layout. The constructor finds nine views by id and writes them into
 * the activity's fields. It also sets debouncing click listeners on four views, which call
 * getCode, gotoProtocol, showOrHidePwd and onSubmit. Each clicked view is also kept here, so
 * unbind can remove its listener after clearing the activity's fields. Calling unbind again after
 * the bindings are cleared throws.
 */
package com.jallarel.recordloan.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.widget.CountDownTextView;

/**
 * @desc : 注册
 */
public class RegisteActivity_ViewBinding implements Unbinder {
    private RegisteActivity target;

    /**
     * Holds the countdown view, which is both a field and a click target; tapping it starts the
     * SMS code chain through getCode.
     */
    private View view2131230786;
    private View view2131231044;
    private View view2131230974;
    /**
     * btn_login has no field in the activity, so this reference is the only way unbind can reach
     * it.
     */
    private View view2131230779;

    @UiThread
    public RegisteActivity_ViewBinding(RegisteActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        // Otherwise a required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisteActivity_ViewBinding(final RegisteActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llCommonTitle = Utils.findRequiredViewAsType(source, R.id.ll_common_title, "field 'llCommonTitle'", LinearLayout.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
        // The view is found once and then cast, because it serves both the cdtCountdown field and
        // the getCode listener.
        view = Utils.findRequiredView(source, R.id.cdt_countdown, "field 'cdtCountdown' and method 'getCode'");
        target.cdtCountdown = Utils.castView(view, R.id.cdt_countdown, "field 'cdtCountdown'", CountDownTextView.class);
        view2131230786 = view;
        // Debouncing drops a second tap that arrives before the first is handled, so a double tap
        // triggers getCode only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });
        // The agreement checkbox gets no listener, because onSubmit only reads its checked state.
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_reg_protocol, "field 'tvRegProtocol' and method 'gotoProtocol'");
        target.tvRegProtocol = Utils.castView(view, R.id.tv_reg_protocol, "field 'tvRegProtocol'", TextView.class);
        view2131231044 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoProtocol();
            }
        });
        // The field name show_or_hide matches the activity's declaration as written, so both
        // spellings must change together.
        view = Utils.findRequiredView(source, R.id.show_or_hide, "field 'show_or_hide' and method 'showOrHidePwd'");
        target.show_or_hide = Utils.castView(view, R.id.show_or_hide, "field 'show_or_hide'", CheckBox.class);
        view2131230974 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showOrHidePwd();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onSubmit'");
        view2131230779 = view;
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
        RegisteActivity target = this.target;
        // A repeated unbind fails here instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.llCommonTitle = null;
        target.etPhone = null;
        target.etPwd = null;
        target.etSmsCode = null;
        target.cdtCountdown = null;
        target.checkbox = null;
        target.tvRegProtocol = null;
        target.show_or_hide = null;

        // Removing the listeners breaks the link from each view back to the activity that the
        // anonymous listeners capture.
        view2131230786.setOnClickListener(null);
        view2131230786 = null;
        view2131231044.setOnClickListener(null);
        view2131231044 = null;
        view2131230974.setOnClickListener(null);
        view2131230974 = null;
        view2131230779.setOnClickListener(null);
        view2131230779 = null;
    }
}
