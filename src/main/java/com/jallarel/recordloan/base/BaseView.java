/*
 * Screen callbacks; BasePresenter's addTask calls hideLoadingView and onNetworkConnectFailed on
 * failure.
 */
package com.jallarel.recordloan.base;

public interface BaseView {
    void showLoadingView();

    void hideLoadingView();

    void onTokenInvalidate();

    void onNetworkConnectFailed();
}
