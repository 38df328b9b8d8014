/*
 * Renders a mixed feed on top of NewsAdAdapter with three kinds of rows. Category cards each hold
 * a nested list of groups, post rows are split by whether the post has a draw, and hot-topic rows
 * each hold a nested list of topics. Any other item goes to NewsAdAdapter. getItemViewType picks
 * the type from the item's class, onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder binds it, handing post holders the shared action listener and the value from
 * getFeedOffset. Nested rows use small adapters created once per holder and refilled on each bind,
 * and tapping a topic or group opens that topic's or group's screen.
 */
package app.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.group.activity.GroupFeedListActivity;
import com.solnevel.android.group.activity.GroupTopicHomeActivity;
import com.solnevel.android.restfulapi.group.model.CategoryWithGroup;
import com.solnevel.android.restfulapi.group.model.Group;
import com.solnevel.android.restfulapi.group.model.GroupTopic;
import com.solnevel.android.restfulapi.group.model.HotTopic;
import com.solnevel.android.restfulapi.group.model.Post;

import java.util.ArrayList;
import java.util.List;

import app.ads.NewsAdAdapter;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.solnevel.lottery.R;
import app.group.view.MediaPostViewHolder;
import app.group.view.PostDrawViewHolder;
import app.group.view.PostViewHolder;
import app.icons.BaseListAdapter;
import app.image.ImageLoader;
import app.util.AppUtils;

public class FeedAdapter extends NewsAdAdapter {

    /**
     * Handed to every media and draw post holder on each bind.
     */
    private PostViewHolder.ActionListener itemListener;

    @Override
    public int getItemViewType(int position) {
        // Types 1 to 4 are claimed here before NewsAdAdapter is asked. A post whose getDraw() is
        // non-null gets 3 and the draw layout, and any other post gets 2.
        Object item = getItem(position);
        if (item instanceof CategoryWithGroup) {
            return 1;
        } else if (item instanceof Post) {
            return ((Post) item).getDraw() != null
                    ? 3
                    : 2;
        } else if (item instanceof HotTopic) {
            return 4;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each branch binds one holder kind, and only unrecognised holders reach super, so base
        // rows such as ads are bound by NewsAdAdapter alone.
        if (holder instanceof CategoryFeedViewHolder) {
            ((CategoryFeedViewHolder) holder).bind((CategoryWithGroup) getItem(position));
        } else if (holder instanceof MediaPostViewHolder) {
            MediaPostViewHolder mediaHolder = (MediaPostViewHolder) holder;
            mediaHolder.setListener(itemListener);
            // The holder receives whatever getFeedOffset returns: 0 here, or the value a subclass
            // supplies.
            mediaHolder.setExcludedTopicId(getFeedOffset());
            mediaHolder.bind((Post) getItem(position));
        } else if (holder instanceof PostDrawViewHolder) {
            PostDrawViewHolder draedHolder = (PostDrawViewHolder) holder;
            draedHolder.setListener(itemListener);
            draedHolder.setExcludedTopicId(getFeedOffset());
            draedHolder.bind((Post) getItem(position));
        } else if (holder instanceof HotTopicViewHolder) {
            ((HotTopicViewHolder) holder).bind((HotTopic) getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type returned by getItemViewType is matched here to the holder class that
        // onBindViewHolder tests for.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.group_category_feed_item, parent, false);
            return new CategoryFeedViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.group_post_draw_item, parent, false);
            return new PostDrawViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.group_post_media_item, parent, false);
            return new MediaPostViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.group_hot_topic_list, parent, false);
            return new HotTopicViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Base value handed to post holders as the excluded topic id, which subclasses may override.
     */
    protected int getFeedOffset() {
        return 0;
    }

    public FeedAdapter(@NonNull Context context, LifecycleOwner lifecycleOwner,
            BaseListAdapter.ListHost listHost, boolean showTopic) {
        super(context, lifecycleOwner, listHost, showTopic);
    }

    /**
     * Hot-topic row whose whole view is a nested RecyclerView of topics.
     */
    private static class HotTopicViewHolder extends RecyclerView.ViewHolder {

        private final TopicListAdapter topicAdapter;

        public HotTopicViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root of group_hot_topic_list must be a RecyclerView for this cast to work.
            RecyclerView recyclerView = (RecyclerView) itemView;
            // The divider and adapter are attached once per holder, so recycling the row only
            // refills the data and never stacks extra dividers.
            new DividerBuilder(itemView.getContext())
                    .size(
                            itemView.getContext().getResources().getDimensionPixelSize(
                                    R.dimen.hot_topic_spacing))
                    .build()
                    .addTo(recyclerView);

            topicAdapter = new TopicListAdapter();
            recyclerView.setAdapter(topicAdapter);
        }

        public void bind(HotTopic hotTopic) {
            // Replaces the nested list's contents with the hot topic's columns.
            topicAdapter.setTopics(hotTopic.getColumns());
        }

        /**
         * Keeps its own copy of the topics, so later changes to the caller's list do not show
         * until setTopics runs again.
         */
        private static class TopicListAdapter
                extends RecyclerView.Adapter<TopicListAdapter.TopicViewHolder> {

            private final List<GroupTopic> topics = new ArrayList<>();

            public void setTopics(List<GroupTopic> topics) {
                // The list is cleared first, so a null argument leaves the nested list empty
                // rather than showing the previous topics.
                this.topics.clear();
                if (topics != null) {
                    this.topics.addAll(topics);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
                holder.bind(topics.get(position));
            }

            @NonNull
            @Override
            public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new TopicViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.group_hot_topic_item, parent, false));
            }

