/*
 * Runs an ad for a given module and area with no visible screen of its own, then asks for a points
 * reward when the ad closes. start passes the module and area id as extras. onCreate fetches the
 * ad configurations for them, handleAdConfigs picks one source, and showAd loads it with either a
 * rewarded loader or a full-screen loader. When no ad can be shown, the loading dialog is hidden
 * and the activity finishes. The rewarded path grants only after the loader reports a reward,
 * which pendingReward holds until the close callback; the full-screen path grants on every close.
 */
package com.solnevel.android.usercenter.point.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;

import ads3.FullScreenAdLoader;

import com.solnevel.android.ads.utils.AcceptedAdSources;
import com.solnevel.android.ads.utils.AdConfigHelper;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.ad.api.AdApiRx;
import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.ad.model.AdSource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.solnevel.android.restfulapi.news.model.GoalReward;
import com.solnevel.android.restfulapi.news.model.GoalRewardResult;
import com.solnevel.android.usercenter.event.UpdateRewardEvent;
import com.solnevel.lottery.R;

import app.helper.DialogHelper;

import app.reward.GoalRewardHelper;
import reward.RewardManager;

import java.util.List;

import app.network.ApiClient;

import org.greenrobot.eventbus.EventBus;

import app.ads.reward.RewardAdLoader;

/**
 * An invisible activity to obtain ad configurations, load and render ads.
 */
public class AdTaskActivity extends BaseActivity {

    /**
     * Set by the rewarded loader's onRewarded callback and read in onClosed. It stays false if the
     * user closes a rewarded ad before earning it, and then no reward is requested.
     */
    private boolean pendingReward;

    @Override
    protected StatusBarStyle getStatusBarStyle() {
        return null;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown before the request; handleAdConfigs, onConfigError and the loader callbacks hide
        // it on their own paths.
        showLoadingDialog();
        final String module = getIntent().getStringExtra(INTENT_EXTRA_MODULE);
        final String areaId = getIntent().getStringExtra(INTENT_EXTRA_AREA_ID);
        // The configuration request needs both extras, so either one missing or empty closes the
        // activity at once and no request is made.
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(areaId)) {
            finish();
            return;
        }
        // The request runs on the io scheduler and its result arrives on the main thread, because
        // handleAdConfigs and onConfigError work with dialogs and loaders; the subscription is
        // handed to disposeOnDestroy.
        disposeOnDestroy(ApiClient.getService(AdApiRx.class)
                .getModuleAdConfigs(module, areaId,
                        AcceptedAdSources.buildAcceptSources(this),
                        AdConfigHelper.getCarrierName(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adConfigs -> handleAdConfigs(module, areaId, adConfigs), this::onConfigError));
    }

    private static final String INTENT_EXTRA_MODULE = "INTENT_EXTRA_MODULE";
    private static final String INTENT_EXTRA_AREA_ID = "INTENT_EXTRA_AREA_ID";

    /**
     * Starts the activity with zero enter and exit animations, so together with finish it appears
     * and disappears without a transition. For example, non-empty module and areaId lead to the
     * config request, while an empty areaId makes onCreate finish immediately.
     */
    public static void start(final Context context, final String module,
                             final String areaId) {
        final Intent intent = new Intent(context, AdTaskActivity.class);
        intent.putExtra(INTENT_EXTRA_MODULE, module);
        intent.putExtra(INTENT_EXTRA_AREA_ID, areaId);
        final Bundle options = ActivityOptionsCompat.makeCustomAnimation(context, 0, 0).toBundle();
        context.startActivity(intent, options);
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels the close animation to match the zero animation used by start; it applies to
        // every finish call in this class.
        overridePendingTransition(0, 0);
    }

    /**
     * A failed configuration request shows the error dialog and closes, and no ad is attempted.
     */
    private void onConfigError(final Throwable error) throws Exception {
        hideLoadingDialog();
        DialogHelper.showError(this);
        finish();
    }

