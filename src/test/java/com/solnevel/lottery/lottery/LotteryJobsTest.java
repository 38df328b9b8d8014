package com.solnevel.lottery.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solnevel.android.lottery.activity.ActivityFourDHistorySearchResult;
import com.solnevel.android.lottery.activity.ActivityFourDLiveOver;
import com.solnevel.android.lottery.activity.ActivityTotoLiveOver;
import com.solnevel.android.lottery.activity.ActivityLotteryFourDDictionary;
import com.solnevel.android.lottery.activity.ActivityLotteryLuckyNumberEntry;
import com.solnevel.android.lottery.activity.ActivityLotteryWinningAlert;
import com.solnevel.android.lottery.activity.ActivityLotteryHistorySearch;
import com.solnevel.android.lottery.view.FourDNumberSelectionView;
import com.solnevel.android.lottery.activity.ActivitySweepCheckNumber;

import org.robolectric.shadows.ShadowDialog;
import com.solnevel.android.restfulapi.common.model.Token;

import account.AccountManager;
import com.solnevel.android.lottery.activity.ActivityLotteryFourD;
import com.solnevel.android.lottery.activity.ActivityLotteryLiveHome;
import com.solnevel.android.lottery.activity.ActivityLotterySweep;
import com.solnevel.android.lottery.activity.ActivityLotteryToto;
import com.solnevel.android.lottery.activity.ActivityTotoHistorySearchResult;
import com.solnevel.lottery.MainActivity;
import com.solnevel.lottery.Screen;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

