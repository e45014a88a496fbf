/*
 * Gives a ViewPager one picture page for each record of infos, building a page only when the pager
 * asks for it and loading the file at the record's path through Glide. Pages the pager has added
 * stay in pages until it destroys them, so reset can reach every page currently shown. The folder,
 * moment and position passed to the constructor are not kept.
 */
package com.obsavel.album.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.obsavel.album.vo.ImageDetailInfo;
import com.obsavel.album.vo.ImageInfo;
import com.obsavel.album.vo.MomentsInfo;
import com.obsavel.album.widget.photoview.PhotoView;
import com.obsavel.videoeditorprofree.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** One page (a PhotoView with id picView, tagged with its record) for each picture of infos. */
public class ImageDetailAdapter extends PagerAdapter {
    public final List<ImageDetailInfo> infos;
    private final Context context;
    private final List<View> pages = new ArrayList<>();

    public ImageDetailAdapter(Context context, ImageInfo folder, List<ImageDetailInfo> infos, MomentsInfo moment, int position) {
        this.context = context;
        // A null list becomes an empty one, so getCount gives 0 and the pager shows nothing
        // instead of failing.
        this.infos = infos != null ? infos : new ArrayList<ImageDetailInfo>();
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the whole test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView page = new PhotoView(context);
        page.setId(R.id.picView);
        // The page carries its record as tag, beside the fixed id picView.
        page.setTag(infos.get(position));
        Glide.with(context).load(new File(infos.get(position).path)).into(page);
        container.addView(page);
        pages.add(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Dropping the page here keeps pages to what the pager still holds.
        pages.remove(object);
    }

    /** Puts every page back to its unzoomed size. */
    public void reset() {
        for (View page : pages) {
            // Only the view's own scale is reset; the picture's fit inside the view is untouched.
            page.setScaleX(1f);
            page.setScaleY(1f);
        }
    }
}
