package com.mirolor.petstracebackto.adapter;

import android.app.Activity;

/**
 * News list shown on the home screen while logged out: the rows of RealInfoAdapter; a tap opens
 * RealInfoActivity with the row's id in the "id" extra.
 */
public class HomeNotAdapter extends RealInfoAdapter {

    public HomeNotAdapter(Activity activity) {
        super(activity);
    }
}
