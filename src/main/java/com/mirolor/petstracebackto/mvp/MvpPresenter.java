package com.mirolor.petstracebackto.mvp;

/**
 * MVP Presenter 基类. The view is held from attach until detach; getView() returns null after
 * detach.
 */
public abstract class MvpPresenter<V extends MvpView> {

    private V mView;

    public void attach(V view) {
        mView = view;
    }

    public void detach() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    /**
     * Runs once right after attach.
     */
    public abstract void start();
}
