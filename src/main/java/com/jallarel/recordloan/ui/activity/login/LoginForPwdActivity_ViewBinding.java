/*
 * Connects LoginForPwdActivity to its layout. It finds the title, phone, password and show/hide
 * views under a root and assigns them to the activity's fields. Debouncing click handlers forward
 * to showOrHidePwd, doLogin, gotoFindPwd and gotoRegiste. The clicked views are kept so that
 * unbind can detach their listeners and null the fields.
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

public class LoginForPwdActivity_ViewBinding implements Unbinder {
  private LoginForPwdActivity target;

  private View view2131230974;

  private View view2131230779;

  private View view2131231023;

  private View view2131231028;

  @UiThread
  public LoginForPwdActivity_ViewBinding(LoginForPwdActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginForPwdActivity_ViewBinding(final LoginForPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // The show/hide checkbox is looked up once and used both as the field and as the click target,
    // so its checked state is already updated when showOrHidePwd reads it.
    view = Utils.findRequiredView(source, R.id.show_or_hide, "field 'show_or_hide' and method 'showOrHidePwd'");
    target.show_or_hide = Utils.castView(view, R.id.show_or_hide, "field 'show_or_hide'", CheckBox.class);
    view2131230974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHidePwd();
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginForPwdActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etPhone = null;
    target.etPwd = null;
    target.show_or_hide = null;

    // Each held view loses its listener before its reference is dropped.
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131230779.setOnClickListener(null);
    view2131230779 = null;
    view2131231023.setOnClickListener(null);
    view2131231023 = null;
    view2131231028.setOnClickListener(null);
    view2131231028 = null;
  }
}
