/*
 * Connects LoginActivity to its layout. It finds each required view under a root, assigns the
 * annotated fields, and wires click handlers that forward to the activity's getCode, doLogin,
 * gotoFindPwd, gotoRegiste and gotoProtocol methods. It keeps each clicked view so that unbind can
 * remove the listeners and clear the fields. It must be created after the activity's layout is set
 * and unbound once, when the activity is done.
 */
package com.jallarel.recordloan.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.widget.CountDownTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a non-null value means the bindings are still live.
   */
  private LoginActivity target;

  /**
   * The click-target views are kept only so that unbind can detach their listeners later.
   */
  private View view2131230786;

  private View view2131230779;

  private View view2131231028;

  private View view2131231044;

  private View view2131231023;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'mToolBar'", FrameLayout.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    target.mSMSCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mSMSCode'", EditText.class);
    // The countdown view is both a field and a click target, so it is found once, cast for the
    // field and then given a listener.
    view = Utils.findRequiredView(source, R.id.cdt_countdown, "field 'mCountDown' and method 'getCode'");
    target.mCountDown = Utils.castView(view, R.id.cdt_countdown, "field 'mCountDown'", CountDownTextView.class);
    view2131230786 = view;
    // Each listener is a debouncing listener, so rapid repeat taps collapse into one handler call
    // instead of firing several requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.mIsAgree = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mIsAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'doLogin'");
    view2131230779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_pwd, "method 'gotoFindPwd'");
    view2131231023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoFindPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_registe, "method 'gotoRegiste'");
    view2131231028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoRegiste();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reg_protocol, "method 'gotoProtocol'");
    view2131231044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoProtocol();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references.
    target.mToolBar = null;
    target.mPhone = null;
    target.mSMSCode = null;
    target.mCountDown = null;
    target.mIsAgree = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    view2131230786.setOnClickListener(null);
    view2131230786 = null;
    view2131230779.setOnClickListener(null);
    view2131230779 = null;
    view2131231023.setOnClickListener(null);
    view2131231023 = null;
    view2131231028.setOnClickListener(null);
    view2131231028 = null;
    view2131231044.setOnClickListener(null);
    view2131231044 = null;
  }
}
