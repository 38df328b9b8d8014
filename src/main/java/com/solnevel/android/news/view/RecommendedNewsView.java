/*
 * Shows a titled list of recommended news cards, a divider and a more-news area. setData decides
 * the layout: with no items only the more-news area stays visible, and otherwise the title,
 * divider and list appear and the card adapter receives the items. The title and the more-news
 * label each accept either plain text or a string resource.
 */
package com.solnevel.android.news.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.news.model.News;

import java.util.List;

import news.feed.NewsCardAdapter;

public class RecommendedNewsView extends LinearLayout {
    private TextView titleText;
    private RecyclerView newsRecycler;
    private NewsCardAdapter newsAdapter;
    private LinearLayout moreNewsContainer;
    private TextView moreNewsLabel;
    private View divider;
    private OnItemClickedListener itemClickListener;

    protected RecommendedNewsView() {
        super(null);
    }

    /**
     * Null and an empty list are handled alike. The more-news container is made visible in both
     * branches, so it shows whether or not there are items.
     */
    public void setData(@Nullable List<News> items) {
        if (items == null || items.isEmpty()) {
            titleText.setVisibility(GONE);
            divider.setVisibility(GONE);
            newsRecycler.setVisibility(GONE);
            moreNewsContainer.setVisibility(VISIBLE);
        } else {
            titleText.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
            newsRecycler.setVisibility(VISIBLE);
            moreNewsContainer.setVisibility(VISIBLE);
            newsAdapter.setItems(items, true);
        }
    }

    public void setMoreNewsLabel(CharSequence label) {
        moreNewsLabel.setText(label);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setMoreNewsLabel(@StringRes int label) {
        moreNewsLabel.setText(label);
    }

    public void setTitle(@StringRes int title) {
        titleText.setText(title);
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickedListener {
    }
}
