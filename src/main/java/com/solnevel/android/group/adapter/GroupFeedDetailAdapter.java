/*
 * Extends ReviewAdapter so one RecyclerView list can mix a post card, spacer rows and footer rows
 * with the rows the base adapter already handles. getItemViewType maps PostFeedItem, SpacerItem
 * and FooterItem to view types 1, 2 and 3. onCreateViewHolder inflates a layout for each of those
 * types, and onBindViewHolder fills in only the post card. Every other item's type, holder and
 * binding goes to ReviewAdapter. addReview and refreshAdItem both work on the shared item list
 * from getItems() and keep RecyclerView informed through notify calls.
 */
package com.solnevel.android.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.group.view.GroupPostDetailViewHolder;
import app.icons.BaseListAdapter;

import com.solnevel.android.group.view.VoteView;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.android.restfulapi.group.model.Post;
import com.solnevel.android.restfulapi.review.model.Review;
import com.solnevel.android.review.adapter.ReviewAdapter;
import com.solnevel.lottery.R;

import java.util.List;

public class GroupFeedDetailAdapter extends ReviewAdapter
{
    public GroupFeedDetailAdapter(@NonNull Context context, @NonNull LifecycleOwner lifecycleOwner,
                                  BaseListAdapter.ListHost listHost)
    {
        super(context, lifecycleOwner, listHost);
    }

    /**
     * Removes a FooterItem at the end of the list before ReviewAdapter adds the review, so that
     * footer is not left in place once reviews are added.
     */
    @Override
    public void addReview(Review review)
    {
        List<Object> objects = getItems();
        // Requires at least one item in the list; with none, lastIndex is -1 and get(-1) throws.
        int lastIndex = objects.size() - 1;
        Object objAtLast = objects.get(lastIndex);

        // remove the footer item.
        if (objAtLast instanceof FooterItem) {
            objects.remove(objAtLast);
            // The removal is reported before the base call changes the list again, so
            // RecyclerView's positions match the list at each step.
            notifyItemRemoved(lastIndex);
        }

        super.addReview(review);
    }

    /**
     * Asks RecyclerView to rebind the first PostFeedItem found, which passes its post and ads to
     * bindPost again. It does nothing if the list has no post item, and later post items are not
     * touched because the loop breaks.
     */
    public void refreshAdItem()
    {
        List<Object> items = getItems();
        for (int i=0; i<items.size(); i++) {
            Object item = getItem(i);
            if (item instanceof PostFeedItem) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Holder for spacer and footer rows; this class adds no fields or binding of its own for them.
     */
    private static class ExtraViewHolder extends RecyclerView.ViewHolder
    {
        ExtraViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    /**
     * List entry for the post card: the post, up to three optional ads and the vote listener, all
     * handed to GroupPostDetailViewHolder in onBindViewHolder.
     */
    public static class PostFeedItem
    {
        Post post;
        AdSource firstAd;
        AdSource secondAd;
        AdSource thirdAd;
        VoteView.UploadVoteListener voteListener;

        public PostFeedItem(Post post_, @Nullable AdSource firstAd_, @Nullable AdSource secondAd_,
                            @Nullable AdSource thirdAd_, VoteView.UploadVoteListener listener)
        {
            this.post = post_;
            this.firstAd = firstAd_;
            this.secondAd = secondAd_;
            this.thirdAd = thirdAd_;
            this.voteListener = listener;
        }
    }

    public static class SpacerItem
    {
    }

    public static class FooterItem
    {
    }

    /**
     * These numbers must match the branches in onCreateViewHolder; items of any other class take
     * the base adapter's type.
     */
    @Override
    public int getItemViewType(int position)
    {
        Object item = getItem(position);
        if (item instanceof PostFeedItem) {
            return 1;
        } else if (item instanceof SpacerItem) {
            return 2;
        } else if (item instanceof FooterItem) {
            return 3;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The cast relies on GroupPostDetailViewHolder being created only for view type 1, which
        // getItemViewType returns only for a PostFeedItem.
        if (holder instanceof GroupPostDetailViewHolder) {
            PostFeedItem feedItem = (PostFeedItem)getItem(position);
            GroupPostDetailViewHolder detailHolder = (GroupPostDetailViewHolder)holder;
            detailHolder.bindPost(getLifecycleOwner(), feedItem.post,
                    feedItem.firstAd, feedItem.secondAd, feedItem.thirdAd);

            // set vote listener.
            detailHolder.setVoteListener(feedItem.voteListener);
            // Returning here keeps ReviewAdapter's binding from running on the post card.
            return;
        }

        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.group_feed_detail_post, parent, false);
            return new GroupPostDetailViewHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.group_feed_detail_spacer, parent, false);
            ExtraViewHolder viewHolder = new ExtraViewHolder(itemView);
            return viewHolder;
        } else if (viewType == 3) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.group_feed_detail_footer, parent, false);
            ExtraViewHolder viewHolder = new ExtraViewHolder(itemView);
            return viewHolder;
        }

        return super.onCreateViewHolder(parent, viewType);
    }
}
