/*
 * Supplies a pager with fragments from a caller-owned list and keeps every created fragment alive.
 * instantiateItem lets the base class create or reattach the fragment and then shows it, while
 * destroyItem only hides the fragment rather than letting the base class detach it.
 */
package com.mirolor.petstracebackto.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, so changes the caller makes to this list show up in getItem and getCount.
     */
    private ArrayList<Fragment> mList;
    private FragmentManager fragmentManager;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.mList = list;
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    //重写这个方法，显示对应的Fragment
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The explicit show is what makes a page hidden earlier by destroyItem visible again when
        // the pager returns to it.
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }

    //重写这个方法，只隐藏Fragment而不销毁
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = mList.get(position);
        // The base destroyItem is not called, so the fragment stays attached to the manager with
        // its view intact.
        fragmentManager.beginTransaction().hide(fragment).commit();
    }
}
