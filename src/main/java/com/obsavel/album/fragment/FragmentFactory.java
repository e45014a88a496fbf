package com.obsavel.album.fragment;

import android.util.SparseArray;

/** Makes the album screen's pages, one for each menu index, and keeps them until clear. */
public final class FragmentFactory {
    private static final FragmentFactory instance = new FragmentFactory();
    private final SparseArray<AlbumBaseFragment> pages = new SparseArray<>();

    public static FragmentFactory getInstance() {
        return instance;
    }

    public AlbumBaseFragment createFragment(int index) {
        AlbumBaseFragment page = pages.get(index);
        if (page == null) {
            page = new AlbumBaseFragment();
            page.pageIndex = index;
            pages.put(index, page);
        }
        return page;
    }

    public void clear() {
        pages.clear();
    }
}