            @Override
            public int getItemCount() {
                return topics.size();
            }

            static class TopicViewHolder extends RecyclerView.ViewHolder {

                private final TextView titleView;
                private final TextView countView;
                /**
                 * Three fixed cover slots, and bind fills at most this many.
                 */
                private final ImageView[] coverImages = new ImageView[3];
                private GroupTopic topic;

                public TopicViewHolder(@NonNull View itemView) {
                    super(itemView);
                    titleView = itemView.findViewById(R.id.topic_name);
                    countView = itemView.findViewById(R.id.topic_count);
                    coverImages[0] = itemView.findViewById(R.id.topic_image_1);
                    coverImages[1] = itemView.findViewById(R.id.topic_image_2);
                    coverImages[2] = itemView.findViewById(R.id.topic_image_3);

                    // The listener is set once here and reads the topic field at click time, so
                    // the null check covers a click before any bind.
                    itemView.setOnClickListener(this::onItemClick);
                }

                private void onItemClick(View v) {
                    if (topic != null) {
                        GroupTopicHomeActivity.start(v.getContext(), topic.getId());
                    }
                }

                public void bind(GroupTopic topic) {
                    this.topic = topic;
                    titleView.setText(topic.getName());
                    // The post count picks the plural form, and the same count, shortened by
                    // formatCountShort, fills the text.
                    countView.setText(itemView.getResources()
                            .getQuantityString(R.plurals.post_count, topic.getPostCount(),
                                    AppUtils.formatCountShort(topic.getPostCount())));
                    // All covers are hidden first so a recycled holder shows none of the previous
                    // topic's images. Only as many slots as there are images, up to three, are
                    // then shown. For example, two images show slots 0 and 1 and leave slot 2
                    // hidden, while five images show all three.
                    for (ImageView image : coverImages) {
                        image.setVisibility(View.GONE);
                    }
                    if (topic.getPostImages() != null) {
                        for (int i = 0; i < Math.min(topic.getPostImages().size(), 3); i++) {
                            coverImages[i].setVisibility(View.VISIBLE);
                            // Each cover loads at the same square pixel size, with one placeholder
                            // drawable used both while loading and on error.
                            int size = itemView.getResources()
                                    .getDimensionPixelSize(R.dimen.topic_image_size);
                            ImageLoader.with(itemView.getContext())
                                    .fromUrl(topic.getPostImages().get(i).getUrl())
                                    .overrideSize(size, size)
                                    .error(R.drawable.topic_image_placeholder)
                                    .placeholder(R.drawable.topic_image_placeholder)
                                    .into(coverImages[i]);
                        }
                    }
                }
            }

        }

    }

    /**
     * Category card with a title and a nested list of that category's groups.
     */
    private static class CategoryFeedViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final GroupListAdapter groupAdapter;

        public CategoryFeedViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
            // As in the hot-topic row, the divider and adapter are attached once per holder.
            new DividerBuilder(itemView.getContext())
                    .size(
                            itemView.getContext().getResources().getDimensionPixelSize(
                                    R.dimen.category_group_spacing))
                    .build()
                    .addTo(recyclerView);

            groupAdapter = new GroupListAdapter();
            recyclerView.setAdapter(groupAdapter);
        }

        public void bind(CategoryWithGroup category) {
            // Only a non-null category with at least one group updates the card. Otherwise the
            // title and nested list are left as they were.
            if (category != null && category.getGroups() != null
                    && !category.getGroups().isEmpty()) {
                titleView.setText(category.getName());
                groupAdapter.setGroups(category.getGroups());
            }
        }

        private static class GroupListAdapter
                extends RecyclerView.Adapter<GroupListAdapter.GroupViewHolder> {

            /**
             * Holds the caller's list itself rather than a copy, so setGroups swaps the reference.
             */
            private List<Group> groups = new ArrayList<>();

            @NonNull
            @Override
            public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.group_category_group_item, parent, false);
                return new GroupViewHolder(view);
            }

            public void setGroups(@NonNull List<Group> groups) {
                this.groups = groups;
                notifyDataSetChanged();
            }

            @Override
            public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
                // Passes the position along so a click can later rebind the same row.
                holder.bind(groups.get(position), position);
            }

            @Override
            public int getItemCount() {
                return groups.size();
            }

            /**
             * Inner rather than static so onItemClick can call the enclosing adapter's
             * notifyItemChanged.
             */
            class GroupViewHolder extends RecyclerView.ViewHolder {

                private final ImageView iconView;
                private final TextView badgeView;
                private final TextView joinedView;
                private final TextView nameView;

                GroupViewHolder(View itemView) {
                    super(itemView);
                    iconView = itemView.findViewById(R.id.group_icon);
                    badgeView = itemView.findViewById(R.id.update_count);
                    joinedView = itemView.findViewById(R.id.joined_label);
                    nameView = itemView.findViewById(R.id.tv_name);
                }

                /**
                 * Opens the group's feed, then zeroes its unread count and rebinds this row so the
                 * badge disappears.
                 */
                private void onItemClick(Group group, int position, View view) {
                    GroupFeedListActivity.start(view.getContext(), group.getId());
                    group.setPostUpdateQuantity(0);
                    notifyItemChanged(position);
                }

                void bind(final Group group, final int position) {
                    // A null group leaves the holder's views untouched.
                    if (group != null) {
                        Integer countObj = group.getPostUpdateQuantity();
                        // A null or non-positive count hides the badge and clears its text, and 1
                        // to 99 shows the number. Anything larger is capped, so 150 displays as
                        // "99+".
                        if (countObj != null && countObj > 0) {
                            if (countObj > 99) {
                                badgeView.setText("99+");
                            } else {
                                badgeView.setText(String.valueOf(countObj));
                            }
                            badgeView.setVisibility(View.VISIBLE);
                        } else {
                            badgeView.setText(null);
                            badgeView.setVisibility(View.GONE);
                        }

                        // The joined label shows only for groups where isMine() is true.
                        joinedView.setVisibility(group.isMine() ? View.VISIBLE : View.GONE);

                        Context context = itemView.getContext();
                        // Falls back to the placeholder icon when there is no image list, the list
                        // is empty, or its first entry is null or has an empty URL. Otherwise only
                        // the first image is loaded.
                        if (group.getImages() == null || group.getImages().size() <= 0
                                || group.getImages().get(0) == null
                                || TextUtils.isEmpty(group.getImages().get(0).getUrl())) {
                            iconView.setImageResource(R.drawable.group_icon_placeholder);
                        } else {
                            int iconSize = itemView.getResources()
                                    .getDimensionPixelSize(
                                            R.dimen.group_icon_size);

                            ImageLoader.with(context)
                                    .fromUrl(group.getImages().get(0).getUrl())
                                    .overrideSize(iconSize, iconSize)
                                    .placeholder(R.drawable.group_icon_placeholder)
                                    .error(R.drawable.group_icon_placeholder)
                                    .into(iconView);
                        }

                        nameView.setText(group.getName());
                        // The position captured here is the one passed to bind, and onItemClick
                        // later rebinds that position.
                        itemView.setOnClickListener(v -> onItemClick(group, position, v));
                    }
                }
            }

        }

    }

}