    /**
     * findAdSource picks one source from the returned list for this module and area. A null
     * result, or a source that neither loader supports, ends the activity quietly with no toast.
     */
    private void handleAdConfigs(final String module, final String areaId, final List<AdConfig> adSources) throws Exception {
        final AdSource adSource = AdConfigHelper.findAdSource(adSources, module, areaId);
        if (null != adSource) {
            if (RewardAdLoader.isRewardedSource(adSource) || FullScreenAdLoader.isSupported(adSource)) {
                showAd(adSource, areaId);
            } else {
                // Unsupported ad sources.
                hideLoadingDialog();
                finish();
            }
        } else {
            hideLoadingDialog();
            finish();
        }
    }

    /**
     * The rewarded check comes first, so a source that both loaders accept is handled by
     * RewardAdLoader. Each loader hides the dialog once it has an ad and shows it over this
     * activity; a load failure shows a short toast and finishes.
     */
    private void showAd(final AdSource adSource, final String areaId) {
        if (RewardAdLoader.isRewardedSource(adSource)) {
            final RewardAdLoader rewardAdLoader = new RewardAdLoader(this);
            rewardAdLoader.setListener(new RewardAdLoader.RewardAdListener() {
                @Override
                public void onLoaded(@NonNull final RewardAdLoader rewardAdLoader) {
                    hideLoadingDialog();
                    rewardAdLoader.show(AdTaskActivity.this);
                }

                @Override
                public void onFailed(@NonNull final RewardAdLoader rewardAdLoader) {
                    Toast.makeText(AdTaskActivity.this, R.string.ad_load_failed, Toast.LENGTH_SHORT).show();
                    hideLoadingDialog();
                    finish();
                }

                @Override
                public void onClosed(@NonNull final RewardAdLoader rewardAdLoader) {
                    // Only a reward reported through onRewarded before this close leads to
                    // grantReward; otherwise the activity just finishes.
                    if (pendingReward) {
                        AdTaskActivity.this.grantReward(areaId);
                    } else {
                        AdTaskActivity.this.finish();
                    }
                }

                @Override
                public void onRewarded(@NonNull final RewardAdLoader rewardAdLoader) {
                    pendingReward = true;
                }
            });
            rewardAdLoader.loadAdSources(adSource);
        } else if (FullScreenAdLoader.isSupported(adSource)) {
            final FullScreenAdLoader adLoader2 = new FullScreenAdLoader(AdTaskActivity.this, adSource);
            adLoader2.setListener(new FullScreenAdLoader.Listener() {
                @Override
                public void onAdFailed(@NonNull final FullScreenAdLoader adLoader) {
                    Toast.makeText(AdTaskActivity.this, R.string.ad_load_failed, Toast.LENGTH_SHORT).show();
                    hideLoadingDialog();
                    finish();
                }

                @Override
                public void onAdLoaded(@NonNull final FullScreenAdLoader adLoader) {
                    hideLoadingDialog();
                    adLoader.show(AdTaskActivity.this);
                }

                @Override
                public void onAdShown(@NonNull final FullScreenAdLoader adLoader) {

                }

                @Override
                public void onAdClosed(@NonNull final FullScreenAdLoader adLoader) {
                    // Unlike the rewarded path, every close of a full-screen ad asks for the
                    // reward.
                    grantReward(areaId);
                }
            });
            adLoader2.load();
        }
    }

    /**
     * Asks RewardManager for a reward, passing the fixed value 20 and the area id. On error it
     * shows the error dialog and finishes. On success it posts UpdateRewardEvent to the default
     * EventBus, then hands the returned GoalReward to GoalRewardHelper.show.
     */
    private void grantReward(final String areaId) {
        RewardManager.getInstance().requestReward(AdTaskActivity.this, 20,
                areaId, new RewardManager.RewardCallback() {
                    @Override
                    public void onError() {
                        DialogHelper.showError(AdTaskActivity.this);
                        finish();
                    }

                    @Override
                    public void onReward(final GoalRewardResult result) {
                        EventBus.getDefault().post(new UpdateRewardEvent());
                        final GoalReward reward = result.getReward();
                        GoalRewardHelper.show(AdTaskActivity.this, reward);
                    }
                });
    }
}
