/*
 * Loads one rewarded ad from a primary source and its backups, trying them in list order until one
 * loads, then shows it and reports the results through one RewardAdListener. loadAdSources expands
 * the source into adSources, resets sourceIndex and calls loadSource, which dispatches to the
 * Google, Facebook, InMobi or Huawei SDK. Each SDK's failure callback calls releaseAds, advances
 * sourceIndex and tries the next source, or fires onFailed after the last one. A successful load
 * stores the SDK handle and sets loadedAd, and show uses that object's type to pick the SDK. The
 * expected order is setListener, loadAdSources, wait for onLoaded, then show.
 */
package app.ads.reward;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.solnevel.android.restfulapi.ad.model.AdSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardAdLoader {
    /**
     * Per-SDK handles; show calls the one whose type matches loadedAd, and releaseAds nulls all of
     * them.
     */
    private RewardedAd rewardedAd;
    private RewardedInterstitialAd rewardedInterstitialAd;
    private RewardedVideoAd rewardedVideoAd;
    private InMobiInterstitial inMobiInterstitial;
    private RewardAd rewardAd;

    /**
     * Passed to every SDK load call and ad constructor.
     */
    private final Context context;

    // 当前格式广告加载到的对象
    private Object loadedAd;
    /**
     * Index into adSources of the source being tried. loadAdSources resets it to 0, and each
     * failure or skip moves it forward. onFailed fires once it reaches adSources.size().
     */
    private int sourceIndex = 0;
    private AdSource adSource;
    /**
     * The primary source copy first, then its backups, as built by expandSources.
     */
    private List<AdSource> adSources;
    /**
     * May be null; every callback checks it before notifying, so events are dropped until
     * setListener is called.
     */
    private RewardAdListener listener;

    public RewardAdLoader(Context context) {
        this.context = context;
    }

    /**
     * 全屏激励视频广告加载监听器
     */
    private final RewardedAdLoadCallback rewardedLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            super.onAdLoaded(rewardedAd);
            // The shared fullScreenCallback is attached here so that dismissing this ad reaches
            // listener.onClosed.
            rewardedAd.setImmersiveMode(true);
            rewardedAd.setFullScreenContentCallback(fullScreenCallback);
            RewardAdLoader.this.rewardedAd = rewardedAd;
            // loadedAd is set only after the SDK reports success, so show does nothing while a
            // load is still pending.
            loadedAd = rewardedAd;
            if (listener != null) {
                listener.onLoaded(RewardAdLoader.this);
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // Handles are cleared before moving on. With three sources, a failure at index 2 makes
            // sourceIndex 3, which equals size, so onFailed fires instead of another load.
            releaseAds();
            sourceIndex++;
            if (sourceIndex >= adSources.size()) {
                if (listener != null) {
                    listener.onFailed(RewardAdLoader.this);
                }
            } else {
                loadSource(adSources.get(sourceIndex));
            }
        }
    };

    /**
     * 插页式激励广告加载监听器
     */
    private final RewardedInterstitialAdLoadCallback rewardedInterstitialLoadCallback
            = new RewardedInterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
            super.onAdLoaded(rewardedInterstitialAd);
            // Same setup as the rewarded format: immersive mode, then the shared dismissal
            // callback.
            rewardedInterstitialAd.setImmersiveMode(true);
            rewardedInterstitialAd.setFullScreenContentCallback(fullScreenCallback);
            RewardAdLoader.this.rewardedInterstitialAd = rewardedInterstitialAd;
            loadedAd = rewardedInterstitialAd;
            if (listener != null) {
                listener.onLoaded(RewardAdLoader.this);
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // Same fallback as the rewarded format: clear the handles, advance, then try the next
            // source or report failure.
            releaseAds();
            sourceIndex++;
            if (sourceIndex >= adSources.size()) {
                if (listener != null) {
                    listener.onFailed(RewardAdLoader.this);
                }
            } else {
                loadSource(adSources.get(sourceIndex));
            }
        }
    };

    /**
     * 激励视频广告播放结果监听回调
     */
    private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        // Shared by both Google formats, so closing either one maps to onClosed.
        @Override
        public void onAdDismissedFullScreenContent() {
            // called when fullscreen content is dismissed.
            super.onAdDismissedFullScreenContent();
            if (listener != null) {
                listener.onClosed(RewardAdLoader.this);
            }
        }
    };

    /**
     * 是否是可以展示的广告
     *
     * @param adSource 广告
     * @return true：可以直接展示，false：需要用下一个广告源
     */
    public static boolean isRewardedSource(AdSource adSource) {
        // Display type "rewarded" accepts source codes 1, 2, 4 and 5, and "rewarded_interstitial"
        // accepts only 1. Any other display type, including null, gives false; a null adSource
        // throws NullPointerException.
        boolean result = false;
        if ("rewarded".equals(adSource.getDisplayType())) {
            // 1：Google，2：Facebook，5：InMobi，4：华为
            if (adSource.getSource() == 1
                    || adSource.getSource() == 2
                    || adSource.getSource() == 5
                    || adSource.getSource() == 4) {
                result = true;
            }
        } else if ("rewarded_interstitial".equals(adSource.getDisplayType())) {
            if (adSource.getSource() == 1) {
                result = true;
            }
        }
        return result;
    }

    /**
     * A null or non-numeric id such as "abc" is caught here and yields 0, and loadSource then
     * passes that 0 to InMobiInterstitial.
     */
    private static long parseLongOrZero(String sourceApiId) {
        long result = 0;
        try {
            result = Long.parseLong(sourceApiId);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * 把一个广告源连同它的备用广告源展开为一个列表
     *
     * @param adSource 广告源
     * @return 列表
     */
    private List<AdSource> expandSources(AdSource adSource) {
        // The copy gets only source, id, display type and properties, so it carries no backup
        // list. The backups are appended as they are, and their own backups are not expanded. A
        // primary with two backups gives a list of three.
        List<AdSource> result = new ArrayList<>();
        AdSource single = new AdSource();
        single.setSource(adSource.getSource());
        single.setSourceApiId(adSource.getSourceApiId());
        single.setDisplayType(adSource.getDisplayType());
        single.setProperties(adSource.getProperties());
        result.add(single);
        if (adSource.getBackupSources() != null) {
            result.addAll(adSource.getBackupSources());
        }
        return result;
    }

    /**
     * Shared by both Google formats; the earned reward is reported through onRewarded.
     */
    private final OnUserEarnedRewardListener onUserEarnedRewardListener = this::onUserEarnedReward;

    /**
     * The RewardItem's type and amount are ignored; only the fact of the reward is passed on.
     */
    private void onUserEarnedReward(RewardItem rewardItem) {
        if (listener != null) {
            listener.onRewarded(RewardAdLoader.this);
        }
    }

    private final InterstitialAdEventListener interstitialListener = new InterstitialAdEventListener() {
        /**
         * Indicates the ad failed to load; the next source is tried.
         * @param interstitialAd     The reference of <code>InMobiInterstitial</code> that was sent by the SDK.
         * @param adRequestStatus The <code>InMobiAdRequestStatus </code>instance containing the error details.
         */
        @Override
        public void onAdLoadFailed(@NonNull InMobiInterstitial interstitialAd,
                                   @NonNull InMobiAdRequestStatus adRequestStatus) {
            super.onAdLoadFailed(interstitialAd, adRequestStatus);
            // Same fallback as the Google callbacks: release, advance, then the next source or
            // onFailed.
            releaseAds();
            sourceIndex++;
            if (sourceIndex >= adSources.size()) {
                if (listener != null) {
                    listener.onFailed(RewardAdLoader.this);
                }
            } else {
                loadSource(adSources.get(sourceIndex));
            }
        }

        /**
         * Indicates that the Ad is loaded and ready to be displayed.
         * @param interstitialAd The reference of <code>InMobiInterstitial</code> that was sent by the SDK.
         * @param info           The {@link AdMetaInfo} object having information related to the {@link InMobiInterstitial} ad.
         */
        @Override
        public void onAdLoadSucceeded(@NonNull InMobiInterstitial interstitialAd,
                                      @NonNull AdMetaInfo info) {
            super.onAdLoadSucceeded(interstitialAd, info);
            // Stores the field that loadSource set, so show calls the instance this loader
            // created.
            loadedAd = inMobiInterstitial;
            if (listener != null) {
                listener.onLoaded(RewardAdLoader.this);
            }
        }

        @Override
        public void onAdDismissed(@NonNull InMobiInterstitial interstitialAd) {
            super.onAdDismissed(interstitialAd);
            if (listener != null) {
                listener.onClosed(RewardAdLoader.this);
            }
        }

        /**
         * Indicates that the user should be rewarded for watching the Ad.
         * @param map The key value pairs describing the reward.
         */
        @Override
        public void onRewardsUnlocked(@NonNull InMobiInterstitial interstitialAd,
                                      Map<Object, Object> map) {
            // The reward map's contents are ignored; unlocking counts as the reward.
            super.onRewardsUnlocked(interstitialAd, map);
            if (listener != null) {
                listener.onRewarded(RewardAdLoader.this);
            }
        }
    };

    private final RewardedVideoAdListener rewardedVideoListener = new RewardedVideoAdListener() {

        @Override
        public void onError(Ad ad, AdError adError) {
            // Same fallback as the other SDKs.
            releaseAds();
            sourceIndex++;
            if (sourceIndex >= adSources.size()) {
                if (listener != null) {
                    listener.onFailed(RewardAdLoader.this);
                }
            } else {
                loadSource(adSources.get(sourceIndex));
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // rewardedVideoAd was assigned in loadSource before loadAd, so it is already set when
            // this fires.
            loadedAd = rewardedVideoAd;
            if (listener != null) {
                listener.onLoaded(RewardAdLoader.this);
            }
        }

        // Clicks and impressions are not passed to the listener.
        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }

        @Override
        public void onRewardedVideoClosed() {
            if (listener != null) {
                listener.onClosed(RewardAdLoader.this);
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
            // Video completion is what counts as the reward for this SDK.
            if (listener != null) {
                listener.onRewarded(RewardAdLoader.this);
            }
        }
    };

    private final RewardAdLoadListener rewardLoadListener = new RewardAdLoadListener() {
        @Override
        public void onRewardAdFailedToLoad(int errorCode) {
            super.onRewardAdFailedToLoad(errorCode);
            // Same fallback as the other SDKs.
            releaseAds();
            sourceIndex++;
            if (sourceIndex >= adSources.size()) {
                if (listener != null) {
                    listener.onFailed(RewardAdLoader.this);
                }
            } else {
                loadSource(adSources.get(sourceIndex));
            }
        }

        @Override
        public void onRewardedLoaded() {
            super.onRewardedLoaded();
            loadedAd = rewardAd;
            if (listener != null) {
                listener.onLoaded(RewardAdLoader.this);
            }
        }
    };

    private final RewardAdStatusListener rewardStatusListener = new RewardAdStatusListener() {
        @Override
        public void onRewarded(Reward reward) {
            super.onRewarded(reward);
            if (listener != null) {
                listener.onRewarded(RewardAdLoader.this);
            }
        }

        // Opening the ad and failing to show it only call the superclass, so the listener hears of
        // neither; after a show failure, neither onRewarded nor onClosed follows.
        @Override
        public void onRewardAdOpened() {
            super.onRewardAdOpened();
        }

        @Override
        public void onRewardAdFailedToShow(int errorCode) {
            super.onRewardAdFailedToShow(errorCode);
        }

        @Override
        public void onRewardAdClosed() {
            super.onRewardAdClosed();
            if (listener != null) {
                listener.onClosed(RewardAdLoader.this);
            }
        }
    };

    /**
     * Supported sources start an asynchronous load whose callbacks continue the chain. An
     * unsupported source is skipped at once by recursing to the next one, so a run of n
     * unsupported sources nests n calls.
     */
    private void loadSource(AdSource adSource) {
        if (isRewardedSource(adSource)) {
            switch (adSource.getSource()) {
                case 1: // Google
                    if ("rewarded".equals(adSource.getDisplayType())) {
                        // A fresh default AdRequest is built for each load.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        RewardedAd.load(context, adSource.getSourceApiId(),
                                adRequest, rewardedLoadCallback);
                    } else if ("rewarded_interstitial".equals(adSource.getDisplayType())) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        RewardedInterstitialAd.load(context, adSource.getSourceApiId(),
                                adRequest, rewardedInterstitialLoadCallback);
                    }
                    break;
                case 2: // Facebook
                    // The handle is stored before loadAd so that rewardedVideoListener.onAdLoaded
                    // can read it.
                    rewardedVideoAd = new com.facebook.ads.RewardedVideoAd(context,
                            adSource.getSourceApiId());
                    RewardedVideoAd.RewardedVideoLoadAdConfig rewardedVideoLoadConfig =
                            rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoListener).build();
                    rewardedVideoAd.loadAd(rewardedVideoLoadConfig);
                    break;
                case 5: // InMobi
                    // InMobi takes a numeric placement id, parsed from the string id, with 0 for
                    // an unparseable value.
                    long sid = parseLongOrZero(adSource.getSourceApiId());
                    inMobiInterstitial = new InMobiInterstitial(context, sid, interstitialListener);
                    inMobiInterstitial.load();
                    break;
                case 4: // 华为
                    // Huawei reports its load result to rewardLoadListener; show later attaches
                    // rewardStatusListener for reward and close.
                    rewardAd = new RewardAd(context, adSource.getSourceApiId());
                    rewardAd.loadAd(new AdParam.Builder().build(), rewardLoadListener);
                    break;
                default:
                    break;
            }
        } else {
            // For [unsupported, Google rewarded], index 0 is skipped here and index 1 is loaded;
            // if the skipped source was the last one, onFailed fires.
            sourceIndex++;
            if (sourceIndex >= adSources.size()) {
                if (listener != null) {
                    listener.onFailed(RewardAdLoader.this);
                }
            } else {
                AdSource nextSource = adSources.get(sourceIndex);
                loadSource(nextSource);
            }
        }
    }

    /**
     * Only the Facebook and Huawei handles are destroyed; the Google and InMobi handles are just
     * dropped. Clearing loadedAd makes show a no-op until the next successful load.
     */
    public void releaseAds() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
        if (rewardAd != null) {
            // The Huawei listener is detached before destroy.
            rewardAd.setRewardAdListener(null);
            rewardAd.destroy();
        }
        rewardedAd = null;
        rewardedInterstitialAd = null;
        rewardedVideoAd = null;
        inMobiInterstitial = null;
        rewardAd = null;
        loadedAd = null;
    }

    /**
     * Results arrive only through the listener given to setListener, so set it before calling
     * this. Loading starts at the primary source.
     */
    public void loadAdSources(@NonNull AdSource adSource) {
        this.adSource = adSource;
        this.adSources = expandSources(adSource);
        // Resetting the index lets a reused loader start again at the primary source.
        sourceIndex = 0;
        if (adSources.size() > 0) {
            loadSource(adSources.get(sourceIndex));
        }
    }


    /**
     * 播放激励视频
     */
    public void show(Activity activity) {
        // Dispatches on loadedAd's runtime type; with nothing loaded, no branch matches and
        // nothing happens. The Google and Huawei paths use activity, while Facebook and InMobi
        // show without it.
        if (loadedAd instanceof RewardedAd) {
            rewardedAd.show(activity, onUserEarnedRewardListener);
        } else if (loadedAd instanceof RewardedInterstitialAd) {
            rewardedInterstitialAd.show(activity, onUserEarnedRewardListener);
        } else if (loadedAd instanceof RewardedVideoAd) {
            rewardedVideoAd.show();
        } else if (loadedAd instanceof InMobiInterstitial) {
            inMobiInterstitial.show();
        } else if (loadedAd instanceof RewardAd) {
            rewardAd.show(activity, rewardStatusListener);
        }
    }

    /**
     * Passing null silences every callback, since each one checks for null first.
     */
    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    /**
     * 激励视频广告监听器
     */
    public interface RewardAdListener {
        /**
         * 广告加载回调
         *
         * @param instance 加载该广告的加载器
         */
        void onLoaded(@NonNull RewardAdLoader instance);
        /**
         * 广告加载失败回调
         *
         * @param instance 加载该广告的加载器
         */
        void onFailed(@NonNull RewardAdLoader instance);
        /**
         * 用户获得奖励回调
         *
         * @param instance 加载该广告的加载器
         */
        void onRewarded(@NonNull RewardAdLoader instance);
        /**
         * 广告关闭回调
         *
         * @param instance 加载该广告的加载器
         */
        void onClosed(@NonNull RewardAdLoader instance);
    }
}
