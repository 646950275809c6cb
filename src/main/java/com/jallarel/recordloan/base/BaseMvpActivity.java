/*
 * Gives BaseActivity a presenter of type T, which is attached to this activity as its view V
 * before BaseActivity.onCreate runs and detached in onDestroy.
 */
package com.jallarel.recordloan.base;

import android.os.Bundle;

public abstract class BaseMvpActivity<V extends BaseView, T extends BasePresenter<V>> extends BaseActivity {
    protected T mPresenter;

    protected abstract T createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Made before the views, so initView and initData may use it.
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Detaching clears the presenter's pending requests before super.onDestroy unbinds the
        // views.
        mPresenter.detachView();
        super.onDestroy();
    }
}
