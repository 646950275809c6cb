/*
 * Connects ModifyPwdActivity to its layout. The constructor looks up five views by id, fills the
 * activity's view fields, and attaches click listeners that forward to showOrHidePwd,
 * showOrHideNewPwd and onSubmit. The three views with listeners are kept here so unbind can detach
 * them after nulling the activity's fields.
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

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  private View showOrHideView;
  private View showOrHideNewPwdView;
  private View btnLoginView;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // The activity window's decor view is the search root when no source view is passed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    // Found once, then reused for both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.show_or_hide, "field 'showOrHide' and method 'showOrHidePwd'");
    target.showOrHide = Utils.castView(view, R.id.show_or_hide, "field 'showOrHide'", CheckBox.class);
    showOrHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHidePwd();
      }
    });
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    // Same pattern for the second toggle, which is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.show_or_hide_new_pwd, "field 'showOrHideNewPwd' and method 'showOrHideNewPwd'");
    target.showOrHideNewPwd = Utils.castView(view, R.id.show_or_hide_new_pwd, "field 'showOrHideNewPwd'", CheckBox.class);
    showOrHideNewPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHideNewPwd();
      }
    });
    // btn_login here submits the password change; it is bound only for its click, with no field.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onSubmit'");
    btnLoginView = view;
    // The debouncing listener drops a repeat tap that arrives before the first is released, so one
    // fast double tap sends one request.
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
    ModifyPwdActivity target = this.target;
    // The target is nulled just below, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etOldPwd = null;
    target.showOrHide = null;
    target.etNewPwd = null;
    target.showOrHideNewPwd = null;

    // Listeners are detached so the views no longer reference the activity through the inner
    // classes.
    showOrHideView.setOnClickListener(null);
    showOrHideView = null;
    showOrHideNewPwdView.setOnClickListener(null);
    showOrHideNewPwdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
