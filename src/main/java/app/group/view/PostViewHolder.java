/*
 * Base row holder for group feed posts. bind stores the post and then fills, in turn, the type
 * tag, author header, time, topic chips, text, group button, action counters and verification
 * icon; subclasses extend bind after calling it. Most views are looked up once in field
 * initializers. Clicks on the row, author, group, topics and buttons open screens or send requests
 * using the stored post. While its view is attached, the holder is registered on the default
 * EventBus so it can receive share results matched by its own share id. On detach it unregisters
 * and disposes any stored disposable.
 */
package app.group.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.core.share.Result;
import com.solnevel.android.core.share.ShareOption;
import com.solnevel.android.group.activity.GroupFeedDetailsActivity;
import com.solnevel.android.group.activity.GroupFeedListActivity;
import com.solnevel.android.group.activity.GroupTopicHomeActivity;
import com.solnevel.android.restfulapi.common.model.LikeRequest;
import com.solnevel.android.restfulapi.group.api.GroupApi;
import com.solnevel.android.restfulapi.group.model.GroupTopic;
import com.solnevel.android.restfulapi.group.model.Member;
import com.solnevel.android.restfulapi.group.model.Post;
import com.solnevel.android.restfulapi.news.model.GoalReward;
import com.solnevel.android.restfulapi.social.model.ShareContent;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

