package com.obsavel.album.fragment;

import android.view.View;

/** The album page that shows one picture after another. */
public class ImageDetailFragment extends AlbumBaseFragment {
    /** Hides the pictures, as the page closes. */
    public void hideViewPager() {
        View view = getView();
        if (view != null) view.setVisibility(View.GONE);
    }
}
