/*
 * Looks up SearchP2pActivity's title text, result list, search field and search-trigger text in a
 * view tree and stores them in the activity's fields. unbind sets those fields back to null.
 * Lookups go through ButterKnife's findRequiredViewAsType, which throws while binding if a view is
 * missing or has the wrong type.
 */
package com.jallarel.recordloan.activity.bill;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.widget.ClearableEditText;

public class SearchP2pActivity_ViewBinding implements Unbinder {
    private SearchP2pActivity target;

    @UiThread
    public SearchP2pActivity_ViewBinding(SearchP2pActivity target) {
        // With only the activity given, the search root is the activity window's decor view, so
        // every view in its content layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchP2pActivity_ViewBinding(SearchP2pActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", ClearableEditText.class);
        target.tv_seaech = Utils.findRequiredViewAsType(source, R.id.tv_seaech, "field 'tv_seaech'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchP2pActivity target = this.target;
        // target is non-null from construction until the first unbind, so a second unbind call
        // fails here instead of running quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.recyclerView = null;
        target.etSearchKey = null;
        target.tv_seaech = null;
    }
}