import account.AccountManager;
import app.image.ImageLoader;
import app.network.ApiClient;
import app.reward.GoalRewardHelper;
import app.util.AppUtils;
import app.util.DateFormatter;
import app.util2.CommonUtils;
import deeplink.DeepLinkRouter;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PostViewHolder extends RecyclerView.ViewHolder {

    /**
     * Lets the host react when this row opens an author profile or the post details.
     */
    public interface ActionListener {

        void onMemberOpened();

        void onDetailsOpened();
    }

    /**
     * Disposed and cleared when the view detaches from the window.
     */
    protected Disposable disposable;
    /**
     * Field initializers run after the super constructor has set itemView, so these lookups see
     * the inflated row. Where a layout lacks an id the field is null, and bind methods that check
     * for null skip that part.
     */
    protected Context context = itemView.getContext();
    protected TextView typeView = itemView.findViewById(R.id.typeText);
    protected ImageView avatarView = itemView.findViewById(R.id.avatarImage);
    protected ImageView bannerView = itemView.findViewById(R.id.bannerImage);
    protected TextView nameView = itemView.findViewById(R.id.nameText);
    protected ImageView badgeView = itemView.findViewById(R.id.badgeImage);
    protected TextView subtitleView = itemView.findViewById(R.id.subtitleText);
    protected TextView timeView = itemView.findViewById(R.id.timeText);
    protected TextView contentText = itemView.findViewById(R.id.contentText);
    /**
     * Looked up in bindActions rather than here, so it stays null until the first bind.
     */
    protected Button likeButton;
    protected ImageView typeIconView = itemView.findViewById(R.id.typeIconImage);
    protected ActionListener listener;
    protected Post post;
    protected ChipGroup topicGroup = itemView.findViewById(R.id.topicChipGroup);
    /**
     * When true, the group button is hidden even if the post has a group.
     */
    protected boolean hideAuthor;
    /**
     * Topic chips with this id are skipped. Until it is set, the default 0 filters out any topic
     * whose id is 0.
     */
    protected int excludedTopicId;
    protected int avatarSize;
    protected int bannerSize;
    /**
     * Unique per holder. It is passed to the share screen and compared in onShareResult, so each
     * holder reacts only to results of its own share.
     */
    private int shareId;

    {
        itemView.setOnClickListener(v -> onItemClick(v));

        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            @Override
            public void onViewAttachedToWindow(View v) {
                // The isRegistered checks stop a repeated attach from registering twice, which
                // EventBus rejects by throwing. They also stop a detach from unregistering a
                // holder that is not registered.
                if (!EventBus.getDefault().isRegistered(PostViewHolder.this)) {
                    EventBus.getDefault().register(PostViewHolder.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (disposable != null) {
                    disposable.dispose();
                    disposable = null;
                }
                if (EventBus.getDefault().isRegistered(PostViewHolder.this)) {
                    EventBus.getDefault().unregister(PostViewHolder.this);
                }
            }
        });

        avatarSize = itemView.getResources().getDimensionPixelSize(R.dimen.AVATAR_SIZE);
        bannerSize = itemView.getResources().getDimensionPixelSize(R.dimen.BANNER_SIZE);

        shareId = BaseActivity.getUniqueId();
    }

    public PostViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Copies the post's like flag and count onto the button. A count of zero or less shows "0";
     * larger counts use the compact formatter.
     */
    private void updateLikeState() {
        final boolean selected = post.isPraise();

        likeButton.setSelected(selected);

        final int likeCount = post.getPraiseCount();
        if (likeCount > 0) {
            likeButton.setText(CommonUtils.formatCompactCount(likeCount));
        } else {
            likeButton.setText("0");
        }
    }

    /**
     * Updates the post locally before the request, so the button responds at once; e.g. a liked
     * post with 10 likes immediately shows 9 and unliked. The request sends the new state as an
     * explicit value, not as a toggle.
     */
    private void toggleLike() {
        // Logged-out users are sent to login and the post is left unchanged.
        if (!AccountManager.getInstance().isLoggedIn()) {
            DeepLinkRouter.openLogin(context);
            return;
        }

        final int likeCount = post.getPraiseCount();
        final boolean selected = post.isPraise();
        // Captured so the callbacks act on this post even if the holder is rebound to another post
        // before the response arrives.
        final Post thePost = post;

        post.setPraiseCount(likeCount + (selected ? -1 : 1));
        post.setPraise(!selected);
        updateLikeState();

        ApiClient.getService(GroupApi.class)
          .likeGroupPost(post.getId(), new LikeRequest(!selected))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(response -> {
              // the reward for this action is sent back in a response header
              GoalReward goalReward = GoalRewardHelper.parse(response.headers().get("X-Goal-Reward"));

              // Shows the reward parsed from that header on the activity behind the context.
              GoalRewardHelper.show(AppUtils.unwrapActivity(context), goalReward);
          }, error -> {
              // When the context is not an Activity, or is finishing, the handler returns without
              // the toast and without undoing the local change.
              if (context == null
                || !(context instanceof Activity)
                || ((Activity) context).isFinishing()) {
                  return;
              }

              Toast.makeText(context, R.string.LIKE_FAILED, Toast.LENGTH_SHORT).show();

              // Restores the count and flag captured before the change.
              thePost.setPraiseCount(likeCount);
              thePost.setPraise(selected);

              // The button is refreshed only if this holder still shows the same post. Otherwise
              // the button now belongs to another post, and only the model is restored.
              if (thePost == post) {
                  updateLikeState();
              }
          });
    }

    private void onItemClick(View v) {
        openDetails();

        if (listener != null) {
            listener.onDetailsOpened();
        }
    }

    private void openDetails() {
        // The false flag marks a plain open; the reply path passes true.
        GroupFeedDetailsActivity.startWithPost(context, post, false);
    }

    private void onAuthorClick(View v) {
        GroupFeedListActivity.start(itemView.getContext(), post.getGroupId());
    }

    private void onShareClick(View v) {
        ShareContent content = post.getShareInfo();

        // Posts without share info ignore the click.
        if (content != null) {
            ActivityShare.startShareWithId(itemView.getContext(),
              new ShareOption.Builder().setShareContent(content).build(), shareId);
        }
    }

    private void onLikeClick(View v) {
        toggleLike();
    }

    private void onReplyClick(View v) {
        GroupFeedDetailsActivity.startWithPost(context, post, true);
    }

    /**
     * Static because it needs only the topic and the clicked view's context.
     */
    private static void onTopicClick(GroupTopic topic, View v) {
        GroupTopicHomeActivity.start(v.getContext(), topic.getId());
    }

    private void onMemberClick(View view) {
        Member member = post.getAuthor();

        // For posts without an author the click does nothing, and the listener is not notified.
        if (member != null) {
            DeepLinkRouter.openUserProfile(context, member.getId());

            if (listener != null) {
                listener.onMemberOpened();
            }
        }
    }

    /**
     * Both branches set the avatar, frame, badge and name and the subtitle's visibility, so a
     * reused row does not keep the previous author's images or name.
     */
    protected void bindMember() {
        Member member = post.getAuthor();

        if (member != null) {
            String avatar = member.getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoader.with(context)
                  .fromUrl(avatar)
                  .overrideSize(avatarSize, avatarSize)
                  .keepGifSuffix()
                  .error(R.drawable.default_avatar)
                  .placeholder(R.drawable.default_avatar)
                  .into(avatarView);
            } else {
                avatarView.setImageResource(R.drawable.default_avatar);
            }

            String frame = null;
            // The frame URL is used only when membership, frame and image are all present;
            // otherwise the banner is cleared.
            if (member.getMembershipInfo() != null
              && member.getMembershipInfo().getPhotoFrame() != null
              && member.getMembershipInfo().getPhotoFrame().getImage() != null) {
                frame = member.getMembershipInfo().getPhotoFrame().getImage().getUrl();
            }

            if (!TextUtils.isEmpty(frame)) {
                ImageLoader.with(context)
                  .fromUrl(frame)
                  .overrideSize(bannerSize, bannerSize)
                  .into(bannerView);
            } else {
                bannerView.setImageDrawable(null);
            }

            String nameBadge = null;
            if (member.getMembershipInfo() != null
              && member.getMembershipInfo().getWornBadge() != null
              && member.getMembershipInfo().getWornBadge().getImage() != null) {
                nameBadge = member.getMembershipInfo().getWornBadge().getImage().getUrl();
            }

            if (!TextUtils.isEmpty(nameBadge)) {
                ImageLoader.with(context)
                  .fromUrl(nameBadge)
                  .into(badgeView);
            } else {
                badgeView.setImageDrawable(null);
            }

            // An active privilege paints the name with a gradient. The else branch clears it
            // because the view may have been painted for an earlier post.
            boolean isVip = member.getMembershipInfo() != null
              && member.getMembershipInfo().isActivePrivilegeEnabled();
            if (isVip) {
                AppUtils.applyGradient(nameView);
            } else {
                AppUtils.clearGradient(nameView);
            }

            nameView.setText(member.getName());

            String role = null;
            if (member.getRole() != null) {
                role = member.getRole().getName();
            }
            if (!TextUtils.isEmpty(role)) {
                subtitleView.setText(role);
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        } else {
            avatarView.setImageResource(R.drawable.default_avatar);
            bannerView.setImageDrawable(null);
            badgeView.setImageDrawable(null);
            nameView.setText(null);
            subtitleView.setVisibility(View.GONE);
        }

        // Listeners are attached even without an author; onMemberClick then does nothing.
        View.OnClickListener onClickListener = this::onMemberClick;

        avatarView.setOnClickListener(onClickListener);
        nameView.setOnClickListener(onClickListener);
    }

    /**
     * Shows the group name as a button that opens the group's feed list. It is hidden if
     * hideAuthor is set or the group or its name is missing, and skipped in layouts without the
     * button.
     */
    protected void bindAuthor() {
        Button button = itemView.findViewById(R.id.groupButton);

        if (button != null) {
            if (hideAuthor
              || post.getGroup() == null
              || post.getGroup().getName() == null) {
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
                button.setText(post.getGroup().getName());
                button.setOnClickListener(this::onAuthorClick);
            }
        }
    }

    protected void bindContent() {
        if (contentText != null) {
            if (!TextUtils.isEmpty(post.getContent())) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(post.getContent());
            } else {
                contentText.setVisibility(View.GONE);
            }
        }
    }

    protected void bindTime() {
        if (timeView != null) {
            // Hidden when the relative formatter returns empty text.
            String text = DateFormatter.formatRelative(itemView.getContext(), post.getCreateTime());

            if (!TextUtils.isEmpty(text)) {
                timeView.setText(text);
                timeView.setVisibility(View.VISIBLE);
            } else {
                timeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Verification types 1, 2 and 3 each pick an icon; any other value clears and hides the icon.
     */
    public void bindPostType() {
        if (typeIconView != null) {
            typeIconView.setVisibility(View.VISIBLE);

            int type = post.getVerificationType();

            if (type == 2) {
                typeIconView.setImageResource(R.drawable.type_icon_2);
            } else if (type == 1) {
                typeIconView.setImageResource(R.drawable.type_icon_1);
            } else if (type == 3) {
                typeIconView.setImageResource(R.drawable.type_icon_3);
            } else {
                typeIconView.setImageDrawable(null);
                typeIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the chips from scratch on each bind. Excluded topics are dropped first, so if
     * nothing remains the group is hidden; e.g. a single topic whose id equals excludedTopicId
     * hides the group.
     */
    protected void bindTopics(final List<GroupTopic> topics) {
        topicGroup.removeAllViews();

        List<GroupTopic> list = new ArrayList<>();

        if (topics != null && topics.size() > 0) {
            for (GroupTopic topic : topics) {
                if (topic.getId() == excludedTopicId) {
                    continue;
                }

                list.add(topic);
            }
        }

        if (list.size() > 0) {
            topicGroup.setVisibility(View.VISIBLE);

            for (GroupTopic topic : list) {
                // Highlighted topics inflate a different chip layout. Attach is false because
                // addView below adds the chip.
                Chip chip = (Chip) LayoutInflater.from(itemView.getContext())
                  .inflate(topic.isHighlight() ? R.layout.topic_chip_highlight : R.layout.topic_chip, topicGroup, false);

                chip.setText(CommonUtils.toHashtag(topic.getName()));
                chip.setOnClickListener(v -> onTopicClick(topic, v));

                topicGroup.addView(chip);
            }
        } else {
            topicGroup.setVisibility(View.GONE);
        }
    }

    protected void bindActions() {
        // Assigned here, so updateLikeState and toggleLike work only after a bind that found the
        // button.
        likeButton = itemView.findViewById(R.id.likeButton);

        if (likeButton != null) {
            likeButton.setOnClickListener(this::onLikeClick);
            updateLikeState();
        }

        Button button = itemView.findViewById(R.id.commentButton);

        if (button != null) {
            // Comment and read counts go through the same compact formatter as likes.
            button.setText(CommonUtils.formatCompactCount(post.getCommentCount()));
            button.setOnClickListener(this::onReplyClick);
        }

        TextView textView = itemView.findViewById(R.id.readCountText);

        if (textView != null) {
            textView.setText(CommonUtils.formatCompactCount(post.getReadCount()));
        }

        button = itemView.findViewById(R.id.shareButton);

        if (button != null) {
            button.setOnClickListener(this::onShareClick);
        }
    }

    protected void bindType() {
        if (typeView != null) {
            // The type tag shows only for level 2 posts.
            typeView.setVisibility(post.getLevel() == 2 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareResult(Result result) {
        // Results carrying another holder's share id are ignored.
        if (result.getUniqueId() != shareId) {
            return;
        }

        // A target status of success or unknown reports the share to the server, and the response
        // is not handled. Any other payload or status sends nothing.
        if (result.getPayload() instanceof ShareOption.Target
          && (((ShareOption.Target) result.getPayload()).getStatus() == ShareOption.Target.Status.UNKNOWN
          || ((ShareOption.Target) result.getPayload()).getStatus() == ShareOption.Target.Status.SUCCESS)) {
            ApiClient.getService(GroupApi.class)
              .postShare(post.getId())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe();
        }
    }

    /**
     * Subclasses must call this first, since it stores the post that every bind method reads. A
     * null or invalid post returns early and leaves the views as they were.
     */
    @CallSuper
    public void bind(Post post) {
        if (post == null || !post.isValid()) {
            return;
        }

        this.post = post;

        bindType();
        bindMember();
        bindTime();
        bindTopics(post.getTopics());
        bindContent();
        bindAuthor();
        bindActions();
        bindPostType();
    }

    /**
     * These setters take effect on the next bind, because the bind methods read the values only
     * then.
     */
    public void setHideAuthor(boolean hideAuthor) {
        this.hideAuthor = hideAuthor;
    }

    public void setExcludedTopicId(int excludedTopicId) {
        this.excludedTopicId = excludedTopicId;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
