/*
 * Binds the views of RemindSettingActivity's layout to the activity's fields, wires the date and
 * time click handlers, and undoes both in unbind. The constructor looks up every view in the given
 * source view. It also keeps the date and time views in its own fields, so unbind can still reach
 * them to detach their listeners after the activity's fields are cleared. unbind may run only once
 * after construction; a second call throws.
 */
package com.jallarel.recordloan.activity.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.widget.SwitchButton;

public class RemindSettingActivity_ViewBinding implements Unbinder {
  private RemindSettingActivity target;

  /**
   * Held apart from target.tvDate because that field is nulled in unbind before this view's
   * listener is removed.
   */
  private View tvDateView;

  private View tvTimeView;

  @UiThread
  public RemindSettingActivity_ViewBinding(RemindSettingActivity target) {
    // The window's decor view is the search root, so the ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemindSettingActivity_ViewBinding(final RemindSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, quoting the
    // field name in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.tvSetOption = Utils.findRequiredViewAsType(source, R.id.tv_set_option, "field 'tvSetOption'", TextView.class);
    target.sbNotifySetting = Utils.findRequiredViewAsType(source, R.id.sb_notify_setting, "field 'sbNotifySetting'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'selectDate'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // fast double tap calls selectDate only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'selectTime'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindSettingActivity target = this.target;
    // The null check also guards against a second unbind, since target is cleared on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rootLayout = null;
    target.tvSetOption = null;
    target.sbNotifySetting = null;
    target.tvDate = null;
    target.tvTime = null;

    // Removing the listeners drops the anonymous handlers, which hold a reference to the activity.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
  }
}
