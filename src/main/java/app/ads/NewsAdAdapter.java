package app.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.ad.model.AdSource;

import java.util.ArrayList;
import java.util.List;

import app.icons.BaseListAdapter;

/**
 * A paged list whose rows may hold ads. The ads of an AdConfig are placed among the data at the
 * index each source's properties give (insertIndex, counted in the data without the head rows);
 * sources whose index lies past the data go at the end only when showAdEnd is set. An ad row is
 * an AdView that shows its AdSource, tied to the list's lifecycle owner.
 */
public class NewsAdAdapter extends BaseListAdapter {
    private static final int TYPE_AD = -2100;

    @NonNull
    protected final Context context;
    @NonNull
    private final LifecycleOwner lifecycleOwner;
    /** Kept for subclasses that show the topic of each row. */
    protected final boolean showTopic;

    public NewsAdAdapter(@NonNull Context context, @NonNull LifecycleOwner lifecycleOwner, @Nullable ListHost listHost) {
        this(context, lifecycleOwner, listHost, false, false);
    }

    public NewsAdAdapter(@NonNull Context context, @NonNull LifecycleOwner lifecycleOwner, @Nullable ListHost listHost,
                         boolean showTopic) {
        this(context, lifecycleOwner, listHost, showTopic, false);
    }

    public NewsAdAdapter(@NonNull Context context, @NonNull LifecycleOwner lifecycleOwner, @Nullable ListHost listHost,
                         boolean showTopic, boolean showNoMore) {
        super(listHost, showNoMore);
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.showTopic = showTopic;
    }

    @NonNull
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Replaces the list with the head rows, then the data with the config's ads placed in it.
     * showAdEnd marks the last page: ads past the data then go at the end, and no next page is
     * asked for.
     */
    public void setDataWithAds(@Nullable List<?> head, @Nullable List<?> data, @Nullable AdConfig adConfig, boolean showAdEnd) {
        List<Object> rows = new ArrayList<>();
        if (head != null) {
            rows.addAll(head);
        }
        rows.addAll(mergeAds(data, adConfig, showAdEnd));
        setItems(rows, showAdEnd);
    }

    /** Replaces the list with the head rows, then the data, with no ads; noMore marks the last page. */
    public void setItems(@Nullable List<?> head, @Nullable List<?> data, boolean noMore) {
        setDataWithAds(head, data, null, noMore);
    }

    /**
     * Adds a further page with its own ads placed in it; noMore marks it as the last page, as
     * showAdEnd does for setDataWithAds.
     */
    public void appendItems(@Nullable List<?> data, @Nullable AdConfig adConfig, boolean noMore) {
        appendItems(mergeAds(data, adConfig, noMore), noMore);
    }

    /** The data with the ads of adConfig placed at their insert indexes. */
    protected static List<Object> mergeAds(@Nullable List<?> data, @Nullable AdConfig adConfig, boolean showAdEnd) {
        List<Object> rows = new ArrayList<>();
        if (data != null) {
            rows.addAll(data);
        }
        if (adConfig == null || adConfig.getAdList() == null) {
            return rows;
        }
        List<AdSource> sources = new ArrayList<>(adConfig.getAdList());
        // Lower indexes first, so each insert leaves the later indexes counting the ads before them.
        sources.sort((a, b) -> Integer.compare(insertIndex(a), insertIndex(b)));
        int dataSize = rows.size();
        int inserted = 0;
        for (AdSource source : sources) {
            int index = insertIndex(source);
            if (index < 0) {
                continue;
            }
            if (index <= dataSize) {
                rows.add(Math.min(index + inserted, rows.size()), source);
                inserted++;
            } else if (showAdEnd) {
                rows.add(source);
            }
        }
        return rows;
    }

    private static int insertIndex(AdSource source) {
        if (source == null || source.getProperties() == null || source.getProperties().getInsertIndex() == null) {
            return -1;
        }
        return source.getProperties().getInsertIndex();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getItems().size() && getItem(position) instanceof AdSource) {
            return TYPE_AD;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AdHolder(frame);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdHolder) {
            ((AdHolder) holder).bind((AdSource) getItem(position), lifecycleOwner);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    private static class AdHolder extends RecyclerView.ViewHolder {
        private final FrameLayout frame;
        private AdSource shown;

        AdHolder(@NonNull FrameLayout frame) {
            super(frame);
            this.frame = frame;
        }

        /** An AdView loads once, so a row that gets another source gets a new AdView. */
        void bind(AdSource source, LifecycleOwner owner) {
            if (source == shown) {
                return;
            }
            shown = source;
            frame.removeAllViews();
            AdView adView = new AdView(frame.getContext());
            adView.setLifecycleOwner(owner);
            frame.addView(adView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adView.showAdSource(source);
        }
    }
}
