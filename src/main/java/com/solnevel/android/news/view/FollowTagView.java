/*
 * Shows a follow button for one writer that switches between a "follow" look, a "following" look
 * and a progress spinner. Its state is an int code: 1 means a request is pending, 2 means not
 * followed and 3 means followed, and setStatus is the one place that changes the visuals. A click
 * saves the current code in previousStatus, shows the spinner and sends a follow or unfollow
 * request on the io scheduler. The result comes back on the main thread, where onFollowResult uses
 * previousStatus to choose the new code, update the Writer and report to the listener. Colours and
 * backgrounds come from XML attributes, with built-in defaults.
 */
package com.solnevel.android.news.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solnevel.android.restfulapi.news.api.NewsApiRx;
import com.solnevel.android.restfulapi.news.model.Writer;
import com.solnevel.lottery.R;

import app.network.ApiClient;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import account.AccountManager;

import deeplink.DeepLinkRouter;

public class FollowTagView extends FrameLayout {

    /**
     * onFollowChanged fires on each click while a writer is set, before the login check, with true
     * when the current code is 2 and false when it is 3; onStatusChanged fires after a request
     * finishes, with the resulting code.
     */
    public interface FollowListener {
        void onStatusChanged(int status);
        void onFollowChanged(boolean isFollowed);
    }

    private ProgressBar progressBar;
    private FrameLayout container;
    private TextView label;

    /**
     * 1 = request pending, 2 = not followed, 3 = followed; only setStatus assigns it.
     */
    private int status;
    /**
     * While a request is pending, status is 1, so this keeps the code from before the click;
     * onFollowResult reads it to tell which request finished and which state to return to on
     * failure.
     */
    private int previousStatus;
    private Writer writer;

    /**
     * The "follow" resources style code 2 and the "unfollow" resources style code 3; the ftv*
     * attributes in initView can override the defaults.
     */
    private int followTextColorRes;
    private int followBackgroundRes;
    private int followProgressColorRes;

    private int unfollowTextColorRes;
    private int unfollowBackgroundRes;
    private int unfollowProgressColorRes;

    private FollowListener listener;

    public FollowTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
    /**
     * Code 1, or any code other than 2 and 3, notifies nothing.
     */
    private void notifyFollowChanged() {
        if (listener == null) {
            return;
        }
        if (status == 2) {
            listener.onFollowChanged(true);
        } else if (status == 3) {
            listener.onFollowChanged(false);
        }
    }

    private void requestFollow() {
        // The writer is non-null here because the click handler returns early without one;
        // observeOn main thread lets the callbacks touch views.
        ApiClient.getService(NewsApiRx.class)
                .followWriter(writer.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onFollowSuccess(), e -> onFollowFailure(e));

    }

    private void initView(Context context, AttributeSet attrs) {
        // Defaults of 18dp for the spinner and 12dp for the text, used when the attribute set or a
        // given attribute is absent.
        int progressSize = AppUtils.dpToPx(context, 18);
        int textSize = AppUtils.dpToPx(context, 12);
        followBackgroundRes = R.drawable.news_follow_background;
        unfollowBackgroundRes = R.drawable.news_unfollow_background;
        followProgressColorRes = android.R.color.white;
        unfollowProgressColorRes = R.color.unfollowProgress;
        followTextColorRes = R.color.followText;
        unfollowTextColorRes = R.color.unfollowText;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FollowTagView);
            progressSize = a.getDimensionPixelSize(R.styleable.FollowTagView_ftvProgressSize, progressSize);
            textSize = a.getDimensionPixelSize(R.styleable.FollowTagView_ftvTextSize, textSize);

            followBackgroundRes = a.getResourceId(R.styleable.FollowTagView_ftvFollowBackground, followBackgroundRes);
            unfollowBackgroundRes = a.getResourceId(R.styleable.FollowTagView_ftvUnfollowBackground, unfollowBackgroundRes);

            followProgressColorRes = a.getResourceId(R.styleable.FollowTagView_ftvFollowProgressColor, followProgressColorRes);
            unfollowProgressColorRes = a.getResourceId(R.styleable.FollowTagView_ftvUnfollowProgressColor, unfollowProgressColorRes);

            followTextColorRes = a.getResourceId(R.styleable.FollowTagView_ftvFollowTextColor, followTextColorRes);
            unfollowTextColorRes = a.getResourceId(R.styleable.FollowTagView_ftvUnfollowTextColor, unfollowTextColorRes);

