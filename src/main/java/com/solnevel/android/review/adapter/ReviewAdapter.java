/*
 * Shows reviews and their replies in a RecyclerView on top of NewsAdAdapter, which handles every
 * other item type. Items live in one flat list from getItems(): reviews of type 1 get the full
 * ReviewViewHolder, and type 2 gets the CompactReviewViewHolder. Like and reply taps in either
 * holder go through one ReviewActionHandler. It sends likes to ReviewApi, and for replies it hands
 * off to ReviewHelper.replyToReview; a saved reply is put after the last reply already shown in
 * its thread. The adapter observes its LifecycleOwner from construction, and on destroy it clears
 * the reply-name cache for the current activity and disposes pending requests.
 */
package com.solnevel.android.review.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.network.ApiClient;
import app.review.ReviewHelper;
import app.util.AppUtils;
import app.util.DateFormatter;
import account.AccountManager;
import deeplink.DeepLinkRouter;
import callback.ReviewCallback;
import app.reward.GoalRewardHelper;
import app.icons.BaseListAdapter.ListHost;
import app.image.transform.ImageTransformFitCenter;
import io.reactivex.schedulers.Schedulers;
import app.image.overlay.ImageTransformation;
import retrofit2.Response;
import logging.Logger;
import app.ads.NewsAdAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.solnevel.android.restfulapi.common.model.LikeRequest;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.news.model.GoalReward;
import com.solnevel.android.restfulapi.review.api.ReviewApi;
import com.solnevel.android.restfulapi.review.model.Review;
import com.solnevel.android.restfulapi.review.model.ReviewUser;
import com.solnevel.android.review.emoji.EmojiTextView;
import com.solnevel.lottery.R;

import java.util.List;

public class ReviewAdapter extends NewsAdAdapter implements DefaultLifecycleObserver {

    /**
     * Shared by both holder types; as an inner class it reads the adapter's context, target ids
     * and callback at call time.
     */
    final private ReviewActionListener actionListener = new ReviewActionHandler();

    public interface ReviewActionListener {
        void onLikeClick(Review review);
        void onReplyClick(Review review);
    }

    /**
     * Holds every in-flight like request so onDestroy can cancel them together; once disposed, any
     * subscription added later is disposed at once.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * targetType, targetId and subTargetId are passed unchanged to ReviewHelper.replyToReview;
     * each stays 0 until its setter is called.
     */
    private int targetType;
    private int targetId;
    private int subTargetId;
    /**
     * Name of the current activity, read once in init and used in onDestroy to drop the reply-name
     * cache entry for it.
     */
    private String cacheKey;
    /**
     * Pixel size of R.dimen.avatarSize, used to load avatars at their on-screen size.
     */
    private int avatarSize;
    /**
     * Told about each saved reply; it may stay null, and every use checks for that.
     */
    private ReviewCallback callback;

    public ReviewAdapter(@NonNull Context context, @NonNull LifecycleOwner lifecycleOwner) {
        // Both constructors must end with init so that resources are read and the lifecycle
        // observer is registered.
        super(context, lifecycleOwner, null, false, false);
        init();
    }

    public ReviewAdapter(@NonNull Context context, @NonNull LifecycleOwner lifecycleOwner, ListHost listHost) {
        super(context, lifecycleOwner, listHost, false);
        init();
    }

    private void init() {
        Resources resources = context.getResources();
        avatarSize = resources.getDimensionPixelSize(R.dimen.avatarSize);
        cacheKey = ReviewHelper.getCurrentActivityName(context);
        // Registering here ties the adapter to the owner's lifecycle, so onDestroy below runs
        // without the host calling it.
        getLifecycleOwner().getLifecycle().addObserver(this);
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setCallback(ReviewCallback callback) {
        this.callback = callback;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setSubTargetId(int subTargetId) {
        this.subTargetId = subTargetId;
    }

    /**
     * Where a new review goes: before the first review in the list (newest first), or at the end
     * when the list holds no review yet.
     */
    protected int getInsertPosition() {
        // Example: items [ad, header, review A, review B] returns 2, so a new review lands above
        // A; an empty list returns 0.
        List<Object> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Review) {
                return i;
            }
        }
        return items.size();
    }

