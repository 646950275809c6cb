/*
 * Connects the views of an inflated bill layout to a BillFragment. The constructor looks up each
 * required view by id, stores nine of them in the fragment's fields, and wires five views to
 * fragment methods through debounced click listeners. unbind reverses this: it clears the
 * fragment's fields and detaches every listener. It must follow the constructor and can run only
 * once per binding.
 */
package com.jallarel.recordloan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.widget.NumberRollingView;

public class BillFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings are already gone, which
   * is how a second unbind is detected.
   */
  private BillFragment target;

  /**
   * The clickable views are kept here because unbind needs them to remove their listeners. Three
   * of them (bank card, P2P bill and lift bill) have no field in the fragment at all.
   */
  private View mImportView;
  private View mMessageView;
  private View mBankCardView;
  private View mP2pBillView;
  private View mLiftBillView;

  @UiThread
  public BillFragment_ViewBinding(final BillFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class. The quoted text names the field in that error message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBillBottom = Utils.findRequiredViewAsType(source, R.id.ll_bill_bottom, "field 'mBillBottom'", LinearLayout.class);
    // The view is fetched once and used for both the field and the click method, so the
    // description string names both.
    view = Utils.findRequiredView(source, R.id.tv_import, "field 'mImport' and method 'gotoCard'");
    target.mImport = Utils.castView(view, R.id.tv_import, "field 'mImport'", TextView.class);
    mImportView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its pending
    // re-enable, so a quick double tap calls gotoCard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCard();
      }
    });
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", NumberRollingView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'gotoMessage'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    mMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMessage();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // Bound only for its click; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_bank_card, "method 'gotoImportBill'");
    mBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoImportBill();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_p2p_bill, "method 'gotoP2pBill'");
    mP2pBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoP2pBill();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lift_bill, "method 'gotoLiftBill'");
    mLiftBillView = view;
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
    // Copied to a local so the fragment's fields can still be cleared after this.target is nulled.
    BillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mRecyclerView = null;
    target.mBillBottom = null;
    target.mImport = null;
    target.tvTotalMoney = null;
    target.tvCount = null;
    target.ivMessage = null;
    target.mRefreshLayout = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that reference the fragment.
    mImportView.setOnClickListener(null);
    mImportView = null;
    mMessageView.setOnClickListener(null);
    mMessageView = null;
    mBankCardView.setOnClickListener(null);
    mBankCardView = null;
    mP2pBillView.setOnClickListener(null);
    mP2pBillView = null;
    mLiftBillView.setOnClickListener(null);
    mLiftBillView = null;
  }
}
