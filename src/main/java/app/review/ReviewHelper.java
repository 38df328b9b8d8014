/*
 * Drives writing reviews and replies. showReviewDialog checks login and its arguments, then opens
 * an emoji input dialog. On send, postReview2 builds the body through createReply and buildReview
 * and posts it off the main thread. handlePostResult and handlePostError run on the main thread:
 * they hide the loading dialog and report the outcome, and on success they clear the screen's
 * entry in replyNames and pass the returned review to the callback. replyNames is static state
 * keyed by activity local class name, read when the dialog opens. flattenReviews turns reviews
 * with nested replies into one list.
 */
package app.review;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.review.api.ReviewApi;
import com.solnevel.android.restfulapi.review.model.Review;
import com.solnevel.android.restfulapi.review.model.ReviewUser;
import com.solnevel.lottery.R;

import review.emoji.EmojiInputDialog;

import callback.ReviewCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.reward.GoalRewardHelper;

import app.helper.DialogHelper;


import retrofit2.Response;

import app.util.AppUtils;

import account.AccountManager;

import app.network.ApiClient;

import deeplink.DeepLinkRouter;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import logging.Logger;

public class ReviewHelper {
    /**
     * Remembered per-screen text, keyed by the activity's local class name as returned by
     * getCurrentActivityName; being static, it is shared by every caller in the process.
     */
    private static final Map<String, String> replyNames = new HashMap<>();

    /**
     * A null or empty key is ignored. A null or empty name removes the entry instead of storing
     * it, so this method never puts an empty value in the map.
     */
    public static void setReplyName(@Nullable String activity, @Nullable String name) {
        if (TextUtils.isEmpty(activity)) {
            return;
        }

        if (TextUtils.isEmpty(name)) {
            replyNames.remove(activity);
        } else {
            replyNames.put(activity, name);
        }
    }

    public static void removeReplyName(@Nullable String activity) {
        if (TextUtils.isEmpty(activity)) {
            return;
        }

        replyNames.remove(activity);
    }

    @Nullable
    public static String getReplyName(@Nullable String activity) {
        if (TextUtils.isEmpty(activity)) {
            return null;
        }

        return replyNames.get(activity);
    }

    /**
     * With no replied review the result is a top-level review (type 1); with one it is a reply
     * (type 2) that always points at the thread's top review. Replying to top review 10 gives
     * relatedReviewId 10 and no replyId, while replying to review 25 whose relatedReviewId is 10
     * gives relatedReviewId 10 and replyId 25.
     */
    public static Review buildReview(int businessLine, int reviewSource, int relatedId, @Nullable Review reply, int score, String content) {
        Review review = new Review();
        review.setBusinessLine(businessLine);
        review.setReviewSource(reviewSource);
        review.setRelatedId(relatedId);
        if (reply != null) {
            review.setType(2);
            if (reply.getRelatedReviewId() > 0) {
                review.setRelatedReviewId(reply.getRelatedReviewId());
                review.setReplyId(reply.getId());
            } else {
                review.setRelatedReviewId(reply.getId());
            }

            // Only the replied author's id is copied into a fresh ReviewUser; with no author the
            // reviewed user stays unset.
            if (reply.getAuthorWithOwnerFlag() != null) {
                final ReviewUser reviewed = new ReviewUser();
                reviewed.setId(reply.getAuthorWithOwnerFlag().getId());
                review.setReviewed(reviewed);
            }
        } else {
            review.setType(1);
        }

        review.setScore(score);
        review.setContent(content);

        return review;
    }

    /**
     * Score is fixed at 0; with a null reply this still yields a type 1 review, which is what the
     * dialog path posts for new reviews.
     */
    public static Review createReply(int businessLine, int reviewSource, int relatedId, @Nullable Review reply, String content) {
        return buildReview(businessLine, reviewSource, relatedId, reply, 0, content);
    }

    /**
     * Review source is fixed at 2 and there is no replied review, so the result is always type 1.
     */
    public static Review createNewReview(int businessLine, int relatedId, int score, String content) {
        return buildReview(businessLine, 2, relatedId, null, score, content);
    }

    @Nullable
    public static String getCurrentActivityName(Context context) {
        // Null when the context does not unwrap to an activity, which the replyNames accessors
        // treat as having no entry.
        Activity activity = AppUtils.unwrapActivity(context);
        if (activity != null) {
            return activity.getLocalClassName();
        }
        return null;
    }

    /**
     * A finishing activity skips all success handling, so the remembered text is kept and the
     * callback is not called. A 400 shows the server's error through the response; any other
     * failure code shows a generic error.
     */
    private static void handlePostResult(BaseActivity activity, String activityName, ReviewCallback callback, Context context, Response<Review> response) throws Exception {
        activity.hideLoadingDialog();
        if (response.isSuccessful()) {
            if (activity.isFinishing()) return;

            // 回复成功后清除该页面记住的内容
            removeReplyName(activityName);

            // 后端返回的积分提示
            GoalRewardHelper.show(activity, GoalRewardHelper.parse(response.headers().get("X-Goal-Reward")));

            if (null != callback) {
                callback.onReviewPosted(response.body());
            }
        } else if (response.code() == 400) {
            DialogHelper.showErrorDialogDefault(context, response);
        } else {
            DialogHelper.showError(context);
        }
    }

