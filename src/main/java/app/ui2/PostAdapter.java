/*
 * Lists posts under a sort header on top of NewsAdAdapter, with media and draw posts bound with
 * their author hidden. setPosts stores the sort type and hands NewsAdAdapter a header marker plus
 * the posts and ad settings. addPost, removePost and updatePost then edit the list returned by
 * getItems in place and notify only the changed position, finding posts by id through indexOfPost.
 * The header's toggle flips between two sort states and reports each new state to the
 * ToggleListener.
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
import com.solnevel.android.restfulapi.group.model.Post;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.NewsAdAdapter;
import app.group.view.MediaPostViewHolder;
import app.group.view.PostDrawViewHolder;
import app.icons.BaseListAdapter;

public class PostAdapter extends NewsAdAdapter {

    /**
     * Told the new state each time the header toggle is clicked.
     */
    private ToggleListener toggleListener;
    /**
     * Sort state given to the header on each bind, and changed only by setPosts.
     */
    private int sortType;

    public interface ToggleListener {
        void onToggle(int toggle);
    }

    /**
     * Linear search for the first Post with the same id, skipping items of other types. Returns -1
     * when the list is null or empty or has no match.
     */
    private int indexOfPost(@NonNull Post post) {
        List<Object> items = getItems();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof Post) {
                    if (((Post) items.get(i)).getId() == post.getId()) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    public void addPost(@NonNull Post post) {
        List<Object> items = getItems();
        if (items != null && items.size() > 0) {
            // Inserts at position 1, leaving whatever sits at position 0 in place. A null or empty
            // list gets nothing.
            items.add(1, post);
            notifyItemInserted(1);
        }
    }

    public void removePost(@NonNull Post post) {
        // Posts are matched by id, so the object passed need not be the one stored, and an unknown
        // post is ignored.
        int index = indexOfPost(post);
        if (index != -1) {
            getItems().remove(index);
            notifyItemRemoved(index);
        }
    }

    public void updatePost(@NonNull Post post) {
        int index = indexOfPost(post);
        if (index != -1) {
            // Stores the given object in place of the old one rather than copying fields into it.
            getItems().set(index, post);
            notifyItemChanged(index);
        }
    }

    public void setPosts(@NonNull List<Post> posts, AdConfig adConfig, int sortType, boolean showAdEnd) {
        this.sortType = sortType;

        // An AdItem marker is the only entry of the first list passed to setDataWithAds, and
        // getItemViewType maps it to the sort header.
        List<Object> toggles = new ArrayList<>();
        toggles.add(new AdItem());
        setDataWithAds(toggles, posts, adConfig, showAdEnd);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // AdItem maps to type 1, the sort header. A post with a non-null getDraw() gets 3, and any
        // other post gets 2.
        if (item instanceof AdItem) {
            return 1;
        } else if (item instanceof Post) {
            return ((Post) item).getDraw() != null
                    ? 3
                    : 2;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ToggleViewHolder) {
            ((ToggleViewHolder) holder).bind(sortType);
        } else if (holder instanceof MediaPostViewHolder) {
            MediaPostViewHolder draedHolder = (MediaPostViewHolder) holder;
            // setHideAuthor is called before bind so the bind already sees it.
            draedHolder.setHideAuthor(true);
            draedHolder.bind((Post) getItem(position));
        } else if (holder instanceof PostDrawViewHolder) {
            PostDrawViewHolder draedHolder = (PostDrawViewHolder) holder;
            draedHolder.setHideAuthor(true);
            draedHolder.bind((Post) getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.group_post_sort_header, parent, false);
            return new ToggleViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.group_post_draw_item, parent, false);
            return new PostDrawViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.group_post_media_item, parent, false);
            return new MediaPostViewHolder(view);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    public PostAdapter(@NonNull Context context, LifecycleOwner lifecycleOwner,
            BaseListAdapter.ListHost listHost) {
        super(context, lifecycleOwner, listHost);
    }

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    private static class AdItem {}

    private class ToggleViewHolder extends RecyclerView.ViewHolder {

        private final Button toggleButton;
        /**
         * Current sort state, seeded from sortType on bind and flipped by clicks.
         */
        private int state;

        public ToggleViewHolder(@NonNull View itemView) {
            super(itemView);
            toggleButton = itemView.findViewById(R.id.btn_sort);
            toggleButton.setOnClickListener(this::onToggleClick);
        }

        private void onToggleClick(View v) {
            // Flips 1 to 2, and turns anything else, including an unset 0, into 1. For example,
            // after bind(2) a click moves to 1, shows the smart label and reports 1.
            if (state == 1) {
                state = 2;
            } else {
                state = 1;
            }
            updateText();

            if (toggleListener != null) {
                toggleListener.onToggle(state);
            }
        }

        private void updateText() {
            // Values other than 1 or 2 leave the button's text unchanged.
            if (state == 1) {
                toggleButton.setText(R.string.sort_smart);
            } else if (state == 2) {
                toggleButton.setText(R.string.sort_newest);
            }
        }

        public void bind(int state) {
            this.state = state;
            updateText();
        }
    }

}
