/*
 * Looks up the captcha input, the captcha image and the cancel and OK buttons inside a
 * VerifyCaptchaDialog's view and stores them in the dialog's fields. It sends clicks on the image
 * and on both buttons to the dialog's handler methods. The three clickable views are also kept
 * here, so that unbind can remove their listeners later. unbind clears the dialog's fields and
 * these listeners, and it works only once.
 */
package com.jallarel.recordloan.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

public class VerifyCaptchaDialog_ViewBinding implements Unbinder {
  private VerifyCaptchaDialog target;

  /**
   * The captcha image view, held only so that unbind can detach its click listener. The next two
   * fields do the same for the cancel and OK buttons.
   */
  private View view7f090158;

  private View view7f090220;

  private View view7f090101;

  @UiThread
  public VerifyCaptchaDialog_ViewBinding(VerifyCaptchaDialog target, View source) {
    this.target = target;

    View view;
    target.cetCaptcha = Utils.findRequiredViewAsType(source, R.id.cet_captcha, "field 'cetCaptcha'", EditText.class);
    // The description names both the field and the handler, so that a missing view is reported in
    // terms of the dialog's own members.
    view = Utils.findRequiredView(source, R.id.iv_captcha, "field 'ivCaptcha' and method 'onCaptchaClicked'");
    target.ivCaptcha = Utils.castView(view, R.id.iv_captcha, "field 'ivCaptcha'", ImageView.class);
    view7f090158 = view;
    // Clicks on the image ask the dialog for onCaptchaClicked, through ButterKnife's debouncing
    // listener. That listener ignores a second click that comes before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCaptchaClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onCancelClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view7f090220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onOkClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view7f090101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyCaptchaDialog target = this.target;
    // The target is read and then nulled before anything else. Because of that, a second unbind
    // call finds null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetCaptcha = null;
    target.ivCaptcha = null;
    target.btnCancel = null;
    target.btnOk = null;

    // Removing each listener drops the anonymous classes that still refer to the dialog.
    view7f090158.setOnClickListener(null);
    view7f090158 = null;
    view7f090220.setOnClickListener(null);
    view7f090220 = null;
    view7f090101.setOnClickListener(null);
    view7f090101 = null;
  }
}