/** The lottery part's jobs, run from the program's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LotteryJobsTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.start();
        System.setProperty("app.backend", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.shutdown();
        System.clearProperty("app.backend");
    }

    private static boolean shows(Activity screen, String... texts) {
        return Screen.await(() -> {
            String text = Screen.text(screen);
            for (String t : texts) {
                if (!text.contains(t)) {
                    return false;
                }
            }
            return true;
        }, 10000);
    }

    /** The home's 4D card opens the 4D results of its draw (5423: 1st 1082). */
    @Test
    public void homeFourDCardOpensTheLatestFourDResult() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Screen.describe(main), shows(main, "1082"));
        int cardId = main.getResources().getIdentifier("layoutFirst", "id", main.getPackageName());
        View card = main.findViewById(cardId);
        assertTrue(Screen.describe(main), card != null && card.performClick());

        Activity screen = Screen.follow(main);
        assertEquals(ActivityLotteryFourD.class, screen.getClass());
        assertTrue(Screen.describe(screen), shows(screen, "1082", "5423"));
    }

    /** A past 4D draw by its link: draw 5420 with its 1st, 2nd and 3rd prizes. */
    @Test
    public void fourDDrawLinkShowsThatDraw() {
        Activity screen = Screen.open("nestialottery://lottery/4d/draws?id=101");
        assertEquals(ActivityLotteryFourD.class, screen.getClass());
        assertTrue(Screen.describe(screen), shows(screen, "0887", "3508", "8416"));
    }

    /** Toto results by link: draw 4160's winning numbers. */
    @Test
    public void totoDrawLinkShowsItsNumbers() {
        Activity screen = Screen.open("nestialottery://lottery/toto/draws?id=201");
        assertEquals(ActivityLotteryToto.class, screen.getClass());
        assertTrue(Screen.describe(screen), shows(screen, "05", "12", "19", "27", "38", "44"));
    }

    /** Sweep results by link: draw 4021's first prize. */
    @Test
    public void sweepDrawLinkShowsItsPrizes() {
        Activity screen = Screen.open("nestialottery://lottery/sweep/draws?id=301");
        assertEquals(ActivityLotterySweep.class, screen.getClass());
        assertTrue(Screen.describe(screen), shows(screen, "4876982"));
    }

    /** The live-draw hub: both lotteries' broadcasts, finished draws 5423 (4D) and 4162 (Toto). */
    @Test
    public void liveHomeShowsBothBroadcasts() {
        Activity screen = Screen.open("nestialottery://lottery/livehome");
        assertEquals(ActivityLotteryLiveHome.class, screen.getClass());
        assertTrue(Screen.describe(screen), shows(screen, "5423", "4162"));
    }

    /** 4D past-results search by link: 1082 won the 1st prize of draw 5423. */
    @Test
    public void fourDSearchLinkListsTheDrawsTheNumberWon() {
        Activity screen = Screen.open("nestialottery://lottery/4d/draws/match?numbers=1,0,8,2&ibet=false");
        assertEquals(ActivityFourDHistorySearchResult.class, screen.getClass());
        assertTrue(Screen.describe(screen), shows(screen, "1082"));
    }

    /** Toto past-results search by link: the numbers of draw 4160 win its Group 1. */
    @Test
    public void totoSearchLinkListsTheWinningGroups() {
        Activity screen = Screen.open("nestialottery://lottery/toto/draws/match?numbers=5,12,19,27,38,44");
        assertEquals(ActivityTotoHistorySearchResult.class, screen.getClass());
        assertTrue(Screen.describe(screen), shows(screen, "1"));
        assertFalse(Screen.describe(screen), Screen.text(screen).isEmpty());
    }

    /** The 4D dictionary: searching "dragon" lists the numbers whose meaning holds the word. */
    @Test
    public void dictionarySearchListsMatchingNumbers() {
        Activity screen = Screen.open("nestialottery://lottery/4ddic/home");
        assertEquals(ActivityLotteryFourDDictionary.class, screen.getClass());
        int inputId = screen.getResources().getIdentifier("input_field", "id", screen.getPackageName());
        TextView input = screen.findViewById(inputId);
        input.setText("dragon");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screen.describe(screen), shows(screen, "0003", "4821"));
        assertFalse(Screen.text(screen), Screen.text(screen).contains("0005"));
    }

    /** The lucky-number entry (behind login) shows the birthday the user saved last time. */
    @Test
    public void luckyNumberEntryShowsTheSavedBirthday() {
        AccountManager.getInstance().saveToken(new Token("st-refresh-1001", "st-access-1001-7f3c9a"));
        try {
            Activity screen = Screen.open("nestialottery://lottery/luckynumber");
            assertEquals(ActivityLotteryLuckyNumberEntry.class, screen.getClass());
            assertTrue(Screen.describe(screen), shows(screen, "1990", "07"));
        } finally {
            AccountManager.getInstance().clear();
        }
    }

    /** Sweep "check my number": from the latest Sweep result (4023), its 1st prize number wins. */
    @Test
    public void sweepCheckNumberFindsThePrizeOfTheNumber() {
        Activity sweep = Screen.open("nestialottery://lottery/sweep/draws");
        assertTrue(Screen.describe(sweep), shows(sweep, "1661596"));
        View check = sweep.findViewById(id(sweep, "primary_button"));
        assertTrue(check.performClick());
        Activity screen = Screen.follow(sweep);
        assertEquals(ActivitySweepCheckNumber.class, screen.getClass());

        TextView input = screen.findViewById(id(screen, "search_input"));
        input.setText("1661596");
        assertTrue(screen.findViewById(id(screen, "search_button")).performClick());
        boolean shown = Screen.await(() -> ShadowDialog.getLatestDialog() != null
                && dialogText().contains("1st Prize"), 10000);
        assertTrue(dialogText(), shown);
    }

    private static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    private static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** 4D live draw by link: the draw is over, so the full result of 5423 is read out and shown. */
    @Test
    public void fourDLiveLinkShowsTheFinishedDraw() {
        Activity screen = Screen.open("nestialottery://lottery/4d/live");
        screen = followWhenStarted(screen);
        assertEquals(Screen.describe(screen), ActivityFourDLiveOver.class, screen.getClass());
        assertTrue(Screen.describe(screen), shows(screen, "5423"));
    }

    /** Toto live draw by link: draw 4162 is over, its numbers are shown. */
    @Test
    public void totoLiveLinkShowsTheFinishedDraw() {
        Activity screen = Screen.open("nestialottery://lottery/toto/live");
        screen = followWhenStarted(screen);
        assertEquals(Screen.describe(screen), ActivityTotoLiveOver.class, screen.getClass());
        assertTrue(Screen.describe(screen), shows(screen, "4162"));
    }

    /** Waits until the screen starts another (after its data came), and follows it. */
    private static Activity followWhenStarted(Activity screen) {
        Screen.await(() -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null, 10000);
        return Screen.follow(screen);
    }

    /** Past-results search from its screen: 1082 keyed on the 4D pad lists draw 5423's win. */
    @Test
    public void historySearchByNumberPadListsTheWins() {
        Activity search = Screen.open("nestialottery://lottery/searchpastresults");
        assertEquals(ActivityLotteryHistorySearch.class, search.getClass());
        Screen.await(() -> fourDPad(search) != null, 5000);
        keyIn(search, "1082");
        assertTrue(search.findViewById(id(search, "submit_button")).performClick());
        Activity screen = Screen.follow(search);
        assertEquals(ActivityFourDHistorySearchResult.class, screen.getClass());
        assertTrue(Screen.describe(screen), shows(screen, "1082"));
    }

    private static FourDNumberSelectionView fourDPad(Activity screen) {
        return find(screen.getWindow().getDecorView(), FourDNumberSelectionView.class);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the 4D pad's digit keys in order. */
    private static void keyIn(Activity screen, String digits) {
        FourDNumberSelectionView pad = fourDPad(screen);
        for (char c : digits.toCharArray()) {
            boolean tapped = false;
            for (int i = 0; i < pad.getChildCount() && !tapped; i++) {
                View key = pad.getChildAt(i);
                if (key instanceof TextView && String.valueOf(c).contentEquals(((TextView) key).getText())) {
                    tapped = key.performClick();
                }
            }
            assertTrue("no key " + c, tapped);
        }
        Screen.await(() -> true, 100);
    }

    /** Number alerts (behind login): the seed user's 4D alert numbers, won against draw 5423. */
    @Test
    public void winningAlertLinkListsTheUsersAlertNumbers() {
        AccountManager.getInstance().saveToken(new Token("st-refresh-1001", "st-access-1001-7f3c9a"));
        try {
            Activity screen = Screen.open("nestialottery://lottery/winningdraws");
            assertEquals(ActivityLotteryWinningAlert.class, screen.getClass());
            assertTrue(Screen.describe(screen), shows(screen, "4821", "1357"));
        } finally {
            AccountManager.getInstance().clear();
        }
    }
}
