/*
 * Wires `MineFragment`'s seven view fields to views found by id and routes clicks on the `infoLl`
 * view to the fragment's `infoLl` method. `unbind` clears the fields and the click listener and
 * may run only once per binding.
 */
package com.jallarel.recordloan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.widget.RoundImageView;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * Kept so `unbind` can remove the click listener installed on it.
     */
    private View infoLlView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mRoundImageView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mRoundImageView'", RoundImageView.class);
        target.mNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNickname'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhone'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycler'", RecyclerView.class);

        // `findRequiredView` throws if the id is absent; the quoted text names the bound method in
        // that error.
        infoLlView=Utils.findRequiredView(source, R.id.infoLl, "method 'infoLl'");
        // `DebouncingOnClickListener` drops clicks that arrive before the previous one has been
        // processed, so a quick double tap starts one screen, not two.
        infoLlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // `target` is captured from the final parameter, so this listener keeps calling
                // the fragment until `unbind` removes it.
                target.infoLl();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second `unbind` call fails here instead of acting on an already-cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mRoundImageView = null;
        target.mNickname = null;
        target.mPhone = null;
        target.mRefreshLayout = null;
        target.mRecycler = null;

        // Removing the listener drops the view's reference to the fragment held through the
        // anonymous class.
        infoLlView.setOnClickListener(null);
        infoLlView = null;
    }
}
