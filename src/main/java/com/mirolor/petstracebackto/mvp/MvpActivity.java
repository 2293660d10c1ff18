package com.mirolor.petstracebackto.mvp;

import com.mirolor.petstracebackto.base.MyActivity;

/**
 * The presenter is created, attached and started before super.initActivity(), so getPresenter() is
 * already non-null during the view's own setup.
 */
public abstract class MvpActivity<P extends MvpPresenter> extends MyActivity implements MvpView {

    @Override
    public void initActivity() {
        // 绑定 View 对象
        mPresenter = createPresenter();
        mPresenter.attach(this);
        // 发起 P 层业务操作
        mPresenter.start();

        // V 层接下来初始化操作
        super.initActivity();
    }

    @Override
    protected void onDestroy() {
        // The null check skips the detach when no presenter exists, and clearing the field makes
        // getPresenter() return null afterwards.
        if (mPresenter != null) {
            mPresenter.detach();
            mPresenter = null;
        }
        super.onDestroy();
    }

    /**
     * 设置 Presenter 对象
     */
    private P mPresenter;

    /**
     * 获取 Presenter 对象
     */
    public P getPresenter() {
        return mPresenter;
    }

    /**
     * 创建 Presenter 对象
     */
    protected abstract P createPresenter();
}
