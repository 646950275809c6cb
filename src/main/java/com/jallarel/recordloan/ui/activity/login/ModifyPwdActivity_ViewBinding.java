/*
 * Connects a ModifyPwdActivity to its layout. The constructor finds the title, both password
 * fields and the two visibility checkboxes by id and writes them into the activity's fields. It
 * also attaches debouncing click listeners that call showOrHidePwd, showOrHideNewPwd and onSubmit.
 * Each clicked view is also kept in a field here, so unbind can detach its listener later. unbind
 * clears the activity's fields and these listeners, and it throws if it is called a second time.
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

public class ModifyPwdActivity_ViewBinding implements Unbinder {
    private ModifyPwdActivity target;

    private View view2131230974;
    private View view2131230975;
    /**
     * btn_login has no matching field in the activity, so this reference is the only handle unbind
     * has on it.
     */
    private View view2131230779;

    @UiThread
    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
        // Searches the whole window from the decor view, so the activity's content view must
        // already be set. Otherwise a required lookup fails with an exception.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
        // The view is found once and used twice. It is cast to CheckBox for the showOrHide field
        // and also carries the showOrHidePwd listener.
        view = Utils.findRequiredView(source, R.id.show_or_hide, "field 'showOrHide' and method 'showOrHidePwd'");
        target.showOrHide = Utils.castView(view, R.id.show_or_hide, "field 'showOrHide'", CheckBox.class);
        view2131230974 = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a fast double tap runs the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showOrHidePwd();
            }
        });
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.show_or_hide_new_pwd, "field 'showOrHideNewPwd' and method 'showOrHideNewPwd'");
        target.showOrHideNewPwd = Utils.castView(view, R.id.show_or_hide_new_pwd, "field 'showOrHideNewPwd'", CheckBox.class);
        view2131230975 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showOrHideNewPwd();
            }
        });
        // Only a listener is bound here, because the activity declares no field for the submit
        // button.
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
        ModifyPwdActivity target = this.target;
        // A second unbind throws here, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etOldPwd = null;
        target.showOrHide = null;
        target.etNewPwd = null;
        target.showOrHideNewPwd = null;

        // The anonymous listeners capture target, so removing them stops the views from holding on
        // to the activity.
        view2131230974.setOnClickListener(null);
        view2131230974 = null;
        view2131230975.setOnClickListener(null);
        view2131230975 = null;
        view2131230779.setOnClickListener(null);
        view2131230779 = null;
    }
}
