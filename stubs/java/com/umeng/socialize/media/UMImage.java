// Stand-in for the Umeng share service's image: a share thumbnail given by URL or by resource. No
// share is sent here, so nothing is kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
