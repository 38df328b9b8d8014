/*
 * Renders a list that mixes a header row and user feed rows, and leaves every other item to
 * BaseListAdapter. getItemViewType maps each item's class to a view type, onCreateViewHolder
 * inflates the layout for that type, and onBindViewHolder dispatches by holder class, so all three
 * must keep the same pairing: header model to HeaderViewHolder and UserFeed to FeedViewHolder.
 * Tapping the header opens the joined-groups screen through DeepLinkRouter, and tapping a feed row
 * that carries a group post opens that post by its id. Each feed bind resets every view first,
 * because holders are recycled from row to row.
 */
package com.solnevel.android.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.group.model.BusinessCard;
import com.solnevel.android.restfulapi.group.model.Video;
import com.solnevel.android.restfulapi.usercenter.model.GroupPostFeed;
import com.solnevel.android.restfulapi.usercenter.model.UserFeed;
import com.solnevel.android.restfulapi.usercenter.model.UserFeedContent;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import app.image.ImageLoader;

import java.io.Serializable;
import java.util.List;

import app.image.overlay.ImageTransformation;

import app.image.transform.CircleCropTransformation;

import app.icons.BaseListAdapter;

import app.util.DateFormatter;

public class GroupPostAdapter extends BaseListAdapter {

    /**
     * View type ids returned by getItemViewType and matched again in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FEED = 2;

    /**
     * Marker item with no fields: an instance placed in the list makes getItemViewType return
     * TYPE_HEADER for its position.
     */
    public static class GroupPostHeaderModel implements Serializable {
        private static final long serialVersionUID = 5039349638490888263L;
    }

    public GroupPostAdapter(@NonNull ListHost host) {
        // The false flag goes straight to BaseListAdapter, which defines what it means.
        super(host, false);
    }

    @Override
    public int getItemViewType(int position) {
        // An item that is neither a header model nor a UserFeed falls through to the base
        // adapter's type, so the base class keeps rendering its own rows.
        Object item = getItem(position);
        if(item instanceof GroupPostHeaderModel){
            return TYPE_HEADER;
        }else if(item instanceof UserFeed){
            return TYPE_FEED;
        }else{
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, not by item, so the cast of getItem to UserFeed relies on
        // onCreateViewHolder having made a FeedViewHolder only for TYPE_FEED positions.
        if(holder instanceof HeaderViewHolder){
            ((HeaderViewHolder) holder).bindHeader();
        }else if(holder instanceof FeedViewHolder){
            ((FeedViewHolder) holder).bind((UserFeed) getItem(position));
        }else{
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == TYPE_HEADER){
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_user_feed_header, parent, false);
            return new HeaderViewHolder(view);
        }else if(viewType == TYPE_FEED){
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_user_feed_group, parent, false);
            return new FeedViewHolder(view);
        }
        // Other types go to super, which creates holders for the types its own getItemViewType
        // returned.
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Holder for the header row; it has no views to fill and only acts as a click target.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bindHeader(){
            // Set on every bind, replacing any listener left from an earlier bind of the same
            // recycled holder.
            itemView.setOnClickListener(v -> openTarget(v));
        }

