/*
 * Routes an incoming deep-link URI to a lottery screen by matching its path against fixed strings,
 * then usually finishes at once. Some routes read query parameters: id, type, numbers, ibet and
 * user_id. A missing or unparsable draw id falls back to the screen without a draw. Simulator
 * routes need a logged-in account. Without one, the activity sets awaitingLogin, opens login with
 * a route-specific channel value and stays alive. A LoginEvent carrying that value, delivered on
 * the main thread through EventBus, opens the pending screen, and onResume finishes the activity
 * once the user comes back from login.
 */
package com.solnevel.android.lottery.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solnevel.android.base.view.BaseSchemeMatcherActivity;
import com.solnevel.android.lottery.simulator.view.BetSlipActivity;
import com.solnevel.android.lottery.simulator.view.BettedRecordsActivity;
import com.solnevel.android.lottery.simulator.view.FourDSimulationPlaceBetActivity;
import com.solnevel.android.lottery.simulator.view.LeaderboardActivity;
import com.solnevel.android.lottery.simulator.view.SimulationHomepageActivity;
import com.solnevel.android.lottery.simulator.view.TotoSimulationPlaceBetActivity;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.lottery.model.AlertNumber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import account.AccountManager;

import deeplink.DeepLinkRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityLotterySchemeMatcher extends BaseSchemeMatcherActivity {
    /**
     * Set only in the not-logged-in simulator branches. It stops the finally block from finishing
     * and lets onResume finish later.
     */
    private boolean awaitingLogin;
    /**
     * The first onResume comes straight after onCreate, before the login screen has been shown, so
     * it must not finish the activity.
     */
    private boolean firstResume = true;
    /**
     * Saved from the mynumbers link so onLoginEvent can open that user's records after login.
     */
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception not caught inside a branch ends here, and the finally block still decides
        // whether to finish.
        try {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String path = uri.getPath();
                // TextUtils.equals is null-safe, so a URI with no path, or an unknown path,
                // matches no branch and the activity simply finishes.
                if (TextUtils.equals(path, "/home")) {
                    ActivityLotteryHome.start(this);
                } else if (TextUtils.equals(path, "/livehome")) {
                    ActivityLotteryLiveHome.start(this);
                } else if (TextUtils.equals(path, "/luckynumber")) {
                    ActivityLotteryLuckyNumberEntry.start(this);
                } else if (TextUtils.equals(path, "/toto/draws")) {
                    // A missing id makes parseInt throw on null, and a non-numeric id throws
                    // NumberFormatException; for example "/toto/draws?id=abc" opens the Toto
                    // screen with no draw.
                    try {
                        ActivityLotteryToto.launchWithDrawId(
                                this,
                                Integer.parseInt(uri.getQueryParameter("id"))
                        );
                    } catch (Exception e) {
                        ActivityLotteryToto.launch(this);
                    }
                } else if (TextUtils.equals(path, "/toto/live")) {
                    ActivityTotoLive.launch(this);
                } else if (TextUtils.equals(path, "/4d/draws")) {
                    try {
                        int drawId = Integer.parseInt(uri.getQueryParameter("id"));
                        ActivityLotteryFourD.startWithDrawId(this, drawId);
                    } catch (Exception e) {
                        ActivityLotteryFourD.start(this);
                    }
                } else if (TextUtils.equals(path, "/4d/live")) {
                    ActivityFourDLive.start(this);
                } else if (TextUtils.equals(path, "/sweep/draws")) {
                    try {
                        int drawId = Integer.parseInt(uri.getQueryParameter("id"));
                        ActivityLotterySweep.startWithDraw(this, drawId);
                    } catch (Exception e) {
                        ActivityLotterySweep.start(this);
                    }
                } else if (TextUtils.equals(path, "/winningdraws")) {
                    // Only the exact value "toto" selects tab 1; any other value or an absent type
                    // opens tab 0.
                    if (TextUtils.equals(uri.getQueryParameter("type"), "toto")) {
                        ActivityLotteryWinningAlert.startAtTab(this, 1);
                    } else {
                        ActivityLotteryWinningAlert.startAtTab(this, 0);
                    }
                } else if (TextUtils.equals(path, "/searchpastresults")) {
                    if (TextUtils.equals(uri.getQueryParameter("type"), "toto")) {
                        ActivityLotteryHistorySearch.start(this, 1);
                    } else {
                        ActivityLotteryHistorySearch.start(this, 0);
                    }
                } else if (TextUtils.equals(path, "/toto/draws/match")) {
                    try {
                        // The numbers are split on commas, so "1,2,3" becomes the list 1, 2, 3. A
                        // missing parameter throws here, and the exception is printed, no screen
                        // opens and the activity finishes.
                        String numberListString = uri.getQueryParameter("numbers");
                        ActivityTotoHistorySearchResult.start(this,
                                new AlertNumber(Arrays.asList(numberListString.split(",")), 7));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals(path, "/4d/draws/match")) {
                    try {
                        // The commas are removed to form one string, so "1,2,3,4" becomes "1234".
                        // The ibet flag is false when absent.
                        String numberString = uri.getQueryParameter("numbers");
                        List<String> numberList = new ArrayList<>();
                        numberList.add(numberString.replace(",", ""));
                        boolean isBox = uri.getBooleanQueryParameter("ibet", false);
                        ActivityFourDHistorySearchResult.start(this, new AlertNumber(numberList, isBox));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals(path, "/4d/statistics")) {
                    ActivityLotteryFourD.start(this);
                } else if (TextUtils.equals(path, "/toto/statistics")) {
                    ActivityLotteryToto.launch(this);
                } else if (TextUtils.equals(path, "/4ddic/home")) {
                    ActivityLotteryFourDDictionary.start(this);
                } else if (TextUtils.equals(path, "/simulate/home")) {
                    // Each simulator branch opens the screen directly when logged in. Otherwise it
                    // opens login with a channel value that onLoginEvent compares against the
                    // event's request code.
                    if (AccountManager.getInstance().isLoggedIn()) {
                        SimulationHomepageActivity.start(this);
                    } else {
                        awaitingLogin = true;
                        DeepLinkRouter.openLoginWithChannel(this, 2501);
                    }
                } else if (TextUtils.equals(path, "/simulate/leaderboard")) {
                    if (AccountManager.getInstance().isLoggedIn()) {
                        LeaderboardActivity.start(this);
                    } else {
                        awaitingLogin = true;
                        DeepLinkRouter.openLoginWithChannel(this, 2502);
                    }
                } else if (TextUtils.equals(path, "/simulate/slip_add/4d")) {
                    if (AccountManager.getInstance().isLoggedIn()) {
                        FourDSimulationPlaceBetActivity.launch(this);
                    } else {
                        awaitingLogin = true;
                        DeepLinkRouter.openLoginWithChannel(this, 2503);
                    }
                } else if (TextUtils.equals(path, "/simulate/slip_add/toto")) {
                    if (AccountManager.getInstance().isLoggedIn()) {
                        TotoSimulationPlaceBetActivity.start(this);
                    } else {
                        awaitingLogin = true;
                        DeepLinkRouter.openLoginWithChannel(this, 2504);
                    }
                } else if (TextUtils.equals(path, "/simulate/not_bet_slips")) {
                    if (AccountManager.getInstance().isLoggedIn()) {
                        BetSlipActivity.launch(this);
                    } else {
                        awaitingLogin = true;
                        DeepLinkRouter.openLoginWithChannel(this, 2505);
                    }
                } else if (TextUtils.equals(path, "/simulate/mynumbers")) {
                    // Parsed before the login check so the id is stored for the post-login path. A
                    // parse failure goes to the outer catch, and the activity finishes.
                    userId = Integer.parseInt(uri.getQueryParameter("user_id"));
                    if (AccountManager.getInstance().isLoggedIn()) {
                        BettedRecordsActivity.startForUser(this, userId);
                    } else {
                        awaitingLogin = true;
                        DeepLinkRouter.openLoginWithChannel(this, 2506);
                    }
                }
            }
        } catch (Exception e) {
            // Malformed links are ignored.
        } finally {
            // Finishes after any direct route and after ignored errors. It stays open only while
            // login is pending.
            if (!awaitingLogin) {
                finish();
            }
        }

        // Registered after routing so a later LoginEvent reaches onLoginEvent. The matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Each request code mirrors a channel value passed to openLoginWithChannel in onCreate;
        // codes not listed are ignored.
        if (event.getRequestCode() == 2501) {
            SimulationHomepageActivity.start(this);
        } else if (event.getRequestCode() == 2502) {
            LeaderboardActivity.start(this);
        } else if (event.getRequestCode() == 2503) {
            FourDSimulationPlaceBetActivity.launch(this);
        } else if (event.getRequestCode() == 2504) {
            TotoSimulationPlaceBetActivity.start(this);
        } else if (event.getRequestCode() == 2505) {
            BetSlipActivity.launch(this);
        } else if (event.getRequestCode() == 2506) {
            BettedRecordsActivity.startForUser(this, userId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a later resume, such as returning from login, the pending-login activity finishes so
        // it doesn't stay on the back stack.
        if (awaitingLogin && !firstResume) {
            finish();
        }
        firstResume = false;
    }
}
