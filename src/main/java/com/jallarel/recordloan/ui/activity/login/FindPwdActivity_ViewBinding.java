/*
 * Binds six views of FindPwdActivity to its fields and attaches click listeners that call getCode,
 * showOrHidePwd, gotoLogin and onSubmit. The four clicked views are kept in their own fields so
 * that unbind can remove their listeners after clearing the activity's fields. cdt_countdown and
 * show_or_hide are both a field and a click target, while tv_goto_login and btn_login are click
 * targets only.
 */
package com.jallarel.recordloan.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.widget.CountDownTextView;

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  /**
   * Kept only so unbind can reach the views and remove their listeners.
   */
  private View viewCdtCountdown;
  private View viewShowOrHide;
  private View viewGotoLogin;
  private View viewBtnLogin;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    // Reused for each view that takes a click listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    // The description names both the field and the method, and ButterKnife uses it in the message
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.cdt_countdown, "field 'cdtCountdown' and method 'getCode'");
    target.cdtCountdown = Utils.castView(view, R.id.cdt_countdown, "field 'cdtCountdown'", CountDownTextView.class);
    viewCdtCountdown = view;
    // DebouncingOnClickListener guards against a rapid double tap starting two captcha requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_or_hide, "field 'show_or_hide' and method 'showOrHidePwd'");
    target.show_or_hide = Utils.castView(view, R.id.show_or_hide, "field 'show_or_hide'", CheckBox.class);
    viewShowOrHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHidePwd();
      }
    });
    // No field is bound here; the view is looked up only to attach gotoLogin.
    view = Utils.findRequiredView(source, R.id.tv_goto_login, "method 'gotoLogin'");
    viewGotoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLogin();
      }
    });
    // Taps here run onSubmit, which validates the form before any request is sent.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onSubmit'");
    viewBtnLogin = view;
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
    // A second unbind call throws, since target and the view fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etPhone = null;
    target.etPwd = null;
    target.etSmsCode = null;
    target.cdtCountdown = null;
    target.show_or_hide = null;

    // The anonymous listeners hold the final target, so detaching them stops the views from
    // keeping the activity reachable.
    viewCdtCountdown.setOnClickListener(null);
    viewCdtCountdown = null;
    viewShowOrHide.setOnClickListener(null);
    viewShowOrHide = null;
    viewGotoLogin.setOnClickListener(null);
    viewGotoLogin = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
