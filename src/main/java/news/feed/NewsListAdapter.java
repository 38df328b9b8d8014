/*
 * Shows every news item in one detailed list row with cover, title, writer, read, like and comment
 * counts, and action buttons, leaving other items to the parent ad-aware adapter. The holder
 * caches its views once and on each bind resets its state and sets new click handlers that hold
 * the bound item. Like and bookmark taps require a signed-in account; they change the model flags
 * and tint in place and then report to the optional action listener. A manager-only remove button
 * opens an offline dialog, and when news is taken offline the row is removed from the list and a
 * RemoveItemEvent is posted with its position.
 */
package news.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountManager;
import deeplink.DeepLinkRouter;
import app.helper.StatusBarHelper;
import app.icons.BaseListAdapter;
import app.image.ImageLoader;
import app.image.overlay.ImageTransformation;
import app.image.transform.CircleTransform;
import app.news.helper.NewsHelper;
import app.callback.OfflineCallback;
import app.user.UserCache;
import app.util.AppUtils;
import app.ads.NewsAdAdapter;

import com.google.android.material.card.MaterialCardView;
import com.solnevel.android.news.activity.ActivityAuthorProfile;
import com.solnevel.android.news.event.RemoveItemEvent;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.android.restfulapi.news.model.Writer;
import com.solnevel.lottery.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsListAdapter extends NewsAdAdapter {
    /**
     * Receives the row's user actions; the adapter has already updated its local flags and views
     * before onLike and onBookmark are called.
     */
    public interface NewsActionListener {
        void onMore(News news);

        void onBookmark(News news);

        void onComment(News news);

        void onLike(News news);

        void onDownload(News news, int position);
    }

    /**
     * Set through setActionListener; every call site checks for null, so with no listener the taps
     * only change local state.
     */
    private NewsActionListener actionListener;

    public NewsListAdapter(Context context, LifecycleOwner owner, @NonNull BaseListAdapter.ListHost host) {
        super(context, owner, host);
    }

    public void setActionListener(NewsActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        final Object item = getItem(position);
        if (item instanceof News) {
            // Every News item uses the same row type 10; other items keep the parent's view types.
            return 10;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because NewsHolder is only created for type 10, which getItemViewType
        // returns only for News items.
        if (holder instanceof NewsHolder) {
            ((NewsHolder) holder).bind((News) getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates news_list_item without attaching it to the parent, as RecyclerView requires.
        if (viewType == 10) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.news_list_item, parent, false);
            return new NewsHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Holds the row's views, looked up once, and sets their content and click handlers for each
     * bound News item.
     */
    public class NewsHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        private final ImageButton dislikeButton;
        public ProgressBar downloadProgress;
        public ImageView downloadIcon;
        private final ImageView writerAvatar;
        private final TextView title;
        private final TextView writerNameView;
        private final TextView viewCount;
        private final TextView likeCount;
        private final TextView commentCount;
        private final ImageView bookmarkIcon;
        private final ImageView moreButton;
        public MaterialCardView card;

        /**
         * The download icon starts visible and the progress bar hidden; bind applies the same
         * reset, because a reused row may still show progress.
         */
        NewsHolder(View itemView) {
            super(itemView);

            this.cover = itemView.findViewById(R.id.coverImage);

            this.dislikeButton = itemView.findViewById(R.id.removeButton);

            downloadIcon = itemView.findViewById(R.id.downloadIcon);
            downloadIcon.setVisibility(View.VISIBLE);
            downloadProgress = itemView.findViewById(R.id.downloadProgress);
            downloadProgress.setVisibility(View.GONE);

            this.writerAvatar = itemView.findViewById(R.id.writerAvatar);
            this.title = itemView.findViewById(R.id.titleText);
            title.setVisibility(View.VISIBLE);
            this.writerNameView = itemView.findViewById(R.id.writerName);
            this.viewCount = itemView.findViewById(R.id.readCount);
            this.likeCount = itemView.findViewById(R.id.likeCount);
            this.commentCount = itemView.findViewById(R.id.commentCount);
            this.bookmarkIcon = itemView.findViewById(R.id.bookmarkIcon);
            this.moreButton = itemView.findViewById(R.id.moreButton);

            this.card = itemView.findViewById(R.id.cardView);
        }

        /**
         * The writer's user id is passed when there is a writer, otherwise null; only the
         * news-offline result changes the list.
         */
        private void onRemoveClick(News news, View view) {
            final Writer writer = news.getWriter();
            NewsHelper.showOfflineDialog(AppUtils.activityOf(view), news.getId(),
                    writer != null ? writer.getUserId() : null,
                    new OfflineCallback() {
                        @Override
                        public void onNewsOffline() {
                            // The position is read when the dialog finishes rather than when it
                            // opened, so the index matches the list at the time of removal.
                            final int itemPosition = getLayoutPosition();
                            getItems().remove(itemPosition);
                            notifyItemRemoved(itemPosition);
                            // Listeners get the same index that was removed from the list.
                            EventBus.getDefault().post(new RemoveItemEvent(itemPosition));
                        }

                        @Override
                        public void onAuthorOffline() {

                        }
                    });
        }

        /**
         * Shows progress at once, before the listener starts the download; the position lets the
         * listener find this row later, and the next bind resets both views.
         */
        private void onDownloadClick(News news, View view) {
            downloadProgress.setVisibility(View.VISIBLE);
            downloadIcon.setVisibility(View.GONE);

            if (actionListener != null)
                actionListener.onDownload(news, getLayoutPosition());
        }

        /**
         * Does nothing without a writer or user id; otherwise opens the author profile, as
         * openNameProfile does for the name.
         */
        private static void openAvatarProfile(Writer writer, View view) {
            if (writer == null || writer.getUserId() == null)
                return;
            ActivityAuthorProfile.start(view.getContext(), writer.getUserId());
        }

        private static void openNameProfile(Writer writer, View view) {
            if (writer == null || writer.getUserId() == null)
                return;
            ActivityAuthorProfile.start(view.getContext(), writer.getUserId());
        }

        /**
         * A signed-out user is sent to login and nothing changes; otherwise the praise flag is
         * flipped, the like count is tinted and selected, its number is changed and the listener
         * is told.
         */
        private void toggleLike(News news, Context context, View view) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                DeepLinkRouter.openLogin(view.getContext());
                return;
            }

            // The flag must flip before updateLikeCount, which picks +1 or -1 from the new value:
            // with 4 likes, liking gives 5 and unliking again gives 4.
            news.setPraise(!news.isPraise());
            final int likeColor = ContextCompat.getColor(context, news.isPraise() ? R.color.activeTint : R.color.inactiveTint);
            TextViewCompat.setCompoundDrawableTintList(likeCount, ColorStateList.valueOf(likeColor));
            likeCount.setSelected(news.isPraise());

            updateLikeCount(news, true);
            if (actionListener != null)
                actionListener.onLike(news);
        }

        /**
         * Requires login like toggleLike, then flips the news item's dislike flag, tints the
         * bookmark icon from it and tells the listener through onBookmark; no count is kept.
         */
        private void toggleBookmark(News news, Context context, View view) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                DeepLinkRouter.openLogin(view.getContext());
                return;
            }

            news.setDislike(!news.isDislike());
            final int bookmarkColor = ContextCompat.getColor(context, news.isDislike() ? R.color.activeTint : R.color.inactiveTint);
            ImageViewCompat.setImageTintList(bookmarkIcon, ColorStateList.valueOf(bookmarkColor));
            if (actionListener != null)
                actionListener.onBookmark(news);
        }

        private void onCommentClick(News news, View view) {
            if (actionListener != null)
                actionListener.onComment(news);
        }

        private void onMoreClick(News news, View view) {
            if (actionListener != null)
                actionListener.onMore(news);
        }

        /**
         * With reverse true, the count moves by one in the direction of the current praise flag;
         * it is written back to the model so later binds (reverse false) show the same value.
         */
        @SuppressLint("SetTextI18n")
        private void updateLikeCount(News news, boolean reverse) {
            int count = news.getPraiseCount();
            if (reverse)
                count += news.isPraise() ? 1 : -1;
            news.setPraiseCount(count);
            // A count of 0 or below shows the likeLabel text instead of a number, for example
            // after unliking the only like.
            if (count > 0)
                likeCount.setText(AppUtils.formatCountShort(count));
            else
                likeCount.setText(R.string.likeLabel);
        }

        @SuppressLint("SetTextI18n")
        public void bind(News news) {
            // A cover is loaded only when the list has a first entry with a non-empty URL;
            // otherwise the image is cleared so a reused row keeps no old picture.
            final Context context = itemView.getContext();
            final List<Image> images = news.getMultiCover();
            if (images != null && !images.isEmpty() && !TextUtils.isEmpty(images.get(0).getUrl())) {
                ImageLoader.with(context)
                        .fromUrl(images.get(0).getUrl())
                        .overrideSize(StatusBarHelper.getScreenWidth(), 0)
                        .transform(new CircleTransform())
                        .setOverlay(new ImageTransformation())
                        .into(cover);
            } else {
                this.cover.setImageDrawable(null);
            }

            // Boolean.TRUE.equals treats a null canManage the same as false, so the remove button
            // shows only for a signed-in user whose cached flag is true.
            this.dislikeButton.setVisibility(AccountManager.getInstance().isLoggedIn() && Boolean.TRUE.equals(UserCache.getInstance().getCachedUser().getCanManage()) ? View.VISIBLE : View.GONE);
            this.dislikeButton.setOnClickListener(v -> onRemoveClick(news, v));
            // Resets the download state a previous item may have left; tapping the cover starts a
            // download, not opening the news item.
            this.downloadProgress.setVisibility(View.GONE);
            this.downloadIcon.setVisibility(View.VISIBLE);
            cover.setOnClickListener(v -> onDownloadClick(news, v));

            title.setText(news.getTitle());

            final Writer writer = news.getWriter();
            if (writer != null && writer.getCover() != null && !TextUtils.isEmpty(writer.getCover().getUrl())) {
                ImageLoader.with(context)
                        .fromUrl(writer.getCover().getUrl())
                        .overrideSizeDp(40, 40)
                        .keepGifSuffix()
                        .setOverlay(new ImageTransformation())
                        .into(this.writerAvatar);
            } else {
                this.writerAvatar.setImageDrawable(null);
            }
            this.writerAvatar.setOnClickListener(v -> openAvatarProfile(writer, v));

            // A followed writer's column goes into the followedWriterName format; without a writer
            // or column the text is cleared, but the view stays visible.
            if (writer != null && !TextUtils.isEmpty(writer.getColumn())) {
                final String name = writer.getIsFollowed() ? context.getString(R.string.followedWriterName, writer.getColumn()) : writer.getColumn();
                this.writerNameView.setText(name);
            } else {
                this.writerNameView.setText("");
            }
            this.writerNameView.setOnClickListener(v -> openNameProfile(writer, v));

            this.viewCount.setText(AppUtils.formatCountShort(news.getReadCount()));
            // reverse is false, so the stored praise count is shown unchanged and then tinted and
            // selected from the praise flag.
            updateLikeCount(news, false);
            final int likeColor = ContextCompat.getColor(context, news.isPraise() ? R.color.activeTint : R.color.inactiveTint);
            TextViewCompat.setCompoundDrawableTintList(likeCount, ColorStateList.valueOf(likeColor));
            likeCount.setSelected(news.isPraise());
            likeCount.setOnClickListener(v -> toggleLike(news, context, v));

            final int bookmarkColor = ContextCompat.getColor(context, news.isDislike() ? R.color.activeTint : R.color.inactiveTint);
            ImageViewCompat.setImageTintList(bookmarkIcon, ColorStateList.valueOf(bookmarkColor));
            bookmarkIcon.setOnClickListener(v -> toggleBookmark(news, context, v));

            commentCount.setOnClickListener(v -> onCommentClick(news, v));
            // Comment counts above 0 go through formatCount with true as the flag; 0 or less shows
            // the commentLabel text.
            final int count = news.getCommentCount();
            if (count > 0)
                commentCount.setText(AppUtils.formatCount(count, true));
            else
                commentCount.setText(R.string.commentLabel);

            moreButton.setOnClickListener(v -> onMoreClick(news, v));
        }
    }
}
