// Stand-in for the EasyPhotos picker's request builder: starts the album screen for a result.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class AlbumBuilder {

    private final Activity activity;
    private final ImageEngine imageEngine;
    private int count = 1;

    AlbumBuilder(Activity activity, ImageEngine imageEngine) {
        this.activity = activity;
        this.imageEngine = imageEngine;
    }

    /** The stand-in album takes no camera pictures, so it shares no files: authority is not used. */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    public AlbumBuilder setCount(int maxCount) {
        count = maxCount;
        return this;
    }

    public void start(int requestCode) {
        AlbumActivity.imageEngine = imageEngine;
        activity.startActivityForResult(new Intent(activity, AlbumActivity.class)
                .putExtra(AlbumActivity.EXTRA_COUNT, count), requestCode);
    }
}
