package app.icons;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the paged list adapters: holds the items (of any type; subclasses give the types they
 * know their own view types) and one footer row after them. While more pages exist and a
 * ListHost is set, the footer is a loading row whose binding asks the host for the next page; a
 * failed page turns it into a retry row. Without a host, a footer layout set with setFooterLayout
 * stands at the end while more pages exist, and its click listener loads them. Once all is loaded,
 * a "no more" row ends the list when the adapter was made to show it.
 */
public class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The screen that loads the next page. */
    public interface ListHost {
        void onLoadMore();
    }

    // Negative types keep clear of the types subclasses use.
    private static final int TYPE_UNKNOWN = -1000;
    private static final int TYPE_LOAD_MORE = -1001;
    private static final int TYPE_LOAD_MORE_ERROR = -1002;
    private static final int TYPE_NO_MORE = -1003;
    private static final int TYPE_FOOTER = -1004;

    private final List<Object> items = new ArrayList<>();
    @Nullable
    private final ListHost listHost;
    private final boolean showNoMore;

    private boolean noMore = true;
    private boolean footerEnabled = true;
    private boolean loadingMore;
    private boolean loadMoreError;
    @LayoutRes
    private int footerLayout;
    @Nullable
    private View.OnClickListener footerClickListener;

    public BaseListAdapter() {
        this(null, false);
    }

    public BaseListAdapter(boolean showNoMore) {
        this(null, showNoMore);
    }

    public BaseListAdapter(@Nullable ListHost listHost) {
        this(listHost, false);
    }

    public BaseListAdapter(@Nullable ListHost listHost, boolean showNoMore) {
        this.listHost = listHost;
        this.showNoMore = showNoMore;
    }

    public BaseListAdapter(@Nullable ListHost listHost, boolean showNoMore, boolean footerEnabled) {
        this(listHost, showNoMore);
        this.footerEnabled = footerEnabled;
    }

    /** Rows above the items; this list has none. */
    public int getHeaderCount() {
        return 0;
    }

    // --- items ---

    /** The live list; callers that change it notify the adapter themselves. */
    public List<Object> getItems() {
        return items;
    }

    public List<Object> items() {
        return items;
    }

    /** The item at the position, or null for the footer row and positions out of range. */
    @Nullable
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public Object getItemAt(int position) {
        return getItem(position);
    }

    /** Replaces the items; noMore tells that no further page exists. A null list clears. */
    public void setItems(@Nullable List<?> data, boolean noMore) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        this.noMore = noMore;
        loadingMore = false;
        loadMoreError = false;
        notifyDataSetChanged();
    }

    public void replaceItems(@Nullable List<?> data, boolean noMore) {
        setItems(data, noMore);
    }

    public void setData(@Nullable List<?> data, boolean noMore) {
        setItems(data, noMore);
    }

    /** Adds a further page after the items. */
    public void appendItems(@Nullable List<?> data, boolean noMore) {
        if (data != null) {
            items.addAll(data);
        }
        this.noMore = noMore;
        loadingMore = false;
        loadMoreError = false;
        notifyDataSetChanged();
    }

    public void addItems(@Nullable List<?> data, boolean noMore) {
        appendItems(data, noMore);
    }

    public void appendData(@Nullable List<?> data, boolean noMore) {
        appendItems(data, noMore);
    }

    // --- footer ---

    /** The next page failed: the footer becomes a row that retries on a tap. */
    public void showLoadMoreError() {
        loadingMore = false;
        loadMoreError = true;
        notifyDataSetChanged();
    }

    public void showLoadMoreFailed() {
        showLoadMoreError();
    }

    public void loadMoreFailed() {
        showLoadMoreError();
    }

    public void showLoadError() {
        showLoadMoreError();
    }

    public void setFooterLayout(@LayoutRes int layoutRes) {
        footerLayout = layoutRes;
        notifyDataSetChanged();
    }

    public void setOnFooterClickListener(@Nullable View.OnClickListener listener) {
        footerClickListener = listener;
    }

    /** A disabled footer shows no row after the items (no loading, retry or end row). */
    public void setFooterEnabled(boolean enabled) {
        footerEnabled = enabled;
        notifyDataSetChanged();
    }

    private int footerType() {
        if (items.isEmpty() || !footerEnabled) {
            return 0;
        }
        if (!noMore) {
            if (loadMoreError) {
                return TYPE_LOAD_MORE_ERROR;
            }
            if (listHost != null) {
                return TYPE_LOAD_MORE;
            }
            return footerLayout != 0 ? TYPE_FOOTER : 0;
        }
        return showNoMore ? TYPE_NO_MORE : 0;
    }

    // --- adapter ---

    @Override
    public int getItemCount() {
        return items.size() + (footerType() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items.size()) {
            return footerType();
        }
        return TYPE_UNKNOWN;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                FrameLayout frame = new FrameLayout(parent.getContext());
                ProgressBar progress = new ProgressBar(parent.getContext());
                frame.addView(progress, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                view = frame;
                break;
            case TYPE_LOAD_MORE_ERROR:
                view = footerText(parent, R.string.uikit_load_more_error);
                view.setOnClickListener(this::onRetryClick);
                break;
            case TYPE_NO_MORE:
                view = footerText(parent, R.string.uikit_no_more);
                break;
            case TYPE_FOOTER:
                view = LayoutInflater.from(parent.getContext()).inflate(footerLayout, parent, false);
                view.setOnClickListener(this::onFooterClick);
                break;
            default:
                // Items no subclass knows take an empty row.
                view = new View(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                return new FooterHolder(view);
        }
        if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        if (viewType != TYPE_FOOTER) {
            view.setPadding(padding, padding, padding, padding);
        }
        return new FooterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_LOAD_MORE && !loadingMore && listHost != null) {
            loadingMore = true;
            // Posted, so the host's work does not run inside the RecyclerView's layout pass.
            holder.itemView.post(listHost::onLoadMore);
        }
    }

    private void onRetryClick(View v) {
        loadMoreError = false;
        notifyDataSetChanged();
    }

    private void onFooterClick(View v) {
        if (footerClickListener != null) {
            footerClickListener.onClick(v);
        }
    }

    private static TextView footerText(ViewGroup parent, int textRes) {
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(textRes);
        return text;
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
