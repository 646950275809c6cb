/*
 * Connects P2pPlatformActivity to its layout through ButterKnife. Five fields are filled by id.
 * The right-hand title text calls gotoCustom and the et_search_key view calls gotoSearch, each
 * through a debounced listener. The search view gets a listener but no field. unbind clears the
 * fields and both listeners and fails on a repeat call.
 */
package com.jallarel.recordloan.ui.activity.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

import me.zhouzhuo.zzletterssidebar.ZzLetterSideBar;

public class P2pPlatformActivity_ViewBinding implements Unbinder {
  private P2pPlatformActivity target;

  /**
   * Kept only so that unbind can detach the two click listeners.
   */
  private View tvRightView;

  private View etSearchKeyView;

  @UiThread
  public P2pPlatformActivity_ViewBinding(P2pPlatformActivity target) {
    // Binds against the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P2pPlatformActivity_ViewBinding(final P2pPlatformActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // tv_right is looked up once and used both as the mRight field and as the gotoCustom click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mRight' and method 'gotoCustom'");
    target.mRight = Utils.castView(view, R.id.tv_right, "field 'mRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCustom();
      }
    });
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", ZzLetterSideBar.class);
    target.tvDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'tvDialog'", TextView.class);
    // et_search_key is needed only as a click target; no field holds it.
    view = Utils.findRequiredView(source, R.id.et_search_key, "method 'gotoSearch'");
    etSearchKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    P2pPlatformActivity target = this.target;
    // Because the target was nulled on the first call, a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRight = null;
    target.list_view = null;
    target.sidebar = null;
    target.tvDialog = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    etSearchKeyView.setOnClickListener(null);
    etSearchKeyView = null;
  }
}