        private static void openTarget(View v) {
            DeepLinkRouter.openJoinedGroups(v.getContext());
        }
    }

    public static class FeedViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView timeView;
        private final ImageView imageView;
        private final ImageView playIconView;
        private final TextView summaryView;

        public FeedViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.TEXT_TITLE);
            timeView = itemView.findViewById(R.id.TEXT_TIME);
            imageView = itemView.findViewById(R.id.IMAGE_FILE_PREVIEW);
            playIconView = itemView.findViewById(R.id.IMAGE_PLAY_ICON);
            summaryView = itemView.findViewById(R.id.TEXT_SUMMARY);
        }

        /**
         * Returns the url of the first image, or an empty string when the list is null, empty or
         * starts with a null entry. Later entries are never checked, so a list of null followed by
         * a real image still yields the empty string.
         */
        private String getFirstImageUrl(List<Image> images) {
            if(images != null && images.size() > 0){
                Image image = images.get(0);
                if(image != null){
                    return image.getUrl();
                }
            }
            return "";
        }

        /**
         * Clears title, preview, play icon, summary and click listener before filling them, since
         * the holder may still show an earlier row; only the time is set for every row. A row
         * whose source is not 1, or whose content has no group post, stays blank apart from the
         * time and does not react to taps.
         */
        public void bind(UserFeed model){
            Context ctx = itemView.getContext();
            titleView.setText(null);
            timeView.setText(DateFormatter.formatRelative(ctx, model.getPostTime()));
            imageView.setVisibility(View.GONE);
            playIconView.setVisibility(View.GONE);
            summaryView.setText(null);
            itemView.setOnClickListener(null);

            // source 1 carries a group post
            if(model.getSource() == 1) {
                UserFeedContent content = model.getContent();
                if(content != null && content.getGroupPost() != null){
                    GroupPostFeed postFeed = content.getGroupPost();

                    titleView.setText(postFeed.getGroupName());

                    // The post text is the default summary; a valid card title, or an image or
                    // video count, replaces it below.
                    String description = postFeed.getContent();
                    List<BusinessCard> cards = postFeed.getCards();

                    // A non-empty card list takes priority. Images and videos are only looked at
                    // when there are no cards, so a list whose first card is null or invalid shows
                    // no preview at all.
                    if(cards != null && cards.size() > 0){
                        BusinessCard businessCard = cards.get(0);
                        if (businessCard != null && businessCard.isValid()) {
                            //try to show the first business card if exists
                            ImageLoader.with(ctx)
                                    .fromUrl(businessCard.getCover())
                                    .overrideSize(ctx.getResources().getDimensionPixelOffset(R.dimen.BUSINESS_CARD_ITEM_IMAGE_SIZE), 0)
                                    .transform(new CircleCropTransformation())
                                    .setOverlay(new ImageTransformation())
                                    .error(R.drawable.ic_user_center_user_feed_business_card_default_avatar)
                                    .placeholder(R.drawable.ic_user_center_user_feed_business_card_default_avatar)
                                    .into(imageView);
                            imageView.setVisibility(View.VISIBLE);

                            // A card with an empty title keeps the post text as the summary.
                            if(!TextUtils.isEmpty(businessCard.getTitle())) {
                                description = businessCard.getTitle();
                            }
                        }
                    }else{
                        List<Image> imageList = postFeed.getImages();
                        List<Video> videoList = postFeed.getVideo();
                        // Images win over videos when a post has both. For a post with 3 images,
                        // the first is previewed and the image format string receives 3.
                        if(imageList != null && imageList.size() > 0){
                            Image image = imageList.get(0);

                            ImageLoader.with(ctx)
                                    .fromUrl(image.getUrl())
                                    .overrideSize(ctx.getResources().getDimensionPixelOffset(R.dimen.BUSINESS_CARD_ITEM_IMAGE_SIZE), 0)
                                    .transform(new CircleCropTransformation())
                                    .setOverlay(new ImageTransformation())
                                    .error(R.drawable.ic_user_center_user_feed_business_card_default_avatar)
                                    .placeholder(R.drawable.ic_user_center_user_feed_business_card_default_avatar)
                                    .into(imageView);
                            imageView.setVisibility(View.VISIBLE);

                            description = ctx.getString(R.string.GROUP_POST_MORE_IMAGE_FORMAT, imageList.size());
                        }else if(videoList != null && videoList.size() > 0){
                            Video video = videoList.get(0);
                            // The preview is the first thumbnail of the first video, read through
                            // getFirstImageUrl; unlike the other two branches this load sets no
                            // overrideSize.
                            ImageLoader.with(ctx)
                                    .fromUrl(getFirstImageUrl(video.getThumbnails()))
                                    .transform(new CircleCropTransformation())
                                    .setOverlay(new ImageTransformation())
                                    .error(R.drawable.ic_user_center_user_feed_business_card_default_avatar)
                                    .placeholder(R.drawable.ic_user_center_user_feed_business_card_default_avatar)
                                    .into(imageView);
                            imageView.setVisibility(View.VISIBLE);
                            // The play icon is shown only in this branch, marking the preview as a
                            // video.
                            playIconView.setVisibility(View.VISIBLE);
                            description = ctx.getString(R.string.GROUP_POST_MORE_VIDEO_FORMAT, videoList.size());
                        }
                    }

                    summaryView.setText(description);

                    // The listener captures this postFeed, so a tap opens the post that was bound
                    // at that time.
                    itemView.setOnClickListener(v -> openPost(postFeed, v));
                }
            }
        }

        private static void openPost(GroupPostFeed feed, View v) {
            DeepLinkRouter.openGroupPostById(v.getContext(), feed.getId());
        }
    }
}