            a.recycle();
        }

        // With attachToRoot true the returned view is this FrameLayout, so the lookups search the
        // inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.news_follow_tag_view, this, true);
        container = view.findViewById(R.id.followContainer);
        label = view.findViewById(R.id.followLabel);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        progressBar = view.findViewById(R.id.followProgress);
        // The spinner stays hidden until setStatus(1) shows it.
        progressBar.setVisibility(GONE);
        setProgressSize(progressSize);


        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (writer == null) {
                    return;
                }
                notifyFollowChanged();
                if (!AccountManager.getInstance().isLoggedIn()) {
                    DeepLinkRouter.openLogin(getContext());
                    return;
                }
                // A pending request ignores further taps, so only one request is in flight at a
                // time.
                if (status == 1) {
                    return;
                }
                previousStatus = status;
                if (status == 2) {
                    setStatus(1);
                    // The spinner takes the tint of the look being left: the follow colour from
                    // code 2 and the unfollow colour from code 3.
                    setProgressColorRes(followProgressColorRes);
                    requestFollow();
                } else if (status == 3) {
                    setStatus(1);
                    setProgressColorRes(unfollowProgressColorRes);
                    requestUnfollow();
                }
            }
        });
    }

    /**
     * Follow and unfollow both end in onFollowResult, which only needs success or failure; the
     * Throwable is not read.
     */
    private void onFollowSuccess() throws Exception {
        onFollowResult(true);
    }

    private void onFollowFailure(Throwable e) throws Exception {
        onFollowResult(false);
    }

    private void onUnfollowSuccess() throws Exception {
        onFollowResult(true);
    }

    private void onUnfollowFailure(Throwable e) throws Exception {
        onFollowResult(false);
    }

    /**
     * For example, previousStatus 2 with success sets the writer as followed, shows code 3 and a
     * followSuccess toast, while failure restores code 2. previousStatus 3 mirrors this: success
     * marks the writer unfollowed and shows code 2, and failure keeps it followed at code 3.
     */
    private void onFollowResult(boolean success) {
        if (previousStatus == 2) {
            writer.setIsFollowed(success);
            setStatus(success ? 3 : previousStatus);
            if (listener != null) {
                listener.onStatusChanged(status);
            }
            int msgId = success ? R.string.followSuccess : R.string.followFailed;
            Toast.makeText(getContext(), msgId, Toast.LENGTH_SHORT).show();
        } else if (previousStatus == 3) {
            writer.setIsFollowed(!success);
            setStatus(success ? 2 : previousStatus);
            if (listener != null) {
                listener.onStatusChanged(status);
            }
            int msgId = success ? R.string.unfollowSuccess : R.string.unfollowFailed;
            Toast.makeText(getContext(), msgId, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestUnfollow() {
        ApiClient.getService(NewsApiRx.class)
                .unFollowWriter(writer.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onUnfollowSuccess(), e -> onUnfollowFailure(e));

    }

    public void setBackgroundRes(@DrawableRes int backgroundResId) {
        container.setBackgroundResource(backgroundResId);
    }

    public void setTextColor(@ColorInt int textColor) {
        label.setTextColor(textColor);
    }

    public void setTextColorRes(@ColorRes int textColorRes) {
        int textColor = ContextCompat.getColor(getContext(), textColorRes);
        setTextColor(textColor);
    }

    /**
     * MULTIPLY scales the drawable's colours by the given colour, so white areas take it fully and
     * dark areas stay dark.
     */
    public void setProgressColorRes(@ColorRes int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
        indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * With no params yet, LayoutParams here resolves to FrameLayout.LayoutParams because this
     * class extends FrameLayout.
     */
    public void setProgressSize(int size) {
        ViewGroup.LayoutParams lp = progressBar.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(size, size);
        } else {
            lp.width = size;
            lp.height = size;
        }
        progressBar.setLayoutParams(lp);
    }

    /**
     * Each call first resets to the label visible and the spinner hidden; code 1 then swaps them.
     * Any other unknown code keeps the old text and colours but is still stored.
     */
    public void setStatus(int status) {
        label.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        if (status == 2) {
            label.setText(R.string.follow);
            setTextColorRes(followTextColorRes);
            setBackgroundRes(followBackgroundRes);
        } else if (status == 1) {
            label.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
        } else if (status == 3) {
            label.setText(R.string.following);
            setTextColorRes(unfollowTextColorRes);
            setBackgroundRes(unfollowBackgroundRes);
        }
        this.status = status;
    }

    /**
     * Passing null leaves the current look in place, and clicks then do nothing.
     */
    public void setWriter(Writer writer) {
        this.writer = writer;
        if (writer != null) {
            int status = writer.getIsFollowed() ? 3 : 2;
            setStatus(status);
        }
    }

    /**
     * May be null; each place that calls it checks first.
     */
    public void setFollowClickListener(@Nullable FollowListener listener) {
        this.listener = listener;
    }
}