    public void addReview(Review review) {
        List<Object> items = getItems();
        items.add(getInsertPosition(), review);
        notifyItemInserted(items.indexOf(review));
    }

    /**
     * Same as insertReply; onReviewSaved uses this name for replies that carry a related review
     * id.
     */
    public void addReply(Review newReview, int replyId) {
        insertReply(newReview, replyId);
    }

    /**
     * Adds newReview to the reply list of the review whose id is replyId and puts it into the flat
     * list after that thread's last reply. Example: items [R10, R11, R12, R20], where R10 has
     * replies [R11, R12]. At i=0 lastReply becomes R12, the scan matches R12 at i=2 and inserts at
     * 3, before R20. With no earlier replies it goes straight after R10. Null input does nothing.
     */
    public void insertReply(Review newReview, int replyId) {
        if (newReview == null) return;

        int insertIndex = -1;
        Review lastReply = null;
        List<Object> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            Object currentItem = items.get(i);
            // Find last reply of the review and insert the new one after that
            if (currentItem instanceof Review) {
                Review review = (Review) currentItem;
                // Tested before the replyId match, so once lastReply is known the scan stops at
                // the item whose id equals it.
                if (lastReply != null && lastReply.getId() == review.getId()) {
                    insertIndex = i + 1;
                    break;
                } else if (review.getId() == replyId) {
                    List<Review> replies = review.getReplies();
                    if (replies == null || replies.isEmpty()) {
                        review.addReply(newReview);
                        insertIndex = i + 1;
                        break;
                    } else {
                        // Read before newReview is added, so lastReply is the reply that was last
                        // until now, not the new one.
                        lastReply = replies.get(replies.size()-1);
                        review.addReply(newReview);
                    }
                }
            }
        }

        // insertIndex stays -1 when no matching review, or no item matching lastReply, is found;
        // the list and the views are then left unchanged.
        if (insertIndex > 0 && insertIndex <= items.size()) {
            items.add(insertIndex, newReview);
            notifyItemInserted(insertIndex);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 reviews use the full layout (-3000) and type 2 the compact one (-3001); other
        // reviews and non-review items get their type from NewsAdAdapter. onCreateViewHolder
        // matches the same two values, so both places must change together.
        Object item = getItem(position);
        if (item instanceof Review) {
            Review review = (Review) item;
            if (review.getType() == 1) {
                return -3000;
            } else if (review.getType() == 2) {
                return -3001;
            }
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class follows from the view type, and only Review items get these types, so
        // the casts to Review hold.
        if (holder instanceof ReviewViewHolder) {
            ((ReviewViewHolder) holder).bind((Review) getItem(position));
        } else if (holder instanceof CompactReviewViewHolder) {
            ((CompactReviewViewHolder) holder).bind((Review) getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -3000) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_layout, parent, false);
            return new ReviewViewHolder(itemView);
        } else if (viewType == -3001) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.compact_review_layout, parent, false);
            return new CompactReviewViewHolder(itemView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }


    /**
     * Full row: avatar, membership badge and thumbnail, display name, role, text, time and like
     * count; it is also the click listener for avatar and name.
     */
    class ReviewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView avatarImage;
        private final ImageView badgeImage;
        private final ImageView thumbnailImage;
        private final TextView userName;
        private final TextView roleName;
        private final EmojiTextView content;
        private final TextView createTime;
        private final TextView likeButton;
        /**
         * Set in bind and read by the click handlers; recycling replaces it with the next bound
         * review.
         */
        Review review;

        ReviewViewHolder(View itemView) {
            super(itemView);
            avatarImage = (ImageView) itemView.findViewById(R.id.avatarImage);
            badgeImage = (ImageView) itemView.findViewById(R.id.badgeImage);
            userName = (TextView) itemView.findViewById(R.id.userName);
            thumbnailImage = (ImageView) itemView.findViewById(R.id.thumbnailImage);
            roleName = (TextView) itemView.findViewById(R.id.roleName);

            content = (EmojiTextView) itemView.findViewById(R.id.content);
            createTime = (TextView) itemView.findViewById(R.id.createTime);
            likeButton = (TextView) itemView.findViewById(R.id.likeButton);
            // Listeners are set once here and read this.review when tapped, so they act on the
            // review last bound.
            likeButton.setOnClickListener(view -> onLikeToggle(view));
            ImageView replyButton = itemView.findViewById(R.id.replyButton);
            replyButton.setOnClickListener(view -> onReplyButtonClick(view));
        }

