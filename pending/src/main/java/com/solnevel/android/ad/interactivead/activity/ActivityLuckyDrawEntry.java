/*
 * Turns a numeric lucky draw entry id into its ad config and hands that config to
 * ActivityLuckyDraw, showing a loading dialog meanwhile. onCreate starts one request for
 * "interactivead" configs. From the result, the AdSource matching the entry is picked, and only a
 * type 3 source with a non-empty config opens the lucky draw. Every outcome hides the dialog and
 * finishes this activity. The single Disposable is released after a result or error and again in
 * onDestroy.
 */
package com.solnevel.android.ad.interactivead.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import com.solnevel.android.ad.AdManager;
import com.solnevel.android.ad.AdPlacementHelper;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.ad.api.AdApiRx;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.uikit.DialogUtils;

import scheduling.IoScheduler;

import api.ServiceFactory;

import io.reactivex.disposables.Disposable;

import java.util.List;

import logging.Logger;

import uithread.MainThreadScheduler;

/**
 * The entry for the lucky draw. It requests the ad config of the entry and opens the
 * {@link ActivityLuckyDraw} with it.
 */
public class ActivityLuckyDrawEntry extends BaseActivity {

    /**
     * The zero enter and exit animations pair with overridePendingTransition(0, 0) in finish(), so
     * the screen appears and leaves without a transition.
     */
    public static void start(Context context, int entryId) {
        Intent intent = new Intent(context, ActivityLuckyDrawEntry.class);
        intent.putExtra("INTENT_EXTRA_ENTRY", entryId);
        context.startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(
                context, 0, 0
        ).toBundle());
    }

    /**
     * Holds the string form of the int extra; both the request and findAdSource use it to pick the
     * same entry.
     */
    private String entryId;
    private Disposable disposable;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Cancels a request still in flight, so its callbacks cannot touch a destroyed activity.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int entry = getIntent().getIntExtra("INTENT_EXTRA_ENTRY", 0);
        // getIntExtra defaults to 0 when the extra is absent, so 0 is treated as having no entry,
        // and the activity closes without a request.
        if (entry == 0) {
            finish();
        } else {
            entryId = String.valueOf(entry);
            showLoadingDialog(2);
            requestAdConfig(this);
        }
    }

    private void requestAdConfig(final Activity activity) {
        // A new request starts only when none is live, so repeated calls do not create parallel
        // subscriptions.
        if (disposable == null || disposable.isDisposed()) {
            disposable = ServiceFactory.create(AdApiRx.class)
                    .getModuleAdConfigs(
                            "interactivead",
                            entryId,
                            AdPlacementHelper.getAdParams(activity, 3),
                            null,
                            null)
                    .subscribeOn(IoScheduler.io())
                    .observeOn(MainThreadScheduler.mainThread())
                    .subscribe(
                            list -> onAdConfigLoaded(activity, list),
                            throwable -> onAdConfigError(activity, throwable));
        }
    }

    private void onAdConfigLoaded(Activity activity, List<AdSource> adSourceList) throws Exception {
        AdSource interactiveAd = AdManager.findAdSource(adSourceList,
                "interactivead", entryId);

        // A missing source, an empty config, or any type other than 3 all end the same way: the
        // dialog is hidden and the activity finishes.
        if (interactiveAd != null && !TextUtils.isEmpty(interactiveAd.getConfig())) {
            // Type 3 opens the lucky draw.
            if (interactiveAd.getType() == 3) {
                openLuckyDraw(activity, interactiveAd);
            } else {
                hideLoadingDialog();
                finish();
            }
        } else {
            hideLoadingDialog();
            finish();
        }
        // The subscription is released once the list has been handled.
        disposable.dispose();
    }

    private void onAdConfigError(Activity activity, Throwable throwable) throws Exception {
        Logger.debug("Cannot get the ad config");
        hideLoadingDialog();
        // Shows an error dialog before finishing, so the user learns why the lucky draw did not
        // open.
        DialogUtils.showError(activity);
        finish();
        disposable.dispose();
    }

    private void openLuckyDraw(Context activityContext, AdSource adSource) {
        ActivityLuckyDraw.start(activityContext, adSource);
        // The user-center lucky draw request ignores both its result and its error. It is not
        // stored in disposable, so finishing or destroying this activity does not cancel it.
        fetchLuckyDraw();
        hideLoadingDialog();
        finish();
    }

    private void fetchLuckyDraw() {
        ServiceFactory.create(UserCenterApiRx.class)
                .getLuckDraw()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(ActivityLuckyDrawEntry::onLuckyDrawFetched,
                        ActivityLuckyDrawEntry::onLuckyDrawFetchError);
    }

    private static void onLuckyDrawFetched() throws Exception {
        // Do nothing.
    }

    private static void onLuckyDrawFetchError(Throwable throwable) throws Exception {
        // Do nothing.
    }

    @Nullable
    @Override
    protected StatusBarStyle getStatusBarStyle() {
        return null;
    }

}
