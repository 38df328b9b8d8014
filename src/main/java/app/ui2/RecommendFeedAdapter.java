/*
 * Extends FeedAdapter with a sort header row and a feed offset. setItems records the offset and
 * sort type, then hands FeedAdapter's ad logic a header marker together with the data. The header
 * is bound with the stored sort type, and its toggle reports each new state to the
 * RecommendListener. getFeedOffset returns the stored offset, which FeedAdapter passes to its post
 * holders.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

import app.icons.BaseListAdapter;

public class RecommendFeedAdapter extends FeedAdapter {

    private RecommendListener listener;
    private int feedOffset;
    private int sortType;

    public void setItems(@NonNull List<?> data, int feedOffset, int sortType, AdConfig adConfig,
            boolean showAdEnd) {
        // Stored before the data is handed on, so rows bound afterwards read the new offset and
        // sort type.
        this.feedOffset = feedOffset;
        this.sortType = sortType;
        List<Object> toggles = new ArrayList<>();
        toggles.add(new RecommendHeaderItem());
        super.setDataWithAds(toggles, data, adConfig, showAdEnd);
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before FeedAdapter, so the marker gets type 100, which stays clear of
        // FeedAdapter's own types 1 to 4.
        if (getItem(position) instanceof RecommendHeaderItem) {
            return 100;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecommendToggleViewHolder) {
            ((RecommendToggleViewHolder) holder).bind(sortType);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 100) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.group_feed_sort_header, parent, false);
            return new RecommendToggleViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    private static class RecommendHeaderItem {}

    private class RecommendToggleViewHolder extends RecyclerView.ViewHolder {

        private final Button toggleButton;
        private int state;

        public RecommendToggleViewHolder(@NonNull View itemView) {
            super(itemView);
            toggleButton = itemView.findViewById(R.id.btn_sort);
            toggleButton.setOnClickListener(this::onToggleClick);
        }

        private void onToggleClick(View v) {
            // Flips 1 to 2, and turns any other value, including an unset 0, into 1. The listener
            // then receives the new value, for example 2 after a click from state 1.
            if (state == 1) {
                state = 2;
            } else {
                state = 1;
            }
            updateText();

            if (listener != null) {
                listener.onChange(state);
            }
        }

        private void updateText() {
            // State 1 shows the recent label and state 2 the recommend label, while other values
            // keep the current text.
            if (state == 1) {
                toggleButton.setText(R.string.sort_recent);
            } else if (state == 2) {
                toggleButton.setText(R.string.sort_recommend);
            }
        }

        public void bind(int state) {
            this.state = state;
            updateText();
        }
    }

    public RecommendFeedAdapter(@NonNull Context context, LifecycleOwner lifecycleOwner,
            BaseListAdapter.ListHost listHost) {
        // showTopic is always false for this feed.
        super(context, lifecycleOwner, listHost, false);
    }

    @Override
    protected int getFeedOffset() {
        return feedOffset;
    }

    public interface RecommendListener {
        void onChange(int toggle);
    }

    public void setListener(RecommendListener listener) {
        this.listener = listener;
    }
}
