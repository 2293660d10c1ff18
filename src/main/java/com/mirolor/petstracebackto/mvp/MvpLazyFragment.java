/*
 * Base fragment for the MVP layer. It creates the presenter, attaches this fragment as its view
 * and starts it before the base fragment setup runs. On destroy it detaches and drops the
 * presenter. Subclasses supply the presenter through createPresenter.
 */
package com.mirolor.petstracebackto.mvp;

import android.graphics.Color;
import android.os.Build;

import com.mirolor.petstracebackto.base.MyFragment;

public abstract class MvpLazyFragment<P extends MvpPresenter> extends MyFragment  implements MvpView {
    @Override
    protected void initFragment() {
        // 绑定 View 对象
        mPresenter = createPresenter();
        mPresenter.attach(this);
        // 发起 P 层业务操作
        mPresenter.start();
        super.initFragment();
        // setNavigationBarColor exists only from API 21 (Lollipop), hence the check. It paints the
        // host activity's navigation bar white each time this fragment initialises.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setNavigationBarColor(Color.WHITE);
        }

    }



    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detach();
            mPresenter = null;
        }
        super.onDestroy();
    }

    private P mPresenter;

    public P getPresenter() {
        return mPresenter;
    }

    /**
     * 创建 Presenter 对象
     */
    protected abstract P createPresenter();
}
