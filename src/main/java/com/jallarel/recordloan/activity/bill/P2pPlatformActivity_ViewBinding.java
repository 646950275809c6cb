/*
 * Binds P2pPlatformActivity's title, list, sidebar and dialog views. It routes taps on tv_right to
 * gotoCustom and on et_search_key to gotoSearch, each through a debouncing listener. unbind clears
 * the fields, detaches both listeners, and may run only once.
 */
package com.jallarel.recordloan.activity.bill;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;

import me.zhouzhuo.zzletterssidebar.ZzLetterSideBar;

public class P2pPlatformActivity_ViewBinding implements Unbinder {
  private P2pPlatformActivity target;

  /**
   * Holds the tv_right view, which is both the mRight field and the gotoCustom trigger, so unbind
   * can detach its listener.
   */
  private View view7f090188;

  /**
   * Holds the search field view; it has no matching field and is kept only so unbind can remove
   * its listener.
   */
  private View view7f09007e;

  @UiThread
  public P2pPlatformActivity_ViewBinding(P2pPlatformActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P2pPlatformActivity_ViewBinding(final P2pPlatformActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mRight' and method 'gotoCustom'");
    target.mRight = Utils.castView(view, R.id.tv_right, "field 'mRight'", TextView.class);
    view7f090188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCustom();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", ZzLetterSideBar.class);
    target.tvDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'tvDialog'", TextView.class);
    // Found with findRequiredView and never cast, since only its click handler is bound; a missing
    // et_search_key throws here.
    view = Utils.findRequiredView(source, R.id.et_search_key, "method 'gotoSearch'");
    view7f09007e = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRight = null;
    target.listView = null;
    target.sidebar = null;
    target.tvDialog = null;

    view7f090188.setOnClickListener(null);
    view7f090188 = null;
    view7f09007e.setOnClickListener(null);
    view7f09007e = null;
  }
}
