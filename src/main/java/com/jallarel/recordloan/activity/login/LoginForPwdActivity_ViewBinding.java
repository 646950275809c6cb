/*
 * Connects LoginForPwdActivity to its layout. The constructor finds each required view by id,
 * stores five of them in the activity's fields, and hooks click listeners that forward to the
 * activity's handler methods. Every view with a listener is kept in a private field so unbind can
 * detach it. unbind then nulls the activity fields, and a second call throws.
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

public class LoginForPwdActivity_ViewBinding implements Unbinder {
  private LoginForPwdActivity target;

  private View showOrHideView;
  private View btnLoginView;
  private View tvRegProtocolView;
  private View tvFindPwdView;
  private View tvGotoRegisteView;

  @UiThread
  public LoginForPwdActivity_ViewBinding(LoginForPwdActivity target) {
    // With no source given, the search root is the activity window's decor view, so any view in
    // the set content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginForPwdActivity_ViewBinding(final LoginForPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the member in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // show_or_hide is both a field and a click source, so it is found once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.show_or_hide, "field 'showOrHide' and method 'showOrHidePwd'");
    target.showOrHide = Utils.castView(view, R.id.show_or_hide, "field 'showOrHide'", CheckBox.class);
    showOrHideView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one is released on
    // the main thread, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHidePwd();
      }
    });
    target.mIsAgree = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mIsAgree'", CheckBox.class);
    // btn_login has a handler but no field, so it is kept only in btnLoginView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'doLogin'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument doLogin, which validates the input before any request is made.
        target.doLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reg_protocol, "method 'gotoProtocol'");
    tvRegProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_pwd, "method 'gotoFindPwd'");
    tvFindPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoFindPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_registe, "method 'gotoRegiste'");
    tvGotoRegisteView = view;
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
    // target is cleared just below, so a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etPhone = null;
    target.etPwd = null;
    target.showOrHide = null;
    target.mIsAgree = null;

    // Removing each listener stops the views from holding the inner classes that reference the
    // activity.
    showOrHideView.setOnClickListener(null);
    showOrHideView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRegProtocolView.setOnClickListener(null);
    tvRegProtocolView = null;
    tvFindPwdView.setOnClickListener(null);
    tvFindPwdView = null;
    tvGotoRegisteView.setOnClickListener(null);
    tvGotoRegisteView = null;
  }
}
