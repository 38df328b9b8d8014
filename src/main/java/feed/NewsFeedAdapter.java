package feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

import app.icons.BaseListAdapter;
import item.FeedMarker;
import news.feed.NewsCardAdapter;

/**
 * The recommended feed: news cards (with the ads of each page placed among them) and the
 * FeedMarker row, view type -2000, which ends the last refreshed batch and refreshes the feed when
 * tapped. New batches go in at the top, further pages at the end.
 */
public class NewsFeedAdapter extends NewsCardAdapter {
    /** View type of the FeedMarker row; dividers next to it are drawn differently. */
    public static final int TYPE_FEED_MARKER = -2000;

    /** Hears a tap on the FeedMarker row. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    @Nullable
    private OnRefreshListener onRefreshListener;

    public NewsFeedAdapter(Context context, LifecycleOwner owner, @Nullable BaseListAdapter.ListHost host,
                           boolean showNativeAds, boolean isMeDirectory) {
        super(context, owner, host, showNativeAds, isMeDirectory);
    }

    public void setOnRefreshListener(@Nullable OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /** Replaces the list with the items and the page's ads; noMore marks the last page. */
    public void setItems(@Nullable List<?> items, @Nullable AdConfig adConfig, boolean noMore) {
        setDataWithAds(null, items, adConfig, noMore);
    }

    /** Puts a new batch, with its ads, at the position (0 for the newest batch). */
    public void insertItems(int position, @Nullable List<?> items, @Nullable AdConfig adConfig, boolean noMore) {
        List<Object> rows = mergeAds(items, adConfig, noMore);
        if (rows.isEmpty()) {
            return;
        }
        int at = Math.max(0, Math.min(position, getItems().size()));
        getItems().addAll(at, rows);
        notifyItemRangeInserted(at, rows.size());
    }

    /**
     * A page that brought no feeds: an empty list still shows the rows given (the marker); with
     * rows already shown it only ends or keeps the paging.
     */
    public void handleEmptyResult(@Nullable List<?> items, boolean noMore) {
        if (getItems().isEmpty()) {
            setItems(items == null ? new ArrayList<>() : items, noMore);
        } else {
            appendItems(new ArrayList<>(), noMore);
        }
    }

    public void onLoadMoreFailed() {
        loadMoreFailed();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getItems().size() && getItem(position) instanceof FeedMarker) {
            return TYPE_FEED_MARKER;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FEED_MARKER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_feed_marker, parent, false);
            return new MarkerHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MarkerHolder) {
            holder.itemView.setOnClickListener(v -> {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            });
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    static class MarkerHolder extends RecyclerView.ViewHolder {
        MarkerHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
