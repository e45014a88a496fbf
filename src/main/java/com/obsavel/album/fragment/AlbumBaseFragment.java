package com.obsavel.album.fragment;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/** A page of the album screen. */
public class AlbumBaseFragment extends Fragment {
    /** The menu index this page was made for. */
    public int pageIndex;
    /** True while the user is selecting items on this page. */
    public boolean isSelectionMode;
    /** The picture the detail page opens from. */
    public ImageView transitionView;

    public void exitSelectionMode() {
        isSelectionMode = false;
    }
}
