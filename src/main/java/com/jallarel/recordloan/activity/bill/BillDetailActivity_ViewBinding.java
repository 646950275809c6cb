/*
 * Connects BillDetailActivity to its layout with ButterKnife. The constructor finds six views by
 * id and stores them in the activity's fields. It routes clicks on three of them to onDelete,
 * onPaymentAll and onPaymentPart. unbind undoes all of this and may run only once per binding,
 * because the target field also records whether the binding is still live.
 */
package com.jallarel.recordloan.activity.bill;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
  private BillDetailActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, so unbind can still
   * detach their listeners after those fields are nulled.
   */
  private View ivRightView;

  private View tvPaymentAllView;

  private View tvPaymentPartView;

  @UiThread
  public BillDetailActivity_ViewBinding(BillDetailActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // Each required lookup throws IllegalStateException naming the field when the id is absent,
    // and castView throws when the view is not of the requested type.
    View view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onDelete'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its reset runs on the main
    // thread, so a fast double tap reaches onDelete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
    target.cardViewPager = Utils.findRequiredViewAsType(source, R.id.card_viewpager, "field 'cardViewPager'", ViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_payment_all, "field 'tvPaymentAll' and method 'onPaymentAll'");
    target.tvPaymentAll = Utils.castView(view, R.id.tv_payment_all, "field 'tvPaymentAll'", TextView.class);
    tvPaymentAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payment_part, "field 'tvPaymentPart' and method 'onPaymentPart'");
    target.tvPaymentPart = Utils.castView(view, R.id.tv_payment_part, "field 'tvPaymentPart'", TextView.class);
    tvPaymentPartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentPart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillDetailActivity target = this.target;
    // A second unbind finds target already null and throws, instead of touching views that were
    // released earlier.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.ivRight = null;
    target.cardViewPager = null;
    target.recyclerView = null;
    target.tvPaymentAll = null;
    target.tvPaymentPart = null;

    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvPaymentAllView.setOnClickListener(null);
    tvPaymentAllView = null;
    tvPaymentPartView.setOnClickListener(null);
    tvPaymentPartView = null;
  }
}
