/*
 * Mutable holder pairing an integer index with an optional Bundle of extras; both start as 0 and
 * null and change only through the setters.
 */
package com.obsavel.album.vo;

import android.os.Bundle;

public class ImageMeta {
    private Bundle extras;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private int index;




    public ImageMeta() {

    }


    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }


}