    /**
     * Any request failure hides the loading dialog and shows the generic error; the throwable
     * itself is not inspected.
     */
    private static void handlePostError(BaseActivity activity, Context context, Throwable throwable) throws Exception {
        activity.hideLoadingDialog();
        DialogHelper.showError(context);
    }

    /**
     * A non-empty app string is prepended to the typed text with no separator: app "ab" and input
     * "cd" post "abcd". The request runs on the IO scheduler, results return on the main thread,
     * and the subscription goes to disposeOnDestroy. The input dialog is dismissed right after
     * subscribing, before any response, while the loading dialog stays up until a handler hides
     * it.
     */
    private static void postReview2(BaseActivity activity, int businessLine, int reviewSource, int relatedId, Review reply, String app, String activityName, ReviewCallback callback, Context context, EmojiInputDialog dialog, String input) {
        activity.showLoadingDialog();

        final Review review = createReply(businessLine, reviewSource, relatedId, reply, TextUtils.isEmpty(app) ? input : (app + input));
        activity.disposeOnDestroy(ApiClient.getService(ReviewApi.class)
                .postReview(review)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handlePostResult(activity, activityName, callback, context, response)
                        , error -> handlePostError(activity, context, error)));
        dialog.dismiss();
    }

    // 把树形结构的评论转成一维列表
    @NonNull
    public static List<Review> flattenReviews(@Nullable List<Review> reviews) {
        // Always returns a new list, empty for null or empty input.
        if (reviews == null || reviews.isEmpty()) {
            return new ArrayList<>();
        }

        List<Review> realReviews = new ArrayList<>();
        // Only one level is flattened: each review is followed by its direct replies, so [A with
        // replies B and C, D] becomes [A, B, C, D], and replies nested under B are not added.
        for (Review review : reviews) {
            realReviews.add(review);
            List<Review> replies = review.getReplies();
            if (replies != null && !replies.isEmpty()) {
                realReviews.addAll(replies);
            }
        }

        return realReviews;
    }

    /**
     * 写评论或者写回复入口
     *
     * @param type 1 写评论, 2 写回复
     */
    public static void showReviewDialog(Context context, int businessLine, int relatedId, int reviewSource, @Nullable Review reply, @Nullable String app, int type, ReviewCallback callback) {
        // Logged-out users are sent to login and no dialog opens.
        if (!AccountManager.getInstance().isLoggedIn()) {
            DeepLinkRouter.openLogin(context);
            return;
        }

        // A reply without a replied review is logged and dropped; this check lets the later type 2
        // branch use reply without a null check.
        if (type == 2 && reply == null) {
            Logger.log("must set replied review");
            return;
        }

        BaseActivity activity;
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        } else {
            activity = null;
        }

        // Only a BaseActivity can show the loading dialog and own the subscription, so any other
        // context returns silently.
        if (activity == null) {
            return;
        }

        final String activityName = getCurrentActivityName(context);
        final String name = getReplyName(activityName);
        String formatName;
        // A reply whose author is known gets "@" plus that author's display name; everything else,
        // including new reviews, uses the defaultName string.
        if (type == 2 && reply.getAuthorWithOwnerFlag() != null) {
            formatName = "@" + reply.getAuthorWithOwnerFlag().getDisplayName();
        } else {
            formatName = context.getString(R.string.defaultName);
        }
        final EmojiInputDialog dialog = new EmojiInputDialog(context, name, formatName);
        // The listener captures the values given here, so each send builds and posts one review
        // for this same target.
        dialog.setOnSendListener(content -> postReview2(activity, businessLine, reviewSource, relatedId, reply, app, activityName, callback, context, dialog, content));
        dialog.show();
    }

    /**
     * 回复某条评论
     *
     * @param reply 被回复的评论
     */
    public static void replyToReview(Context context, int businessLine, int relatedId, int reviewSource, @NonNull Review reply, @Nullable String app, ReviewCallback callback) {
        // Entry for replies (type 2); reply must be non-null or showReviewDialog logs and returns.
        showReviewDialog(context, businessLine, relatedId, reviewSource, reply, app, 2, callback);
    }

    /**
     * 写一个评论接口
     */
    public static void writeNewReview(Context context, int businessLine, int relatedId, int reviewSource, ReviewCallback callback) {
        // New review with no replied review and no app prefix.
        showReviewDialog(context, businessLine, relatedId, reviewSource, null, null, 1, callback);
    }

    public static void writeNewReviewWithText(Context context, int businessLine, int relatedId, @Nullable String app, ReviewCallback callback) {
        // Like writeNewReview, but the review source is fixed at 2 and the app prefix is added to
        // the posted text.
        showReviewDialog(context, businessLine, relatedId, 2, null, app, 1, callback);
    }
}
