package com.obsavel.album.widget.photoview;

import android.content.Context;
import android.widget.ImageView;

/** A picture page's image view; it fits the picture inside itself. */
public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
