// Part of the BannerViewPager stand-in (see BannerViewPager.java): the pages' adapter.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseBannerAdapter.Holder> {
    private final List<T> data = new ArrayList<>();
    private int rounds = 1;
    private boolean looping;

    /** The layout of one page. */
    public abstract int getLayoutId(int viewType);

    /** Shows one item of the list on its page. */
    public abstract void bindData(@NonNull Holder holder, T item, int position, int pageSize);

    void setData(List<T> list, int rounds) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        this.rounds = rounds;
    }

    void setLooping(boolean looping) {
        this.looping = looping;
    }

    public List<T> getData() {
        return data;
    }

    /** The number of items in the list. */
    public int c() {
        return data.size();
    }

    @Override
    public int getItemCount() {
        return looping ? data.size() * rounds : data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        int real = position % data.size();
        bindData(holder, data.get(real), real, data.size());
    }

    /** A page's views. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findViewById(int id) {
            return (V) itemView.findViewById(id);
        }
    }
}
