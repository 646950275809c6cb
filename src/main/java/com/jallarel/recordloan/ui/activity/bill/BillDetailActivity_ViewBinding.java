/*
 * Connects BillDetailActivity's fields to views in its layout and routes three clicks to its
 * handlers. The constructor looks up each view by id, casts it and assigns the field, and it
 * attaches listeners for the delete icon and the two payment buttons. unbind undoes all of that.
 * The clickable views are also kept in fields of their own, so unbind can still detach their
 * listeners after the activity's fields are cleared.
 */
package com.jallarel.recordloan.ui.activity.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
  private BillDetailActivity target;

  private View view2131230876;

  private View view2131231039;

  private View view2131231040;

  @UiThread
  public BillDetailActivity_ViewBinding(BillDetailActivity target) {
    // With no explicit source, the activity's decor view is searched, so this must run after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
    this.target = target;

    // The findRequired lookups throw IllegalStateException naming the field if the id is missing
    // from the layout, so a layout that drops a view fails here rather than later.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onDelete'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view2131230876 = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first click has been
    // handled, so a double tap runs onDelete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
    target.mCard = Utils.findRequiredViewAsType(source, R.id.card_viewpager, "field 'mCard'", ViewPager.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list, "field 'mExpandableListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.tv_payment_all, "field 'tvPaymentAll' and method 'onPaymentAll'");
    target.tvPaymentAll = Utils.castView(view, R.id.tv_payment_all, "field 'tvPaymentAll'", TextView.class);
    view2131231039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payment_part, "field 'tvPaymentPart' and method 'onPaymentPart'");
    target.tvPaymentPart = Utils.castView(view, R.id.tv_payment_part, "field 'tvPaymentPart'", TextView.class);
    view2131231040 = view;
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
    // A second unbind call fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.ivRight = null;
    target.mCard = null;
    target.mExpandableListView = null;
    target.tvPaymentAll = null;
    target.tvPaymentPart = null;

    view2131230876.setOnClickListener(null);
    view2131230876 = null;
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
  }
}
