package com.jallarel.recordloan.base;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BasePresenter<V extends BaseView> {
    protected V mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mDisposables.clear();
        mView = null;
    }

    /**
     * Runs the request on an io thread and hands the reply to onNext on the main thread. A failed
     * request hides the loading view that the caller showed.
     */
    protected <R> void addTask(Observable<R> observable, Consumer<R> onNext) {
        mDisposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, throwable -> {
                    if (mView != null) {
                        mView.hideLoadingView();
                        mView.onNetworkConnectFailed();
                    }
                }));
    }
}
