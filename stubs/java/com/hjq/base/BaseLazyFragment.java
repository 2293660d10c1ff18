// Stand-in for the hjq base module's fragment: inflates getLayoutId(), keeps the host activity
// in mActivity and, once the view exists, runs initFragment() (initView(), then initData()).
package com.hjq.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseLazyFragment<A extends BaseActivity> extends Fragment {

    protected A mActivity;

    private boolean mLazyLoad;

    protected abstract int getLayoutId();

    protected abstract int getTitleId();

    protected abstract void initView();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (A) requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragment();
        mLazyLoad = true;
    }

    protected void initFragment() {
        initView();
        initData();
    }

    /** True once initFragment() has run. */
    protected boolean isLazyLoad() {
        return mLazyLoad;
    }

    protected <V extends View> V findViewById(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }
}
