/*
 * Binds RegisteActivity's annotated fields to views found under a root view and routes their
 * clicks to the activity's handler methods. The one-argument constructor uses the activity
 * window's decor view as that root. Four views get DebouncingOnClickListener handlers, which
 * ignore rapid repeat taps. The login button is a click target only and has no field. unbind
 * reverses all of this, and a second call throws IllegalStateException.
 */
package com.jallarel.recordloan.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.widget.CountDownTextView;

public class RegisteActivity_ViewBinding implements Unbinder {
  private RegisteActivity target;

  /**
   * Kept only so that unbind can remove the click listeners. Clearing the activity's fields alone
   * would leave the listeners holding a reference to the activity.
   */
  private View cdtCountdownView;
  private View tvRegProtocolView;
  private View showOrHideView;
  private View btnLoginView;

  @UiThread
  public RegisteActivity_ViewBinding(RegisteActivity target) {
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
    // findRequiredView fails with this description if the id is missing from the layout. castView
    // checks the type separately, so the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.cdt_countdown, "field 'cdtCountdown' and method 'getCode'");
    target.cdtCountdown = Utils.castView(view, R.id.cdt_countdown, "field 'cdtCountdown'", CountDownTextView.class);
    cdtCountdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_reg_protocol, "field 'tvRegProtocol' and method 'gotoProtocol'");
    target.tvRegProtocol = Utils.castView(view, R.id.tv_reg_protocol, "field 'tvRegProtocol'", TextView.class);
    tvRegProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_or_hide, "field 'showOrHide' and method 'showOrHidePwd'");
    target.showOrHide = Utils.castView(view, R.id.show_or_hide, "field 'showOrHide'", CheckBox.class);
    showOrHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHidePwd();
      }
    });
    // btn_login maps to onSubmit only and has no field in RegisteActivity, so only the listener
    // holder keeps it.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onSubmit'");
    btnLoginView = view;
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
    // target doubles as the bound flag: once it is nulled below, a second unbind throws instead of
    // clearing already-null fields.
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
    target.showOrHide = null;

    cdtCountdownView.setOnClickListener(null);
    cdtCountdownView = null;
    tvRegProtocolView.setOnClickListener(null);
    tvRegProtocolView = null;
    showOrHideView.setOnClickListener(null);
    showOrHideView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
