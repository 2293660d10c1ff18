package com.mirolor.petstracebackto.base;

import com.allen.library.base.BaseObserver;

import io.reactivex.disposables.Disposable;

/**
 * Observer for the app's requests. Every parsed reply reaches onSuccess whatever its code (callers
 * check code 200 themselves); a network or parse failure reaches onError as readable text.
 */
public abstract class MyDataObsever<T> extends BaseObserver<T> {

    @Override
    public void doOnSubscribe(Disposable d) {
    }

    @Override
    public void doOnError(String errorMsg) {
        onError(errorMsg);
    }

    @Override
    public void doOnNext(T t) {
        onSuccess(t);
    }

    @Override
    public void doOnCompleted() {
    }

    protected abstract void onSuccess(T t);

    protected abstract void onError(String errorMsg);
}
