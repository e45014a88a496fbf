// A small local stand-in for the BannerViewPager library (com.zhpan.bannerview), which no registry
// serves: a ViewPager2 that can loop, shows its neighbours' edges and hands the real position on.
// It has only the members the app calls, under the names the app calls them by.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    /** Pages looped over: the virtual count is this many rounds of the list. */
    private static final int ROUNDS = 1000;

    /** The pager itself. */
    public final ViewPager2 h;
    /** The options holder. */
    public final Manager i = new Manager();
    /** The page adapter. */
    public BaseBannerAdapter<T> k;
    /** Told of each selected page with its real position. */
    public ViewPager2.OnPageChangeCallback l;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        h = new ViewPager2(context);
        addView(h, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Whether the options let the pager loop. */
    public boolean c() {
        return i.a.c;
    }

    /** Whether the pager loops now: looping is on and there is more than one page. */
    public boolean d() {
        return i.a.c && k != null && k.c() > 1;
    }

    /** Applies the options to the pager: neighbour edges, gaps, off-screen pages, swiping. */
    public void b() {
        View child = h.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            int reveal = i.a.a == 1 ? i.a.f : 0;
            recyclerView.setPadding(reveal + i.a.g, 0, reveal + i.a.h, 0);
            recyclerView.setClipToPadding(false);
        }
        if (i.a.j > 0) {
            h.setOffscreenPageLimit(i.a.j);
        }
        h.setUserInputEnabled(i.a.m);
        h.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (l != null && k != null && k.c() > 0) {
                    l.onPageSelected(position % k.c());
                }
            }
        });
    }

    /** Shows the list; a looping pager starts on the first page of a middle round. */
    public void e(List<T> list) {
        k.setData(list, ROUNDS);
        k.setLooping(d());
        h.setAdapter(k);
        if (d()) {
            h.setCurrentItem(k.c() * (ROUNDS / 2), false);
        }
    }

    public List<T> getData() {
        return k == null ? null : k.getData();
    }

    /** The real position, in the list, of the page shown. */
    public int getCurrentItem() {
        int size = k == null ? 0 : k.c();
        return size == 0 ? 0 : h.getCurrentItem() % size;
    }

    /** Holds the options. */
    public static final class Manager {
        public final Options a = new Options();

        public Options a() {
            return a;
        }
    }

    /** The pager's options. */
    public static final class Options {
        /** Page style: 1 shows the neighbours' edges. */
        public int a;
        /** Loop past the last page to the first. */
        public boolean c = true;
        /** Play by itself (this stand-in never does). */
        public boolean d;
        /** Width of a neighbour's edge that shows. */
        public int f;
        /** Gap on the left. */
        public int g;
        /** Gap on the right. */
        public int h;
        /** Pages kept laid out on each side. */
        public int j;
        /** Page scroll duration in ms (ViewPager2 keeps its own). */
        public int k;
        /** The user may swipe. */
        public boolean m = true;
    }
}
