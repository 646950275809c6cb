/*
 * Connects BillFragment to its layout: it stores each required view in the fragment's fields and
 * sends taps on five views to the fragment's navigation methods. iv_bank_card, iv_p2p_bill and
 * iv_lift_bill are bound for clicks only, with no fragment field. tv_import and iv_message get
 * both a field and a handler. All five clickable views are kept here so that unbind can take their
 * listeners off. Lookups throw if a required view is missing, and unbind may run only once.
 */
package com.jallarel.recordloan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.widget.NumberRollingView;

public class BillFragment_ViewBinding implements Unbinder {
  private BillFragment target;

  /**
   * The tv_import view. It and the four fields below are held only so that unbind can clear their
   * click listeners.
   */
  private View view7f090175;

  private View view7f0900b0;

  private View view7f0900a9;

  private View view7f0900b1;

  private View view7f0900ae;

  @UiThread
  public BillFragment_ViewBinding(BillFragment target, View source) {
    this.target = target;

    View view;
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBillBottom = Utils.findRequiredViewAsType(source, R.id.ll_bill_bottom, "field 'mBillBottom'", LinearLayout.class);
    // tv_import becomes the fragment's mImport field, and its clicks go to gotoCard.
    view = Utils.findRequiredView(source, R.id.tv_import, "field 'mImport' and method 'gotoCard'");
    target.mImport = Utils.castView(view, R.id.tv_import, "field 'mImport'", TextView.class);
    view7f090175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCard();
      }
    });
    // Typed lookups both find and cast a view. The description names the field if the view is
    // missing or of another type.
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", NumberRollingView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'gotoMessage'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    view7f0900b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMessage();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // This view needs no field, so it is only looked up, stored here and given a listener that
    // calls gotoImportBill.
    view = Utils.findRequiredView(source, R.id.iv_bank_card, "method 'gotoImportBill'");
    view7f0900a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoImportBill();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_p2p_bill, "method 'gotoP2pBill'");
    view7f0900b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoP2pBill();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lift_bill, "method 'gotoLiftBill'");
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLiftBill();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillFragment target = this.target;
    // target is nulled first, so a repeated unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the fragment, so that the fragment no longer holds the view tree.
    target.mBack = null;
    target.mTitle = null;
    target.mRecyclerView = null;
    target.mBillBottom = null;
    target.mImport = null;
    target.tvTotalMoney = null;
    target.tvCount = null;
    target.ivMessage = null;
    target.mRefreshLayout = null;

    // Each stored clickable view loses its listener and is then dropped, so the debouncing
    // listeners no longer refer to the fragment.
    view7f090175.setOnClickListener(null);
    view7f090175 = null;
    view7f0900b0.setOnClickListener(null);
    view7f0900b0 = null;
    view7f0900a9.setOnClickListener(null);
    view7f0900a9 = null;
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
  }
}
