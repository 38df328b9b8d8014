/*
 * Shows six TOTO numbers and one 4D number, either drawn at random when the intent asks for a
 * draw, or reloaded from preferences otherwise. Both paths end in showNumbers, which fills the
 * views, saves the numbers back to preferences and builds numbersText for the details dialog. Two
 * requests start from onCreate: the lottery config, whose share content turns on the share menu
 * and the result group, and the rewarded ad config, whose source decides whether the unlock button
 * plays a rewarded ad, plays an interstitial or moves straight on. Sharing needs that share
 * content plus the server ID saved after a freshly drawn number set is posted.
 */
package com.solnevel.android.lottery.activity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.ads.utils.AcceptedAdSources;
import com.solnevel.android.ads.utils.AdConfigHelper;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.core.share.ShareOption;
import com.solnevel.android.restfulapi.ad.api.AdApiRx;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.android.restfulapi.common.model.LotteryConfig;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.group.model.BusinessCard;
import com.solnevel.android.restfulapi.lottery.api.LotteryApiRx;
import com.solnevel.android.restfulapi.lottery.model.AlertNumber;
import com.solnevel.android.restfulapi.lottery.model.LuckyNumber;
import com.solnevel.android.restfulapi.social.model.ShareContent;

import lottery.R;

import app.ads.reward.RewardAdLoader;
import ads2.InterstitialAdLoader;
import app.image.ImageLoader;
import app.image.overlay.ImageTransformation;
import app.image.transform.ImageTransformFitCenter;
import app.network.ApiClient;
import app.lottery.ui3.UiHelper;
import app.user.UserCache;
import app.common2.LotteryDrawTracker;
import prefs.PreferenceStore;
import org.greenrobot.eventbus.EventBus;
import lottery.event.PostAlertNumberEvent;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ActivityLotteryLuckyNumberResult extends BaseActivity {
    private static final String INTENT_EXTRA_MAKE_DRAW = "INTENT_EXTRA_MAKE_DRAW";
    /**
     * Preference key for the server ID of the last posted number set; shareResult appends it to
     * the share URL.
     */
    private static final String SHARED_PREFERENCE_KEY_LUCKY_NUMBER_ID = "com.solnevel.android.lottery.activity.LUCKY_NUMBER_ID";
    /**
     * This key and the next hold the last shown numbers, so the screen can be reopened without
     * drawing again.
     */
    private static final String SHARED_PREFERENCE_KEY_LAST_DRAW_RESULTS_TOTO = "SHARED_PREFERENCE_KEY_LAST_DRAW_RESULTS_TOTO";
    private static final String SHARED_PREFERENCE_KEY_LAST_DRAW_RESULT_4D = "SHARED_PREFERENCE_KEY_LAST_DRAW_RESULT_4D";
    private MaterialToolbar toolbar;
    private TextView firstNumber, secondNumber, thirdNumber, fourthNumber, fifthNumber, sixthNumber, fourDNumberText;
    private ImageView avatarImage;
    private TextView userNameText;
    private TextView detailsButton;
    private TextView winningButton;
    private View shareButton;
    private boolean makeDraw;
    private List<String> totoNumbers;
    private String fourDNumber;
    private Group resultGroup;
    private TextView unlockButton;
    /**
     * URL taken from the config's share content; shareResult rebuilds it with the stored ID.
     */
    private String shareUrl;
    private ShareContent shareContent;
    /**
     * Comma-joined TOTO numbers shown in the details dialog, for example "03, 11, 25, 30, 41, 48".
     */
    private String numbersText;
    /**
     * Last screenshot captured for sharing; it is deleted before the next capture, so at most one
     * is kept by this screen.
     */
    private File resultImageFile;
    /**
     * Set by onRewarded and checked in onClosed, so the next screen opens only when the reward
     * callback came before the ad closed.
     */
    private boolean rewardEarned;
    private String birthday;
    /**
     * Stays null until the ad config arrives, and also when no matching source is found; null
     * makes the unlock button go straight to the next screen.
     */
    private AdSource rewardSource;
    /**
     * 0 is the default when the intent carries no gender; openNextScreen treats 0 as missing.
     */
    private int gender = 0;
    /**
     * Set when posting the drawn numbers fails; shareResult then refuses to share.
     */
    private boolean luckyNumberPostFailed;
    private final Random random = new Random();

    /**
     * Birthday and gender are put in the intent only for a draw; without them readIntent yields
     * null and 0, which later sends the unlock button to the entry screen.
     */
    public static void start(Context context, String birthday, int gender, boolean makeDraw) {
        Intent intent = new Intent(context, ActivityLotteryLuckyNumberResult.class);
        intent.putExtra(INTENT_EXTRA_MAKE_DRAW, makeDraw);
        if (makeDraw) {
            intent.putExtra("intent_key_birthday", birthday);
            intent.putExtra("intent_key_gender", gender);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lottery_lucky_number_result);
        toolbar = initToolbar();
        firstNumber = (TextView) findViewById(R.id.tv_number1);
        secondNumber = (TextView) findViewById(R.id.tv_number2);
        thirdNumber = (TextView) findViewById(R.id.tv_number3);
        fourthNumber = (TextView) findViewById(R.id.tv_number4);
        fifthNumber = (TextView) findViewById(R.id.tv_number5);
        sixthNumber = (TextView) findViewById(R.id.tv_number6);
        fourDNumberText = (TextView) findViewById(R.id.tv_4d);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        userNameText = (TextView) findViewById(R.id.tv_name);
        detailsButton = (TextView) findViewById(R.id.btn_details);
        winningButton = (TextView) findViewById(R.id.btn_winning);
        shareButton = findViewById(R.id.btn_share);
        resultGroup = (Group) findViewById(R.id.group_result);
        unlockButton = (TextView) findViewById(R.id.tv_unlock);
        // Must run before the branch below, because it sets makeDraw, birthday and gender.
        readIntent(getIntent());
        if (makeDraw) {
            generateNumbers();
        } else {
            // showNumbers reads indices 0 to 5, so the saved list must hold at least six entries.
            totoNumbers = PreferenceStore.getInstance(this).getList(SHARED_PREFERENCE_KEY_LAST_DRAW_RESULTS_TOTO, String.class);
            fourDNumber = PreferenceStore.getInstance(this).get(SHARED_PREFERENCE_KEY_LAST_DRAW_RESULT_4D, String.class);
            showNumbers();
        }
        loadLotteryConfig();
        bindUser();
        // The button is enabled only when LotteryDrawTracker reports a draw is still allowed
        // today.
        updateUnlockButton(LotteryDrawTracker.getInstance().canDrawToday());
        // Hidden until the ad config request finishes, with either result, so a tap cannot happen
        // before rewardSource is known.
        unlockButton.setVisibility(View.INVISIBLE);
        loadAdConfigs();
    }

    // Six distinct TOTO numbers from 01 to 49 and one 4D number
    private void generateNumbers() {
        totoNumbers = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            String number;
            do {
                // nextInt(49) + 1 gives 1 to 49, zero-padded to two digits (7 becomes "07"); a
                // value already taken is drawn again, so the six are distinct.
                number = String.format("%02d", random.nextInt(49) + 1);
            } while (totoNumbers.contains(number));
            totoNumbers.add(number);
        }
        // A string sort gives numeric order only because every entry has two digits: "07" sorts
        // before "12", while an unpadded "7" would come after it.
        Collections.sort(totoNumbers);
        // nextInt(10000) gives 0 to 9999, padded to four digits, so 42 becomes "0042".
        fourDNumber = String.format("%04d", random.nextInt(10000));
        showNumbers();
        // Posting only happens here, after both number fields are set, so the restore path never
        // creates a new server record.
        postLuckyNumber();
    }

    private void updateUnlockButton(boolean isUnlocked) {
        unlockButton.setEnabled(isUnlocked);
        unlockButton.setText(isUnlocked ? R.string.text_unlock_enabled : R.string.text_unlock_disabled);
    }

    private void readIntent(Intent intent) {
        if (intent != null) {
            makeDraw = intent.getBooleanExtra(INTENT_EXTRA_MAKE_DRAW, false);
            birthday = intent.getStringExtra("intent_key_birthday");
            gender = intent.getIntExtra("intent_key_gender", 0);
        }
    }

    private void showNumbers() {
        // Reports success to a caller that started this screen for a result.
        setResult(Activity.RESULT_OK);
        firstNumber.setText(totoNumbers.get(0));
        System.out.println(totoNumbers.get(0));
        secondNumber.setText(totoNumbers.get(1));
        System.out.println(totoNumbers.get(1));
        thirdNumber.setText(totoNumbers.get(2));
        System.out.println(totoNumbers.get(2));
        fourthNumber.setText(totoNumbers.get(3));
        System.out.println(totoNumbers.get(3));
        fifthNumber.setText(totoNumbers.get(4));
        System.out.println(totoNumbers.get(4));
        sixthNumber.setText(totoNumbers.get(5));
        System.out.println(totoNumbers.get(5));
        fourDNumberText.setText(fourDNumber);
        // Saved on both paths, so the restore path writes back the same values it read.
        PreferenceStore.getInstance(this).put(SHARED_PREFERENCE_KEY_LAST_DRAW_RESULTS_TOTO, this.totoNumbers, true);
        PreferenceStore.getInstance(this).put(SHARED_PREFERENCE_KEY_LAST_DRAW_RESULT_4D, this.fourDNumber, true);
        StringBuilder builder = new StringBuilder();
        // Adds ", " after every entry except the last, so no separator trails.
        for (int i = 0; i < totoNumbers.size(); i++) {
            builder.append(totoNumbers.get(i));
            if (i != totoNumbers.size() - 1) {
                builder.append(", ");
            }
        }
        numbersText = builder.toString();
    }

    private void bindUser() {
        User user = UserCache.getInstance().getCachedUser();
        // With no cached user the avatar and name keep their layout defaults; the click listeners
        // below are still attached.
        if (user != null) {
            ImageLoader.with(this)
                    .fromUrl(user.getAvatar())
                    .overrideSizeDp(63, 63)
                    .keepGifSuffix()
                    .setOverlay(new ImageTransformation())
                    .transform(new ImageTransformFitCenter())
                    .error(R.drawable.avatarPlaceholder)
                    .placeholder(R.drawable.avatarPlaceholder)
                    .into(avatarImage);
            userNameText.setText(user.getName());
        }
        shareButton.setOnClickListener(this::onShareClick);
        detailsButton.setOnClickListener(this::onDetailsClick);
        winningButton.setOnClickListener(this::onWinningClick);
        unlockButton.setOnClickListener(this::onUnlockClick);
    }

    // With an ad source configured, the next screen opens only after the ad
    private void onUnlockClick(View v) {
        if (rewardSource != null) {
            // Rewarded sources are checked first; a source that is neither rewarded nor supported
            // by the interstitial loader falls through both branches.
            if (RewardAdLoader.isRewardedSource(rewardSource)) {
                showLoadingDialog();
                RewardAdLoader loader = new RewardAdLoader(this);
                loader.setListener(new RewardAdLoader.RewardAdListener() {
                    @Override
                    public void onLoaded(@NonNull RewardAdLoader loader) {
                        hideLoadingDialog();
                        loader.show(ActivityLotteryLuckyNumberResult.this);
                    }

                    @Override
                    public void onFailed(@NonNull RewardAdLoader loader) {
                        rewardEarned = false;
                        hideLoadingDialog();
                        Toast.makeText(ActivityLotteryLuckyNumberResult.this, R.string.errorMessage, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onClosed(@NonNull RewardAdLoader loader) {
                        // Closing the ad before the reward callback leaves the user on this
                        // screen.
                        if (rewardEarned) {
                            openNextScreen();
                        }
                    }

                    @Override
                    public void onRewarded(@NonNull RewardAdLoader loader) {
                        rewardEarned = true;
                    }
                });
                loader.loadAdSources(rewardSource);
            } else if (InterstitialAdLoader.isSupported(rewardSource)) {
                showLoadingDialog();
                InterstitialAdLoader loader = new InterstitialAdLoader(this);
                loader.setListener(new InterstitialAdLoader.InterstitialListener() {
                    @Override
                    public void onShown(@NonNull InterstitialAdLoader loader) {

                    }

                    @Override
                    public void onLoaded(@NonNull InterstitialAdLoader loader) {
                        hideLoadingDialog();
                        loader.show(ActivityLotteryLuckyNumberResult.this);
                    }

                    @Override
                    public void onAllFailed(@NonNull InterstitialAdLoader loader) {
                        hideLoadingDialog();
                        Toast.makeText(ActivityLotteryLuckyNumberResult.this, R.string.errorMessage, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDismissed(@NonNull InterstitialAdLoader loader) {
                        // The interstitial path moves on whenever the ad is dismissed, with no
                        // reward check.
                        openNextScreen();
                    }
                });
                loader.start(rewardSource);
            }
        } else {
            openNextScreen();
        }
    }

    private void openNextScreen() {
        // Both a non-zero gender and a non-empty birthday are needed to go to the shake screen;
        // otherwise the entry screen is opened in forced mode.
        if (gender != 0 && !TextUtils.isEmpty(birthday)) {
            ActivityLotteryLuckyNumberShake.start(this, birthday, gender);
        } else {
            ActivityLotteryLuckyNumberEntry.startForced(this, true);
        }
        // Finishing here means Back from the next screen does not return to this result.
        finish();
    }

    private void shareResult() {
        // Three guards must pass: the config supplied share content with a URL, the post did not
        // fail, and a server ID has been stored. On the restore path the stored ID is whatever the
        // last successful post saved.
        if (shareContent == null || TextUtils.isEmpty(shareUrl)) return;
        if (luckyNumberPostFailed) return;
        Integer luckyNumberId = PreferenceStore.getInstance(this).get(SHARED_PREFERENCE_KEY_LUCKY_NUMBER_ID, Integer.class);
        if (luckyNumberId == null) return;
        try {
            URL url = new URL(shareUrl);
            shareContent.setTitle(getString(R.string.shareTitle));
            shareContent.setDescription(getString(R.string.shareDescription) + " " + userNameText.getText().toString());
            // Only protocol, host and path are kept, so any port or query on shareUrl is dropped
            // before "?id=" is appended; a path "/p" with ID 42 ends in "/p?id=42".
            shareContent.setUrl(url.getProtocol() + "://" + url.getHost() + url.getPath() + "?id=" + luckyNumberId);
            ShareOption.Builder builder = new ShareOption.Builder().setShareContent(shareContent);
            // The screenshot is attached only if a capture succeeded; the share still opens
            // without it.
            String imagePath = captureScreenshotPath();
            if (!TextUtils.isEmpty(imagePath)) {
                List<String> imageList = new ArrayList<>();
                imageList.add(imagePath);
                BusinessCard businessCard = new BusinessCard();
                businessCard.setResourceType(16);
                businessCard.setImageList(imageList);
                builder.setBusinessCard(businessCard);
            }
            ActivityShare.startShare(this, builder.build());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private String captureScreenshotPath() {
        if (resultImageFile != null) {
            resultImageFile.delete();
        }
        resultImageFile = UiHelper.captureScreenshot(this);
        return (resultImageFile != null) ? resultImageFile.getAbsolutePath() : null;
    }

    private void onShareClick(View v) {
        shareResult();
    }

    private void onDetailsClick(View v) {
        showDetailsDialog();
    }

    private void showDetailsDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.menuDialogTitle));
        // Item order matters: onDetailsOptionSelected maps index 0 to the 4D search and index 1 to
        // the TOTO search.
        String[] detailsOptions = new String[]{
                getString(R.string.detailsLabel) + " - " + fourDNumber,
                getString(R.string.winningLabel) + " - " + numbersText
        };
        dialog.setItems(detailsOptions, this::onDetailsOptionSelected);
        dialog.show();
    }

    private void onDetailsOptionSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // The 4D number is wrapped in a one-element list for the search screen.
                List<String> numbers4d = new ArrayList<>();
                numbers4d.add(fourDNumber);
                ActivityFourDHistorySearchResult.start(this, new AlertNumber(numbers4d, false));
                break;
            case 1:
                ActivityTotoHistorySearchResult.start(this, new AlertNumber(totoNumbers, 7));
                break;
        }
    }

    private void onWinningClick(View v) {
        ActivityLotteryWinningAlert.start(this);
    }

    private void loadAdConfigs() {
        // Asks for the "lottery" module's "rewarded" placement, passing the locally accepted ad
        // sources and the carrier name.
        disposeOnDestroy(ApiClient.getService(AdApiRx.class)
                .getModuleAdConfigs("lottery", "rewarded", AcceptedAdSources.buildAcceptSources(this), AdConfigHelper.getCarrierName(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAdConfigsLoaded, this::onAdConfigsError));
    }

    private void onAdConfigsLoaded(List configs) throws Exception {
        // May return null, which makes the unlock button skip the ad.
        rewardSource = AdConfigHelper.findAdSource(configs, "lottery", "rewarded");
        unlockButton.setVisibility(View.VISIBLE);
    }

    private void onAdConfigsError(Throwable throwable) throws Exception {
        unlockButton.setVisibility(View.VISIBLE);
    }

    private void loadLotteryConfig() {
        disposeOnDestroy(ApiClient.getService(LotteryApiRx.class)
                .getLotteryConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLotteryConfigLoaded, ActivityLotteryLuckyNumberResult::onLoadConfigError));
    }

    private void onLotteryConfigLoaded(LotteryConfig config) throws Exception {
        // Without share content, the share menu is never inflated and the result group stays in
        // its layout state.
        shareContent = config.getShareContent();
        if (shareContent != null) {
            shareUrl = shareContent.getUrl();
            Menu menu = toolbar.getMenu();
            // The share menu is added from this callback, so the toolbar has it only after the
            // config loads with share content.
            getMenuInflater().inflate(R.menu.menu_share, menu);
            toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
            resultGroup.setVisibility(View.VISIBLE);
        }
    }

    private static void onLoadConfigError(Throwable throwable) throws Exception {

    }

    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuShare) {
            shareResult();
            return true;
        }
        return false;
    }

    private void postLuckyNumber() {
        // No birthday, as when the screen was started without a draw, means nothing is posted and
        // no new ID is stored.
        if (birthday == null) return;
        LuckyNumber luckyNumber = new LuckyNumber();
        luckyNumber.setBirthday(birthday);
        luckyNumber.setGender(gender);
        List<String> numbers4d = new ArrayList<>();
        numbers4d.add(fourDNumber);
        luckyNumber.setNumbers4d(numbers4d);
        luckyNumber.setNumbersToto(totoNumbers);
        disposeOnDestroy(ApiClient.getService(LotteryApiRx.class)
                .postLuckyNumber(luckyNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onLuckyNumberPosted, throwable -> {
                    // Sharing is blocked for the rest of this screen's life once the post fails.
                    luckyNumberPostFailed = true;
                    onPostNumberError(throwable);
                }));
    }

    private static void onPostNumberError(Throwable throwable) throws Exception {

    }

    private void onLuckyNumberPosted(LuckyNumber luckyNumber) throws Exception {
        // The stored ID is what shareResult puts into the shared link.
        PreferenceStore.getInstance(this).put(SHARED_PREFERENCE_KEY_LUCKY_NUMBER_ID, luckyNumber.getId(), true);
        // Other listeners on the default EventBus are told a number set was posted; the event
        // carries null.
        EventBus.getDefault().post(new PostAlertNumberEvent(null));
    }
}
