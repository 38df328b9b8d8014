/*
 * Binds the detail view of a group post, including an optional lucky-draw section, a vote view, a
 * banner ad and translation of the post text. bindPost is the entry point: it binds the base post,
 * cancels any running countdown, stores the two ad sources and then calls refresh, which redraws
 * the draw section from post.getDraw(). Joining goes from the join button through a login check
 * and an optional full-screen ad to the join request; a successful response replaces the post's
 * draw and calls refresh again. The probability button goes through a second ad flow to a
 * probability request, whose response restarts the countdown. State shared across these calls
 * includes post, draw, probabilityAddition, countDownTimer and the translation disposable.
 */
package app.group.view;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.group.activity.GroupDrawPlayersActivity;
import com.solnevel.android.group.activity.GroupDrawWinnersActivity;
import com.solnevel.android.group.activity.GroupShortVideoActivity;
import com.solnevel.android.group.view.VoteView;
import com.solnevel.android.media.video.youtube.ActivityYouTubePlayer;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.group.api.GroupApi;
import com.solnevel.android.restfulapi.group.model.DrawCondition;
import com.solnevel.android.restfulapi.group.model.DrawPlayerInfo;
import com.solnevel.android.restfulapi.group.model.DrawPrizeInfo;
import com.solnevel.android.restfulapi.group.model.DrawProbabilityAddition;
import com.solnevel.android.restfulapi.group.model.ErrorStatus;
import com.solnevel.android.restfulapi.group.model.Member;
import com.solnevel.android.restfulapi.group.model.Post;
import com.solnevel.android.restfulapi.group.model.PostDraw;
import com.solnevel.android.restfulapi.group.model.ProbabilityAdditionRequest;
import com.solnevel.android.restfulapi.group.model.ProbabilityAdditionResponse;
import com.solnevel.android.restfulapi.group.model.TranslationResult;
import com.solnevel.android.restfulapi.group.model.Video;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ads3.FullScreenAdLoader;
import account.AccountManager;
import app.ads.reward.RewardAdLoader;
import app.gallery.ImageGalleryBuilder;
import app.helper.DialogHelper;
import app.image.ImageLoader;
import app.image.overlay.ImageTransformation;
import app.network.ApiClient;
import app.res.R;
import app.ui2.ImagePagerAdapter;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util2.CommonUtils;
import deeplink.DeepLinkRouter;
import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Requires its item view to sit inside a BaseActivity. That activity is used to show and hide the
 * loading dialog, to present ads and to register request disposables through disposeOnDestroy.
 */
public class GroupPostDetailViewHolder extends MediaPostViewHolder
{
    private final BaseActivity baseActivity;
    /**
     * Set by bindPost. The first source gates joining the draw and the second gates a probability
     * boost.
     */
    private AdSource firstAdSource;
    private AdSource secondAdSource;
    /**
     * Reset to false whenever a rewarded ad loads or fails, so a reward earned on an earlier ad
     * never counts for a later one.
     */
    private boolean adWatchPending;
    /**
     * This is the constraint-layout Group, not the API model; it shows or hides the whole draw
     * section in one call.
     */
    private Group drawGroup;
    private LinearLayout contentLayout;
    private final Button translateButton;
    private Group imageGroup;
    private ViewPager imagePager;
    private TextView timeText;
    /**
     * Re-read from post on every refresh. A null value hides the draw section, and the draw
     * helpers are then not called.
     */
    private PostDraw draw;
    private TextView conditionText;
    private TextView probabilityText;
    private PageIndicatorView pageIndicator;
    private Button probabilityButton;
    private Button joinButton;
    private LinearLayout drawContainer;
    private TextView prizeText;
    private TextView prizeNameText;
    private TextView drawHintText;
    private Button winnersButton;
    private Button playersButton;
    private LinearLayout memberLayout;
    /**
     * The type-1 entry chosen by bindProbabilityAddition. It feeds the countdown, the probability
     * text and the button's enabled state.
     */
    private DrawProbabilityAddition probabilityAddition;
    /**
     * bindPost cancels this timer before rebinding, so a recycled holder does not keep ticking for
     * an old post.
     */
    private CountDownTimer countDownTimer;
    private final AdView adView;
    private final VoteView voteView;