        /**
         * Optimistic toggle: flips isPraise and moves the count by one, both in the model and on
         * screen, before the request is sent. Example: liked with count 3 becomes unliked with 2.
         * A logged-out user is sent to login and nothing changes.
         */
        private void onLikeToggle(View view) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                DeepLinkRouter.openLogin(view.getContext());
                return;
            }

            if (review.isPraise()) {
                review.setPraise(false);
                review.setPraiseCount(review.getPraiseCount()-1);
                likeButton.setSelected(false);
            } else {
                review.setPraise(true);
                review.setPraiseCount(review.getPraiseCount()+1);
                likeButton.setSelected(true);
            }

            // A count of zero or below shows the R.string.reply label instead of a number.
            if (review.getPraiseCount() > 0) {
                likeButton.setText(AppUtils.formatCountShort(review.getPraiseCount()));
            } else {
                likeButton.setText(R.string.reply);
            }
            // The handler sends the flipped isPraise value, so the request carries the state after
            // the toggle.
            actionListener.onLikeClick(review);
        }

        private void onReplyButtonClick(View view) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                DeepLinkRouter.openLogin(view.getContext());
                return;
            }

            actionListener.onReplyClick(review);
        }

        /**
         * Every view is reset before filling because holders are reused; without this, a row with
         * no author, badge or role would show the previous row's.
         */
        void bind(Review review) {
            if (review.isHighlighted()) {
                itemView.setBackgroundColor(itemView.getResources().getColor(R.color.highlighted));
            } else {
                itemView.setBackgroundColor(itemView.getResources().getColor(R.color.normal));
            }

            this.review = review;

            Logger.debug("review.getBusinessLine():%s", review.getBusinessLine());

            avatarImage.setImageResource(R.drawable.avatar_placeholder);
            badgeImage.setImageDrawable(null);
            userName.setText(null);
            AppUtils.clearGradient(userName);
            thumbnailImage.setImageDrawable(null);
            roleName.setVisibility(View.GONE);
            ReviewUser author = review.getAuthorWithOwnerFlag();
            if (author != null) {
                if (TextUtils.isEmpty(author.getAvatar())) {
                    avatarImage.setImageResource(R.drawable.avatar_placeholder);
                } else {
                    ImageLoader.with(itemView.getContext())
                            .fromUrl(author.getAvatar())
                            .keepGifSuffix()
                            .placeholder(R.drawable.avatar_placeholder)
                            .error(R.drawable.avatar_placeholder)
                            .overrideSize(avatarSize, avatarSize)
                            .transform(new ImageTransformFitCenter())
                            .setOverlay(new ImageTransformation())
                            .into(avatarImage);
                }

                // Set badge image
                Photo badge;
                if (review.getBusinessLine() == 5) {
                    badge = author.getMembershipPhoto();
                } else {
                    badge = author.getMembershipBadge();
                }
                // Badge and thumbnail load only when a URL is present; otherwise they stay cleared
                // from the reset above.
                if (badge != null && !TextUtils.isEmpty(badge.getUrl())) {
                    ImageLoader.with(context)
                            .fromUrl(badge.getUrl())
                            .useOriginalImage()
                            .into(badgeImage);
                }
                // Set user name, support gradient
                userName.setText(author.getDisplayName());
                if (author.isMembershipEnabled()) {
                    AppUtils.applyGradient(userName);
                }

                // Set thumbnail image
                Photo thumbnail = author.getMembershipThumbnail();
                if (thumbnail != null && !TextUtils.isEmpty(thumbnail.getUrl())) {
                    ImageLoader.with(context)
                            .fromUrl(thumbnail.getUrl())
                            .useOriginalImage()
                            .into(thumbnailImage);
                }

                // Check if the role exist
                if (review.getBusinessLine() == 5) {
                    String role = author.getRoleName();
                    if (!TextUtils.isEmpty(role)) {
                        roleName.setText(role);
                        roleName.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Listen to clicks
            avatarImage.setOnClickListener(this);
            userName.setOnClickListener(this);

            content.setRichText(review.getContent());

            createTime.setText(DateFormatter.format(itemView.getContext(), review.getCreateTime()));

            if (review.getPraiseCount() > 0) {
                likeButton.setText(String.valueOf(review.getPraiseCount()));
            } else {
                likeButton.setText(R.string.reply);
            }
            // The selected state mirrors isPraise, so a reused row never keeps the previous
            // review's liked look.
            likeButton.setSelected(review.isPraise());
        }

        /**
         * Only avatarImage and userName are given this listener; it opens the author's profile and
         * does nothing when the review has no author.
         */
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if ((id == R.id.avatarImage || id == R.id.userName) && review.getAuthorWithOwnerFlag() != null) {
                DeepLinkRouter.openUserProfile(view.getContext(), review.getAuthorWithOwnerFlag().getId());
            }
        }
    }


    /**
     * Compact row: author and reviewed-partner names, each opening that user's profile, plus text,
     * time, like and reply.
     */
    class CompactReviewViewHolder extends RecyclerView.ViewHolder {
        private final TextView authorName;
        private final TextView partnerName;
        private final EmojiTextView content;
        private final TextView createTime;
        private final TextView likeButton;
        Review review;

        CompactReviewViewHolder(View itemView) {
            super(itemView);
            authorName = (TextView) itemView.findViewById(R.id.authorName);
            authorName.setOnClickListener(view -> onAuthorClick(view));

            partnerName = (TextView) itemView.findViewById(R.id.partnerName);
            partnerName.setOnClickListener(view -> onPartnerClick(view));

            content = (EmojiTextView) itemView.findViewById(R.id.content);
            createTime = (TextView) itemView.findViewById(R.id.createTime);
            likeButton = (TextView) itemView.findViewById(R.id.likeButton);
            likeButton.setOnClickListener(view -> onLikeToggle(view));
            ImageView replyButton = itemView.findViewById(R.id.replyButton);
            replyButton.setOnClickListener(view -> onReplyButtonClick(view));
        }

        private void onAuthorClick(View view) {
            if (review.getAuthorWithOwnerFlag() != null) {
                DeepLinkRouter.openUserProfile(view.getContext(), review.getAuthorWithOwnerFlag().getId());
            }
        }

        /**
         * The partner is the review's reviewed user; when it is null a tap does nothing.
         */
        private void onPartnerClick(View view) {
            if (review.getReviewedWithOwnerFlag() != null) {
                DeepLinkRouter.openUserProfile(view.getContext(), review.getReviewedWithOwnerFlag().getId());
            }
        }

        /**
         * Same optimistic toggle as the full holder, but the count is shown as a plain number.
         */
        private void onLikeToggle(View view) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                DeepLinkRouter.openLogin(view.getContext());
                return;
            }

            if (review.isPraise()) {
                review.setPraise(false);
                review.setPraiseCount(review.getPraiseCount()-1);
                likeButton.setSelected(false);
            } else {
                review.setPraise(true);
                review.setPraiseCount(review.getPraiseCount()+1);
                likeButton.setSelected(true);
            }

            if (review.getPraiseCount() > 0) {
                likeButton.setText(String.valueOf(review.getPraiseCount()));
            } else {
                likeButton.setText(R.string.reply);
            }
            actionListener.onLikeClick(review);
        }

        private void onReplyButtonClick(View view) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                DeepLinkRouter.openLogin(view.getContext());
                return;
            }

            actionListener.onReplyClick(review);
        }

        /**
         * Both names are cleared and their gradient removed first, so a recycled row keeps neither
         * text nor styling from the last review when a user is missing.
         */
        void bind(Review review) {
            this.review = review;

            authorName.setText(null);
            AppUtils.clearGradient(authorName);
            ReviewUser author = review.getAuthorWithOwnerFlag();
            if (author != null) {
                // Set user name, support gradient
                authorName.setText(author.getDisplayName());
                if (author.isMembershipEnabled()) {
                    AppUtils.applyGradient(authorName);
                }
            }

            partnerName.setText(null);
            AppUtils.clearGradient(partnerName);
            ReviewUser partner = review.getReviewedWithOwnerFlag();
            if (partner != null) {
                // Set user name, support gradient
                partnerName.setText(partner.getDisplayName());
                if (partner.isMembershipEnabled()) {
                    AppUtils.applyGradient(partnerName);
                }
            }

            content.setRichText(review.getContent());

            createTime.setText(DateFormatter.format(itemView.getContext(), review.getCreateTime()));

            if (review.getPraiseCount() > 0) {
                likeButton.setText(String.valueOf(review.getPraiseCount()));
            } else {
                likeButton.setText(R.string.reply);
            }
            likeButton.setSelected(review.isPraise());
        }
    }

    /**
     * Handles likes and replies for both holders, using the adapter's context rather than the
     * tapped view's.
     */
    private class ReviewActionHandler implements  ReviewActionListener {

        @Override
        public void onLikeClick(Review review) {
            // Repeats the holders' login check, so the handler stands on its own.
            if (!AccountManager.getInstance().isLoggedIn()) {
                DeepLinkRouter.openLogin(context);
                return;
            }

            // The request runs on the IO scheduler and its result arrives on the main thread,
            // where GoalRewardHelper can show UI; the disposable is kept so onDestroy cancels it.
            Disposable subscription = ApiClient.getService(ReviewApi.class)
                    .postLikeReview(review.getId(), new LikeRequest(review.isPraise()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> showGoalReward(response), error -> ignoreError(error));
            disposables.add(subscription);
        }

        /**
         * Reads the X-Goal-Reward response header, parses it and shows the reward on the activity
         * unwrapped from context.
         */
        private void showGoalReward(Response response) throws Exception {
            String header = response.headers().get("X-Goal-Reward");
            GoalReward grandPrize = GoalRewardHelper.parse(header);
            GoalRewardHelper.show(AppUtils.unwrapActivity(context), grandPrize);
        }

        /**
         * Errors are dropped, so the local like state stays as toggled.
         */
        private void ignoreError(Throwable tr) throws Exception {}

        /**
         * The parent passed on is the review's relatedReviewId when positive, otherwise its own
         * id, so replying to a reply still files under the thread's top review. Example: replying
         * to review 12 with related id 10 gives parent 10; replying to review 10 with none gives
         * 10.
         */
        @Override
        public void onReplyClick(Review review) {
            ReviewHelper.replyToReview(context, targetType, targetId, subTargetId, review, null, newReview -> onReviewSaved(newReview, review.getRelatedReviewId() > 0 ? review.getRelatedReviewId() : review.getId()));
        }

        /**
         * Like onReviewSaved(Review), but a reply without a related review id is placed under the
         * top-level review of the thread that was replied to.
         */
        private void onReviewSaved(Review newReview, int parentId) {
            // A saved reply that carries its own related id is placed by that id instead of
            // parentId.
            if (newReview.getRelatedReviewId() > 0) {
                onReviewSaved(newReview);
                return;
            }
            insertReply(newReview, parentId);
            if (callback != null) {
                callback.onReviewPosted(newReview);
            }
        }

        /**
         * Places a saved review under its related review when it has one; otherwise it passes its
         * own id to insertReply. Either way the callback is told.
         */
        private void onReviewSaved(Review newReview) {
            if (newReview.getRelatedReviewId() > 0) {
                addReply(newReview, newReview.getRelatedReviewId());
            } else {
                insertReply(newReview, newReview.getId());
            }
            if (callback != null) {
                callback.onReviewPosted(newReview);
            }
        }
    }

    /**
     * The lifecycle callbacks other than onDestroy only forward to the interface defaults, which
     * do nothing.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Clears the cached reply name for this activity, then disposes every like request still
        // running so no result reaches the destroyed UI.
        ReviewHelper.removeReplyName(cacheKey);
        disposables.dispose();
    }
}
