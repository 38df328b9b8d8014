/*
 * Keeps the caller's page views and their data in two lists matched by position. setPages fills
 * both lists and installs a fresh inner PagesAdapter. That adapter gives the same view objects to
 * the pager and binds each through the optional BannerAdapter whenever it is instantiated. Binding
 * reads the banner adapter at that moment, so it can be set before or after setPages.
 */
package com.solnevel.android.uikit.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of ready-made page views, each bound to its data item by a BannerAdapter. All pages stay
 * attached, so the child count is the page count.
 */
public class BannerView extends ViewPager {

    /** Binds the data of one page to its view. */
    public interface BannerAdapter<V extends View, D> {
        /**
         * Called each time the pager instantiates a page, so the same view may be bound more than
         * once.
         */
        void onBindView(V convertView, D data, int position);
    }

    private final List<View> pageViews = new ArrayList<>();
    private final List<Object> pageData = new ArrayList<>();
    @Nullable
    private BannerAdapter<View, Object> bannerAdapter;

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public <V extends View, D> void setBannerAdapter(@Nullable BannerAdapter<V, D> adapter) {
        // Unchecked cast: the views and data later given to setPages must really be of types V and
        // D, or onBindView receives objects of the wrong type.
        this.bannerAdapter = (BannerAdapter<View, Object>) adapter;
    }

    /** The page views and their data, position by position. */
    public <V extends View, D> void setPages(@NonNull List<V> views, @NonNull List<D> data) {
        // The contents are copied, so later changes to the caller's lists reach the pager only
        // through another setPages call.
        pageViews.clear();
        pageViews.addAll(views);
        pageData.clear();
        pageData.addAll(data);
        // Setting the limit to the page count keeps every page within reach of the current one; an
        // empty list still gets a limit of 1.
        setOffscreenPageLimit(Math.max(1, pageViews.size()));
        // A new adapter makes the pager drop the old pages and instantiate the new ones.
        setAdapter(new PagesAdapter());
    }

    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = pageViews.get(position);
            // Detaching first is needed because addView throws IllegalStateException for a view
            // that still has a parent, for example one left over from a previous adapter.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // If there are fewer data items than views, the extra pages stay unbound instead of
            // throwing.
            if (bannerAdapter != null && position < pageData.size()) {
                bannerAdapter.onBindView(view, pageData.get(position), position);
            }
            container.addView(view);
            // The view itself is the page key, which isViewFromObject compares by identity.
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