    /**
     * Fails fast with IllegalArgumentException when the hosting activity is not a BaseActivity,
     * because the ad and join flows depend on it.
     */
    public GroupPostDetailViewHolder(View itemView)
    {
        super(itemView);
        Activity activity = AppUtils.activityOf(itemView);
        if (!(activity instanceof BaseActivity))
        {
            throw new IllegalArgumentException("Cannot find a BaseActivity form the item view of GroupPostDetailViewHolder.");
        }
        baseActivity = (BaseActivity) activity;
        translateButton = itemView.findViewById(R.id.translate_button);
        bindViews();
        adView = itemView.findViewById(R.id.ad_view);
        voteView = itemView.findViewById(R.id.vote_view);
        // Removes any click listener from the row and the content text, so tapping them does
        // nothing on this screen.
        itemView.setOnClickListener(null);
        contentText.setOnClickListener(null);
    }

    /**
     * Maps the draw status onto the join button, the result container and the probability views.
     * The open and awaiting statuses use the padded container style and keep the join button
     * visible. The finished status switches to the flat style and shows the result block. Any
     * other status hides the result, probability and join views.
     */
    private void updateDrawState()
    {
        int status = draw.getStatus();
        if (status == 1) //进行中
        {
            drawContainer.setVisibility(View.GONE);
            setContainerStyle(true);
            joinButton.setVisibility(View.VISIBLE);
            // A user who has joined sees the probability boost, if one exists, and a disabled
            // button.
            if (draw.isJoined()) //已经参与
            {
                bindProbabilityAddition();
                joinButton.setEnabled(false);
                joinButton.setText(R.string.already_joined);
            }
            else //未参与
            {
                setProbabilityVisible(View.GONE);
                joinButton.setEnabled(true);
                // Joining starts with the first ad flow. The click listener is attached only on
                // this path.
                joinButton.setOnClickListener(this::onFirstAdClick);
                joinButton.setText(R.string.join_lottery);
            }
        }
        else if (status == 2) //等待开奖
        {
            drawContainer.setVisibility(View.GONE);
            setContainerStyle(true);
            joinButton.setVisibility(View.VISIBLE);
            // In the awaiting state the button is always disabled and labelled as joined, whatever
            // isJoined returns.
            joinButton.setEnabled(false);
            joinButton.setText(R.string.already_joined);
            if (draw.isJoined())
            {
                bindProbabilityAddition();
            }
            else //未参与
            {
                setProbabilityVisible(View.GONE);
            }
        }
        else if (status == 3) //开奖完成
        {
            setContainerStyle(false);
            drawContainer.setVisibility(View.VISIBLE);
            conditionText.setVisibility(View.GONE);
            setProbabilityVisible(View.GONE);
            joinButton.setVisibility(View.GONE);
            DrawPlayerInfo info = draw.getMyDraw();
            // A non-empty win list means the user won; only the first prize in it is shown.
            if (info != null && info.getWinPrizes() != null && !info.getWinPrizes().isEmpty()) //已中奖
            {
                // The level name fills the congratulations template and the prize name is shown on
                // its own line; each part is hidden when empty.
                DrawPrizeInfo prizeInfo = info.getWinPrizes().get(0);
                if (!TextUtils.isEmpty(prizeInfo.getLevelName()))
                {
                    prizeText.setText(context.getString(R.string.congratulations_you_got, prizeInfo.getLevelName()));
                    prizeText.setVisibility(View.VISIBLE);
                }
                else
                {
                    prizeText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(prizeInfo.getName()))
                {
                    prizeNameText.setText(prizeInfo.getName());
                    prizeNameText.setVisibility(View.VISIBLE);
                }
                else
                {
                    prizeNameText.setVisibility(View.GONE);
                }
                drawHintText.setText(R.string.contact_organizer);
            }
            else if (draw.isJoined()) //未中奖
            {
                prizeText.setText(R.string.not_winning);
                prizeNameText.setVisibility(View.GONE);
                drawHintText.setText(R.string.thanks_for_participating);
            }
            else //未参与
            {
                prizeText.setText(R.string.draw_completed);
                prizeNameText.setVisibility(View.GONE);
                drawHintText.setVisibility(View.GONE);
            }
            // The winners button gets its listener only once the draw has finished.
            winnersButton.setOnClickListener(this::onWinnersClick);
        }
        else
        {
            // Unknown statuses fall back to the flat style with every draw control hidden.
            setContainerStyle(false);
            drawContainer.setVisibility(View.GONE);
            setProbabilityVisible(View.GONE);
            joinButton.setVisibility(View.GONE);
        }
    }

    /**
     * Called from bindPost and again after a successful join has replaced the draw. Every helper
     * after the null check dereferences draw, so they must stay behind that check.
     */
    private void refresh()
    {
        draw = post.getDraw();
        if (draw == null)
        {
            drawGroup.setVisibility(View.GONE);
            return;
        }
        drawGroup.setVisibility(View.VISIBLE);
        bindImages2();
        bindInfo();
        bindCondition();
        updateDrawState();
        bindMembers();
    }

    /**
     * Shows the players button with the total count, plus at most eight avatars taken from the
     * player list. For example, a count of 25 with 12 listed members gives a button for 25 and
     * eight avatars.
     */
    private void bindMembers()
    {
        int playerCount = draw.getPlayerCount();
        if (playerCount > 0)
        {
            playersButton.setVisibility(View.VISIBLE);
            // The click handler passes along the count read at bind time.
            playersButton.setOnClickListener(v -> onPlayersClick(playerCount, v));
            playersButton.setText(context.getString(R.string.player_count, playerCount));
        }
        else
        {
            playersButton.setVisibility(View.GONE);
        }

        List<Member> members = draw.getPlayerList();
        if (members != null && !members.isEmpty())
        {
            memberLayout.setVisibility(View.VISIBLE);
            // Old avatars are removed first because the holder can be bound many times.
            memberLayout.removeAllViews();
            int size = Math.min(members.size(), 8);

            // 添加头像
            for (int i = 0; i < size; i++)
            {
                ImageView avatarImage = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_member, memberLayout, false);
                // Every avatar after the first gets a start margin, which spaces them along the
                // row.
                if (i > 0)
                {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) avatarImage.getLayoutParams();
                    params.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen._10sdp));
                    avatarImage.setLayoutParams(params);
                }
                memberLayout.addView(avatarImage);
                int imageSize = context.getResources().getDimensionPixelSize(R.dimen._28sdp);
                ImageLoader.with(context)
                        .fromUrl(members.get(i).getAvatar())
                        .overrideSize(imageSize, imageSize)
                        .keepGifSuffix()
                        .error(R.drawable.ic_member_default)
                        .placeholder(R.drawable.ic_member_default)
                        .into(avatarImage);
            }
        }
        else
        {
            memberLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the text built from the prize list in the view looked up as draw_time_text, and hides
     * that view when the text is empty.
     */
    private void bindInfo()
    {
        String text = CommonUtils.buildPrizeText(context, draw.getPrizeList());
        if (!TextUtils.isEmpty(text))
        {
            timeText.setText(text);
            timeText.setVisibility(View.VISIBLE);
        }
        else
        {
            timeText.setVisibility(View.GONE);
        }
    }

    /**
     * Pages through the draw's own images, separate from the post images. The page indicator
     * appears only when there are two or more.
     */
    private void bindImages2()
    {
        List<com.solnevel.android.restfulapi.common.model.Image> images = draw.getImages();
        if (images == null || images.isEmpty())
        {
            imageGroup.setVisibility(View.GONE);
        }
        else
        {
            imagePager.setAdapter(new ImagePagerAdapter(images));
            pageIndicator.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Renders the probability boost for a remaining time in milliseconds. For example, with
     * remaining 2, millis 65000 gives the label "desc 01:05" and a disabled button, while millis 0
     * gives "desc" and an enabled button.
     */
    private void updateProbabilityTimer(long millis)
    {
        String probabilityDesc = probabilityAddition.getProbabilityDesc();
        if (!TextUtils.isEmpty(probabilityDesc))
        {
            probabilityText.setVisibility(View.VISIBLE);
            probabilityText.setText(probabilityDesc);
        }
        else
        {
            probabilityText.setVisibility(View.GONE);
        }

        String button2Desc = probabilityAddition.getConditionDesc();
        if (!TextUtils.isEmpty(button2Desc))
        {
            probabilityButton.setVisibility(View.VISIBLE);
            if (millis > 0)
            {
                // The mm:ss suffix is appended only while time is left.
                button2Desc += " " + formatTime(millis);
            }
            probabilityButton.setText(button2Desc);
        }
        else
        {
            probabilityButton.setVisibility(View.GONE);
        }
        // The button is enabled only when the wait is over and getRemaining() is above zero. The
        // enabled state is set even while the button is hidden.
        probabilityButton.setEnabled(millis <= 0 && probabilityAddition.getRemaining() > 0);
    }

    /**
     * These small handlers adapt the flows to View.OnClickListener method references.
     */
    private void onFirstAdClick(View view)
    {
        watchFirstAd();
    }

    private void onSecondAdClick(View view)
    {
        watchSecondAd();
    }

    private void onTranslateClick(View view)
    {
        toggleTranslation();
    }

    /**
     * Logged-out users are sent to login and nothing is joined. With a source set, the join
     * request runs when the ad closes or fails to load, so an ad error never blocks joining. With
     * no source, the join request runs at once.
     */
    private void watchFirstAd()
    {
        if (!AccountManager.getInstance().isLoggedIn())
        {
            DeepLinkRouter.openLogin(context);
            return;
        }
        // The dialog shown here is hidden by the ad callbacks, or by onJoinResponse or
        // onJoinError.
        baseActivity.showLoadingDialog();
        if (firstAdSource != null)
        {
            FullScreenAdLoader adLoader = new FullScreenAdLoader(context, firstAdSource);
            adLoader.setListener(new FullScreenAdLoader.Listener()
            {
                @Override
                public void onAdLoaded(@NonNull FullScreenAdLoader loader)
                {
                    baseActivity.hideLoadingDialog();
                    loader.show(baseActivity);
                }

                @Override
                public void onAdFailed(@NonNull FullScreenAdLoader loader)
                {
                    baseActivity.hideLoadingDialog();
                    joinDraw2();
                }

                @Override
                public void onAdShown(@NonNull FullScreenAdLoader loader)
                {
                }

                @Override
                public void onAdClosed(@NonNull FullScreenAdLoader loader)
                {
                    joinDraw2();
                }
            });
            adLoader.load();
        }
        else
        {
            joinDraw2();
        }
    }

    /**
     * Ad flow that leads to addProbability. A source FullScreenAdLoader handles uses its listener. A
     * rewarded source only adds probability if onRewarded2 fired before the ad closed. With no
     * source, probability is requested directly.
     */
    private void watchSecondAd()
    {
        if (!AccountManager.getInstance().isLoggedIn())
        {
            DeepLinkRouter.openLogin(context);
            return;
        }
        // The dialog is hidden when the ad loads or fails. With no source, onProbabilityAdded or
        // onJoinCancelled hides it.
        baseActivity.showLoadingDialog();
        if (secondAdSource != null)
        {
            // FullScreenAdLoader is checked first; a source it supports adds probability on close,
            // with no reward check.
            if (FullScreenAdLoader.isSupported(secondAdSource))
            {
                FullScreenAdLoader adLoader = new FullScreenAdLoader(context, secondAdSource);
                adLoader.setListener(new FullScreenAdLoader.Listener()
                {
                    @Override
                    public void onAdLoaded(@NonNull FullScreenAdLoader loader)
                    {
                        baseActivity.hideLoadingDialog();
                        loader.show(baseActivity);
                    }

                    @Override
                    public void onAdFailed(@NonNull FullScreenAdLoader loader)
                    {
                        baseActivity.hideLoadingDialog();
                        // A failed ad only shows a toast. Unlike the first flow, no request
                        // follows.
                        Toast.makeText(baseActivity, R.string.loading_failed_hint, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAdShown(@NonNull FullScreenAdLoader loader)
                    {
                    }

                    @Override
                    public void onAdClosed(@NonNull FullScreenAdLoader loader)
                    {
                        addProbability();
                    }
                });
                adLoader.load();
            }
            else if (RewardAdLoader.isRewardedSource(secondAdSource))
            {
                RewardAdLoader rewardAdLoader = new RewardAdLoader(context);
                rewardAdLoader.setListener(new RewardAdLoader.RewardAdListener()
                {
                    @Override
                    public void onLoaded(@NonNull RewardAdLoader loader)
                    {
                        // Clearing the flag on each load keeps the grant tied to a reward earned
                        // on this ad.
                        adWatchPending = false;
                        baseActivity.hideLoadingDialog();
                        loader.show(baseActivity);
                    }

                    @Override
                    public void onFailed(@NonNull RewardAdLoader loader)
                    {
                        adWatchPending = false;
                        baseActivity.hideLoadingDialog();
                        Toast.makeText(baseActivity, R.string.loading_failed_hint, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onClosed(@NonNull RewardAdLoader loader)
                    {
                        if (adWatchPending)
                        {
                            addProbability();
                        }
                    }

                    @Override
                    public void onRewarded(@NonNull RewardAdLoader loader)
                    {
                        adWatchPending = true;
                    }
                });
                // The source is passed to loadAdSources here, whereas the full-screen path takes
                // it in the constructor.
                rewardAdLoader.loadAdSources(secondAdSource);
            }
        }
        else
        {
            addProbability();
        }
    }

    /**
     * Switches between the original and the translated text and records the choice on post, so
     * bindContent shows the same side after a rebind. When no translation is cached, it starts a
     * request and marks the post as showing the translation before the result arrives.
     */
    private void toggleTranslation()
    {
        if (post.isShowTranslatedContent())
        {
            contentText.setText(post.getContent());
            // translateButton can be null when the layout has no translate_button view, hence the
            // null checks.
            if (post.isTranslatable() && translateButton != null)
            {
                translateButton.setText(R.string.translate);
            }
            post.setShowTranslatedContent(false);
        }
        else
        {
            if (TextUtils.isEmpty(post.getTranslatedContent()))
            {
                requestTranslation();
            }
            else
            {
                contentText.setText(post.getTranslatedContent());
                if (post.isTranslatable() && translateButton != null)
                {
                    translateButton.setText(R.string.view_original);
                }
            }
            post.setShowTranslatedContent(true);
        }
    }

    /**
     * Disposes any earlier translation request first, so only one result can reach onTranslated.
     * The button stays disabled with a progress label until onTranslated or onTranslateError
     * enables it again.
     */
    private void requestTranslation()
    {
        if (disposable != null)
        {
            disposable.dispose();
            disposable = null;
        }
        if (post.isTranslatable() && translateButton != null)
        {
            translateButton.setEnabled(false);
            translateButton.setText(context.getString(R.string.getting_translation));
        }
        int postId = post.getId();
        // The call runs on the io scheduler and its result is delivered on the main thread, where
        // the views are updated.
        disposable = ApiClient.getService(GroupApi.class)
                .getTranslateResult(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onTranslated(result), this::onTranslateError);
    }

    /**
     * getInterval() is used as milliseconds and drawn immediately. A positive interval starts a
     * timer that ticks every second, and onFinish draws zero, which enables the button if uses
     * remain. An interval of zero or less gives only the single immediate update.
     */
    private void startCountDown()
    {
        int remaining = probabilityAddition.getInterval();
        updateProbabilityTimer(remaining);
        if (remaining > 0)
        {
            countDownTimer = new CountDownTimer(remaining, 1000)
            {
                @Override
                public void onTick(long millisUntilFinished)
                {
                    updateProbabilityTimer(millisUntilFinished);
                }

                @Override
                public void onFinish()
                {
                    updateProbabilityTimer(0);
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Converts whole seconds to mm:ss, with minutes never wrapped into hours. For example, 3725000
     * ms gives "62:05", and 999 ms truncates to "00:00".
     */
    private String formatTime(long millis)
    {
        int totalSeconds = (int) (millis / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60);
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * Looks up the draw-section views. This must run before refresh or any draw helper touches
     * them, which the constructor ensures.
     */
    private void bindViews()
    {
        drawGroup = itemView.findViewById(R.id.draw_group);
        contentLayout = itemView.findViewById(R.id.draw_content_layout);
        imageGroup = itemView.findViewById(R.id.draw_image_group);
        imagePager = itemView.findViewById(R.id.draw_image_pager);
        pageIndicator = itemView.findViewById(R.id.page_indicator);
        timeText = itemView.findViewById(R.id.draw_time_text);
        conditionText = itemView.findViewById(R.id.condition_text);
        probabilityText = itemView.findViewById(R.id.probability_text);
        probabilityButton = itemView.findViewById(R.id.probability_button);
        joinButton = itemView.findViewById(R.id.join_button);
        drawContainer = itemView.findViewById(R.id.draw_result_layout);
        prizeText = itemView.findViewById(R.id.prize_text);
        prizeNameText = itemView.findViewById(R.id.prize_name_text);
        drawHintText = itemView.findViewById(R.id.draw_hint_text);
        winnersButton = itemView.findViewById(R.id.winners_button);
        playersButton = itemView.findViewById(R.id.players_button);
        memberLayout = itemView.findViewById(R.id.member_layout);
    }

    /**
     * A null or empty result leaves the post unchanged and only re-enables the button. A
     * successful result is cached on post, marked as shown, and the content is switched to full
     * length.
     */
    private void onTranslated(TranslationResult result)
    {
        translateButton.setEnabled(true);
        if (result != null && !TextUtils.isEmpty(result.getTranslatedContent()))
        {
            post.setTranslatedContent(result.getTranslatedContent());
            post.setShowTranslatedContent(true);
            post.setShowFullContent(true);
            contentText.setText(post.getTranslatedContent());
            if (post.isTranslatable())
            {
                translateButton.setText(R.string.view_original);
            }
        }
    }

    /**
     * Errors only re-enable the button; no message is shown to the user.
     */
    private void onTranslateError(Throwable e)
    {
        if (post.isTranslatable() && translateButton != null)
        {
            translateButton.setEnabled(true);
        }
    }

    /**
     * On success, the returned draw replaces the post's draw and refresh redraws the section in
     * its new state. A 400 response body is parsed as ErrorStatus: status 1 means already joined
     * and 2 means already drawn, and each shows a toast. Other codes and statuses change nothing
     * visible. Exceptions from reading or parsing the body are caught and printed here.
     */
    private void onJoinResponse(Response<PostDraw> response) throws Exception
    {
        // The dialog is hidden before anything else, so no failure below can leave it on screen.
        baseActivity.hideLoadingDialog();
        try
        {
            if (response.isSuccessful())
            {
                PostDraw joinedDraw = response.body();
                post.setDraw(joinedDraw);
                refresh();
            }
            else if (response.code() == 400)
            {
                String errBody = response.errorBody().string();
                ErrorStatus errStatus = JsonUtils.fromJson(errBody, ErrorStatus.class);
                if (errStatus.getStatus() == 1)//已参与
                {
                    Toast.makeText(context, R.string.draw_already_joined, Toast.LENGTH_SHORT).show();
                }
                else if (errStatus.getStatus() == 2) //已开奖
                {
                    Toast.makeText(context, R.string.draw_completed, Toast.LENGTH_SHORT).show();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Network failures hide the dialog and show a generic error dialog.
     */
    private void onJoinError(Throwable error) throws Exception
    {
        baseActivity.hideLoadingDialog();
        DialogHelper.showError(context);
    }

    /**
     * Returns quietly when no post is bound. The subscription is registered with the activity
     * through disposeOnDestroy, tying it to the activity rather than to this holder.
     */
    private void joinDraw2()
    {
        if (post == null)
        {
            return;
        }
        Disposable d = ApiClient.getService(GroupApi.class)
                .joinDraw(post.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onJoinResponse(response), this::onJoinError);
        baseActivity.disposeOnDestroy(d);
    }

    /**
     * Copies the server's new remaining count, interval and description into the held addition,
     * then restarts the countdown so the button reflects the new wait.
     */
    private void onProbabilityAdded(ProbabilityAdditionResponse response) throws Exception
    {
        baseActivity.hideLoadingDialog();
        Toast.makeText(context, R.string.already_got_probability, Toast.LENGTH_SHORT).show();
        probabilityAddition.setRemaining(response.getRemaining());
        probabilityAddition.setInterval(response.getInterval());
        probabilityAddition.setProbabilityDesc(response.getProbabilityDesc());
        startCountDown();
    }

    private void addProbability()
    {
        // Failures go to onJoinCancelled, which only hides the loading dialog.
        Disposable d = ApiClient.getService(GroupApi.class)
                .postProbabilityAddition(post.getId(), new ProbabilityAdditionRequest(1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onProbabilityAdded(response), this::onJoinCancelled);
        baseActivity.disposeOnDestroy(d);
    }

    private void onJoinCancelled(Throwable throwable) throws Exception
    {
        baseActivity.hideLoadingDialog();
    }

    /**
     * Passing true gives the padded card background used while the draw is open or awaiting its
     * result. Passing false strips the padding and background for finished or unknown states.
     */
    private void setContainerStyle(boolean adapt)
    {
        if (adapt)
        {
            contentLayout.setPadding(
                    itemView.getContext().getResources().getDimensionPixelSize(R.dimen._11sdp),
                    itemView.getContext().getResources().getDimensionPixelSize(R.dimen._12sdp),
                    itemView.getContext().getResources().getDimensionPixelSize(R.dimen.draw_container_padding_end),
                    itemView.getContext().getResources().getDimensionPixelSize(R.dimen._9sdp)
            );
            contentLayout.setBackgroundResource(R.drawable.bg_post_draw_container);
        }
        else
        {
            contentLayout.setPadding(0, 0, 0, 0);
            contentLayout.setBackground(null);
        }
    }

    /**
     * The probability text and its button always share the same visibility.
     */
    private void setProbabilityVisible(int visibility)
    {
        probabilityText.setVisibility(visibility);
        probabilityButton.setVisibility(visibility);
    }

    /**
     * Only the first condition's description is shown.
     */
    private void bindCondition()
    {
        List<DrawCondition> conditionList = draw.getConditions();
        if (conditionList == null || conditionList.isEmpty())
        {
            conditionText.setVisibility(View.GONE);
        }
        else
        {
            DrawCondition condition = conditionList.get(0);
            conditionText.setText(condition.getConditionDesc());
        }
    }

    /**
     * Hides the probability views, then acts on the first addition of type 1 only. It stores that
     * addition, shows the views, wires the button to the second ad flow and starts the countdown.
     * With no type-1 entry, the views stay hidden.
     */
    private void bindProbabilityAddition()
    {
        setProbabilityVisible(View.GONE);
        List<DrawProbabilityAddition> probabilityList = draw.getProbabilityAddition();
        if (probabilityList == null || probabilityList.isEmpty())
        {
            return;
        }
        for (DrawProbabilityAddition addition : probabilityList)
        {
            if (addition.getType() == 1)
            {
                setProbabilityVisible(View.VISIBLE);
                probabilityAddition = addition;
                probabilityButton.setOnClickListener(this::onSecondAdClick);
                startCountDown();
                return;
            }
        }
    }

    /**
     * Available width is the display width minus two paddings. An image narrower than 55% of that
     * keeps its own width and wraps its content; any other image fills the row at the full width.
     * Height follows the aspect ratio. For example, with an available width of 1000, a 400x300
     * image is under 550 and loads at 400x300, while a 1200x800 image loads at 1000x666.
     */
    @Override
    protected void bindImages()
    {
        LinearLayout layout = itemView.findViewById(R.id.image_layout);
        // The layout is cleared first because this runs on every bind.
        layout.removeAllViews();

        List<Image> images = post.getImages();
        if (images == null || images.size() == 0)
        {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);

        int metaPadding = context.getResources().getDimensionPixelSize(R.dimen._15sdp);
        int contentPadding = context.getResources().getDimensionPixelSize(R.dimen._2sdp);
        int width = AppUtils.getDisplaySize(context).x - metaPadding - contentPadding;
        // The gallery list uses the original URLs, while the inline views load getUrl. The same
        // list is shared by every click handler, each with its own tapped index.
        ArrayList<com.solnevel.imagegallery.model.Image> imageGallery = new ArrayList<>();
        for (com.solnevel.android.restfulapi.common.model.Image img : images)
        {
            com.solnevel.imagegallery.model.Image galleryImage = new com.solnevel.imagegallery.model.Image();
            galleryImage.setUrl(img.getOriginalUrl());
            imageGallery.add(galleryImage);
        }
        ImageView[] imageViews = new ImageView[images.size()];
        for (int i = 0; i < images.size(); i++)
        {
            Image image = images.get(i);
            imageViews[i] = (ImageView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_post_image, layout, false);
            int targetWidth = width;
            int targetHeight = 0;
            int layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            if (image.getWidth() < width * 0.55) //原图尺寸较小
            {
                targetWidth = image.getWidth();
                layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageViews[i].getLayoutParams();
            params.width = layoutWidth;
            imageViews[i].setLayoutParams(params);
            layout.addView(imageViews[i]);

            if (image.getWidth() > 0 && image.getHeight() > 0)
            {
                // When either dimension is unknown, the height stays 0. The float multiplication
                // keeps the ratio from being truncated early.
                targetHeight = (int) ((float) targetWidth * image.getHeight() / image.getWidth());
            }
            ImageLoader.with(context)
                    .fromUrl(image.getUrl())
                    .overrideSize(targetWidth, targetHeight)
                    .autoGifThumbnail()
                    .enableOverrideSize()
                    .setOverlay(new ImageTransformation())
                    .placeholder(R.drawable.bg_loading_image)
                    .error(R.drawable.bg_loading_image)
                    .into(imageViews[i]);

            // A per-iteration copy of the index is captured by the click lambda.
            int position = i;
            imageViews[i].setOnClickListener(v -> openImage(imageGallery, position, v));
        }
    }

    /**
     * Reuses the superclass's video view and adds a click that opens the player.
     */
    @Override
    protected ImageView bindVideo()
    {
        ImageView imageView = super.bindVideo();
        imageView.setOnClickListener(this::openVideo);
        return imageView;
    }

    private void openImage(ArrayList<com.solnevel.imagegallery.model.Image> images, int position, View view)
    {
        ImageGalleryBuilder.getInstance()
                .builder()
                .setImages(images)
                .setPosition(position)
                .start(context);
    }

    /**
     * Only the first video is used. Type 1 opens the YouTube player with its related id, type 2
     * opens the short-video screen, and any other type does nothing.
     */
    private void openVideo(View view)
    {
        Video video = post.getVideo().get(0);
        if (video != null)
        {
            if (video.getType() == 1)
            {
                ActivityYouTubePlayer.start(itemView.getContext(), video.getRelatedId());
            }
            else if (video.getType() == 2)
            {
                GroupShortVideoActivity.start(itemView.getContext(), video);
            }
        }
    }

    /**
     * Shows the translated text only when the post is marked for it and a translation is cached.
     * An empty translation falls back to the original and clears the flag, so the button label
     * matches the text. Empty content hides both the text and the button.
     */
    @Override
    protected void bindContent()
    {
        if (!TextUtils.isEmpty(post.getContent()))
        {
            contentText.setVisibility(View.VISIBLE);
            if (post.isTranslatable())
            {
                translateButton.setVisibility(View.VISIBLE);
            }
            String content;
            if (post.isShowTranslatedContent())
            {
                content = post.getTranslatedContent();
            }
            else
            {
                content = post.getContent();
            }
            if (TextUtils.isEmpty(content))
            {
                content = post.getContent();
                post.setShowTranslatedContent(false);
            }
            contentText.setText(content);
            if (post.isTranslatable())
            {
                translateButton.setText(post.isShowTranslatedContent() ?
                        R.string.view_original :
                        R.string.translate);
            }
        }
        else
        {
            contentText.setVisibility(View.GONE);
            if (post.isTranslatable())
            {
                translateButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Call this each time the holder shows a post. The base binding runs first; then any countdown
     * from the previous post is cancelled before refresh may start a new one. The banner is
     * requested only while no ad has loaded yet, so a rebind keeps the banner already shown.
     */
    public void bindPost(LifecycleOwner owner, Post newPost, AdSource bannerSource, AdSource firstAdSource, AdSource secondAdSource)
    {
        super.bind(newPost);
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        this.firstAdSource = firstAdSource;
        this.secondAdSource = secondAdSource;
        if (!adView.isAdLoaded() && bannerSource != null)
        {
            adView.setLifecycleOwner(owner);
            adView.showAdSource(bannerSource);
        }
        if (post.getVote() != null)
        {
            voteView.setVisibility(View.VISIBLE);
            voteView.setData(post.getVote());
        }
        else
        {
            voteView.setVisibility(View.GONE);
        }

        // The translate button is optional in the layout, and its visibility follows
        // isTranslatable.
        if (translateButton != null)
        {
            translateButton.setOnClickListener(this::onTranslateClick);
            translateButton.setVisibility(newPost.isTranslatable() ?
                    View.VISIBLE :
                    View.GONE);
        }
        refresh();

    }

    private void onWinnersClick(View view)
    {
        GroupDrawWinnersActivity.start(view.getContext(), post.getId());
    }

    /**
     * Receives the player count captured in bindMembers.
     */
    private void onPlayersClick(int playerCount, View view)
    {
        GroupDrawPlayersActivity.start(view.getContext(), post.getId(), playerCount);
    }

    /**
     * A null listener is ignored, so any earlier listener stays set.
     */
    public void setVoteListener(VoteView.UploadVoteListener voteListener)
    {
        if (voteListener != null)
        {
            voteView.setUploadVoteListener(voteListener);
        }
    }
}
