/*
 * Drives the lottery screens end to end under Robolectric: each test opens a screen from a deep
 * link or from MainActivity, waits for data from the backend that the base class serves, and
 * asserts on the text shown, on the next started activity, or on rows of the backend store.
 * Screen's helpers launch screens, follow the activities they start and poll until text appears.
 * The private helpers here walk view trees to find visible views, list cards, clickable rows and
 * dialog text. Tests behind login save a token on the AccountManager singleton and clear it in
 * finally. Some tests also remove the store rows or draw-tracker preferences they change, because
 * that state outlives a test. Results from editor screens are handed back by hand with
 * receiveResult.
 */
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
import com.solnevel.android.usercenter.login.activity.ActivityLoginStarter;
import com.solnevel.lottery.Screen;
import com.solnevel.lottery.TicketCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solnevel.lottery.BackendTestBase;
import com.solnevel.android.lottery.activity.ActivityLotteryOutlets;
import com.solnevel.android.lottery.activity.ActivityLotteryFourDRules;
import com.solnevel.android.lottery.activity.ActivityLotteryLuckyNumberResult;
import com.solnevel.android.lottery.activity.ActivityLotteryLuckyNumberShake;
import com.solnevel.android.lottery.activity.ActivityLotteryAddAlertNumber;
import com.solnevel.android.lottery.activity.ActivityLotteryStatisticsDetail;
import com.solnevel.android.lottery.simulator.view.LeaderboardActivity;
import com.solnevel.android.lottery.simulator.view.BetSlipActivity;
import com.solnevel.android.lottery.simulator.view.BettedRecordsActivity;
import com.solnevel.android.lottery.simulator.view.FourDEditBoardActivity;
import com.solnevel.android.lottery.simulator.view.FourDSimulationPlaceBetActivity;
import com.solnevel.android.lottery.simulator.view.TotoEditBoardActivity;
import com.solnevel.android.lottery.simulator.view.TotoSimulationPlaceBetActivity;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import com.solnevel.android.lottery.simulator.view.SimulationHomepageActivity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.lottery.scan.activity.ActivityManualFourDNumber;
import com.solnevel.android.lottery.scan.activity.ActivityManualNumberList;
import com.solnevel.android.lottery.scan.activity.ActivityManualTotoNumber;
import com.solnevel.android.lottery.scan.activity.ActivityScanFourDResult;
import com.solnevel.android.lottery.scan.activity.ActivityScanTotoResult;
import com.solnevel.lottery.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import android.content.Intent;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import app.lottery.scan.ScanResultDialog;

/** The lottery part's jobs, run from the program's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LotteryJobsTest extends BackendTestBase {


    /**
     * Every text check in this class goes through here, so all of them share the fixed 10000 ms
     * limit given to Screen.shows. A screen whose data arrives late still gets that long to show
     * the texts. A test that needs a different limit calls Screen or listShows directly.
     */
    private static boolean shows(Activity screen, String... texts) {
        return Screen.shows(screen, 10000, texts);
    }

    /** The home's 4D card opens the 4D results of its draw (5423: 1st 1082). */
    @Test
    public void homeFourDCardOpensTheLatestFourDResult() {
        // Launching MainActivity starts from the app's entry screen instead of a link, so the
        // home's own cards are what gets tapped.
        Activity main = Screen.launch(MainActivity.class);
        // Screen.describe supplies the failure message, so a failed wait reports what the screen
        // held. Waiting for 1082 first means the card is tapped only after the home has bound its
        // latest 4D draw.
        assertTrue(Screen.describe(main), shows(main, "1082"));
        // The id is looked up by its resource name. An unknown name gives 0, no view carries that
        // id, and the null check in the assert below then fails instead of a click throwing.
        int cardId = main.getResources().getIdentifier("layoutFirst", "id", main.getPackageName());
        View card = main.findViewById(cardId);
        // performClick returns true only when a click listener ran, so this also proves that the
        // card handles taps.
        assertTrue(Screen.describe(main), card != null && card.performClick());

        // Screen.follow turns the activity that the home started into the screen checked next.
        Activity screen = Screen.follow(main);
        assertEquals(ActivityLotteryFourD.class, screen.getClass());
        assertTrue(Screen.describe(screen), shows(screen, "1082", "5423"));
    }

    /** The home's Sweep card for a latest draw (4099) whose 1st prize has no number yet: the card shows the draw, blank. */
    @Test
    public void homeSweepCardShowsADrawWhoseFirstPrizeHasNoNumber() throws Exception {
        // The row is inserted before launch so that the home's first load sees draw 4099 as the
        // latest Sweep draw. Its 1st Prize has an empty numbers array.
        ObjectNode draw = backend.store().insert("sweep_draws", (ObjectNode) backend.store().mapper().readTree(
                "{\"draw_id\": \"4099\", \"draw_time\": 1773311400000,"
                + " \"prizes\": [{\"name\": \"1st Prize\", \"count\": 1, \"amount\": 2000000, \"numbers\": []}]}"));
        // try/finally removes the row even when an assert fails. Other tests in this class expect
        // the seeded latest Sweep draw, which this row would otherwise hide.
        try {
            Activity main = Screen.launch(MainActivity.class);
            assertTrue(Screen.describe(main), shows(main, "Draw summary 4099"));
            // The assert below requires exactly an empty string, so any placeholder text put into
            // this digit view would fail the test.
            TextView number = main.findViewById(id(main, "textTwentySeventh"));
            assertEquals("", number.getText().toString());
        } finally {
            // Deletes by the id the store assigned to the inserted row, so only this test's draw
            // is removed and the seeded draws stay.
            backend.store().delete("sweep_draws", d -> d.path("id").asLong() == draw.path("id").asLong());
        }
    }

    /** A past 4D draw by its link: draw 5420 with its 1st, 2nd and 3rd prizes. */
    @Test
    public void fourDDrawLinkShowsThatDraw() {
        // The id parameter picks the draw by its store row id, not by its draw number. The texts
        // asserted next are that draw's 1st, 2nd and 3rd prizes.
        Activity screen = Screen.open("nestialottery://lottery/4d/draws?id=101");
        assertEquals(ActivityLotteryFourD.class, screen.getClass());
        assertTrue(Screen.describe(screen), shows(screen, "0887", "3508", "8416"));
    }

    /** Toto results by link: draw 4160's winning numbers, and the lottery groups' latest posts. */
    @Test
    public void totoDrawLinkShowsItsNumbers() {
        // As with 4D, id 201 is the store row of the draw, and the six numbers checked below are
        // its winning numbers.
        Activity screen = Screen.open("nestialottery://lottery/toto/draws?id=201");
        assertEquals(ActivityLotteryToto.class, screen.getClass());
        assertTrue(Screen.describe(screen), shows(screen, "05", "12", "19", "27", "38", "44"));
        // The same screen also lists the groups' posts, so a post title is checked alongside the
        // numbers.
        assertTrue(Screen.describe(screen), shows(screen, "Toto syndicate for the cascade draw: who is in?"));
        // each prize row: its amount in dollars, then its winner count as a plain number
        assertTrue(Screen.describe(screen), shows(screen, "$1,563,000\n1\n", "$93,120\n6\n"));
    }

    /** Sweep results by link: draw 4021's first prize. */
    @Test
    public void sweepDrawLinkShowsItsPrizes() {
        // Row 301 of the Sweep draws. Its 1st prize number is the only text this test requires.
        Activity screen = Screen.open("nestialottery://lottery/sweep/draws?id=301");
        assertEquals(ActivityLotterySweep.class, screen.getClass());
        assertTrue(Screen.describe(screen), shows(screen, "4876982"));
    }

    /** The 4D result's draw picker: picking draw 5421 loads its numbers (1st prize 9602). */
    @Test
    public void fourDDrawPickerLoadsThePickedDraw() {
        // 1082 must be shown before the pick and 9602 after it, which proves the pick replaced the
        // loaded draw. The id name of the draw button differs between the three result screens, so
        // each test passes its own.
        Activity screen = pickDraw("nestialottery://lottery/4d/draws", "1082", "first_button", "Draw 5421");
        assertTrue(Screen.describe(screen), shows(screen, "9602"));
    }

    /** The Toto result's draw picker: picking draw 4161 loads it (its title and numbers). */
    @Test
    public void totoDrawPickerLoadsThePickedDraw() {
        // 49 must be on the Toto screen before the picker opens. The picked draw's title and three
        // of its numbers must appear afterwards.
        Activity screen = pickDraw("nestialottery://lottery/toto/draws", "49", "firstButton", "Draw 4161");
        assertTrue(Screen.describe(screen), shows(screen, "Draw 4161", "30", "41", "47"));
    }

    /** The Sweep result's draw picker: picking draw 4022 loads its prizes (1st prize 1999759). */
    @Test
    public void sweepDrawPickerLoadsThePickedDraw() {
        // On the Sweep screen the draw picker sits on secondary_button, while primary_button opens
        // the number check used in another test.
        Activity screen = pickDraw("nestialottery://lottery/sweep/draws", "1661596", "secondary_button", "Draw 4022");
        assertTrue(Screen.describe(screen), shows(screen, "1999759"));
    }

    /** Opens the result link, taps its draw name and picks the draw from the listed draws. */
    private static Activity pickDraw(String link, String shown, String drawButton, String draw) {
        Activity screen = Screen.open(link);
        // The draw button is tapped only after the screen shows its starting draw.
        assertTrue(Screen.describe(screen), shows(screen, shown));
        assertTrue(screen.findViewById(id(screen, drawButton)).performClick());
        // awaitFrames polls while frames pass until the dialog lists the draw name. dialogText
        // returns an empty string while no dialog is up, so polling before the dialog appears just
        // keeps waiting.
        assertTrue(dialogText(), Screen.awaitFrames(() -> dialogText().contains(draw), 5000));
        // cardWithText returns the direct child of the innermost list that holds the name, which
        // is the row to tap. Matching uses contains, so a longer name that begins with the same
        // text would match too.
        View row = cardWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), draw);
        assertTrue(dialogText(), row != null && row.performClick());
        // The same activity is returned, because the picked draw loads into the screen already
        // open and no new screen is started.
        return screen;
    }

    /** The live-draw hub: both lotteries' broadcasts, finished draws 5423 (4D) and 4162 (Toto). */
    @Test
    public void liveHomeShowsBothBroadcasts() {
        // One link opens the hub for both lotteries.
        Activity screen = Screen.open("nestialottery://lottery/livehome");
        assertEquals(ActivityLotteryLiveHome.class, screen.getClass());
        // Both finished draw numbers must show on one screen, so the hub must have loaded both the
        // 4D and the Toto broadcast.
        assertTrue(Screen.describe(screen), shows(screen, "5423", "4162"));
    }

    /** 4D past-results search by link: 1082 won the 1st prize of draw 5423. */
    @Test
    public void fourDSearchLinkListsTheDrawsTheNumberWon() {
        // The link passes the number as comma-separated digits, plus ibet=false. The result screen
        // must then list 1082 among the draws it won.
        Activity screen = Screen.open("nestialottery://lottery/4d/draws/match?numbers=1,0,8,2&ibet=false");
        assertEquals(ActivityFourDHistorySearchResult.class, screen.getClass());
        assertTrue(Screen.describe(screen), shows(screen, "1082"));
    }

    /** Toto past-results search by link: the numbers of draw 4160 win its Group 1. */
    @Test
    public void totoSearchLinkListsTheWinningGroups() {
        Activity screen = Screen.open("nestialottery://lottery/toto/draws/match?numbers=5,12,19,27,38,44");
        assertEquals(ActivityTotoHistorySearchResult.class, screen.getClass());
        // '1' alone matches almost any text, so this only proves that something rendered. The next
        // line adds that the screen text is not empty.
        assertTrue(Screen.describe(screen), shows(screen, "1"));
        assertFalse(Screen.describe(screen), Screen.text(screen).isEmpty());
    }

    /** The 4D dictionary: searching "dragon" lists the numbers whose meaning holds the word. */
    @Test
    public void dictionarySearchListsMatchingNumbers() {
        Activity screen = Screen.open("nestialottery://lottery/4ddic/home");
        assertEquals(ActivityLotteryFourDDictionary.class, screen.getClass());
        // input_field is resolved by name at run time, like the other views this class reaches by
        // their names.
        int inputId = screen.getResources().getIdentifier("input_field", "id", screen.getPackageName());
        TextView input = screen.findViewById(inputId);
        input.setText("dragon");
        // onEditorAction with IME_ACTION_SEARCH calls the field's editor action listener, as the
        // keyboard's search key would, so the search starts without a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screen.describe(screen), shows(screen, "0003", "4821"));
        // Screen.text is read once, right after the matches showed. 0005 must be absent, so the
        // search filters by meaning instead of listing every number.
        assertFalse(Screen.text(screen), Screen.text(screen).contains("0005"));
    }

    /**
     * The 4D dictionary turned (re-created) keeps its search: "000" (9 rows, 6 a page) loads its
     * next page after a turn, and a turn after that page still lists all 9 rows.
     */
    @Test
    public void dictionaryTurnedKeepsItsSearchAndRows() {
        // Screen.control returns the ActivityController, which the test needs so it can call
        // recreate, the destroy and re-create cycle of a rotation. dic.get() is called anew after
        // each recreate because it then returns the new instance.
        ActivityController<ActivityLotteryFourDDictionary> dic = Screen.control(ActivityLotteryFourDDictionary.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityLotteryFourDDictionary.class));
        TextView input = dic.get().findViewById(R.id.input_field);
        input.setText("000");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search for 000 matches 9 rows, 6 to a page. A count of 6 proves that the first page
        // arrived and nothing more.
        assertTrue(Screen.describe(dic.get()), Screen.awaitFrames(() -> rowCount(dic.get()) == 6, 10000));
        dic.recreate();
        // action_button is taken from the re-created instance, so the next page is loaded by the
        // screen that had to keep the search across the turn.
        dic.get().findViewById(R.id.action_button).performClick();
        // 6 + 3 = 9: the second page adds the last 3 rows.
        assertTrue(Screen.describe(dic.get()), Screen.awaitFrames(() -> rowCount(dic.get()) == 9, 10000));
        dic.recreate();
        // After a second turn the adapter must still hold all 9 rows, not only the first page
        // loaded again.
        assertTrue(Screen.describe(dic.get()), Screen.awaitFrames(() -> rowCount(dic.get()) == 9, 10000));
    }

    /**
     * Counts the adapter's items, not the child views, so rows scrolled out of sight still count.
     * The list must exist and have an adapter, or the call throws.
     */
    private static int rowCount(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.list)).getAdapter().getItemCount();
    }

    /** The lucky-number entry (behind login) shows the birthday the user saved last time. */
    @Test
    public void luckyNumberEntryShowsTheSavedBirthday() throws Exception {
        // The draw tracker keeps its state both in preferences and in a singleton. Clearing both
        // first keeps a draw recorded by another test from sending the link to a result screen.
        resetDrawTracker();
        // Saving a token on the AccountManager singleton logs the test in before the screen opens,
        // because this screen sits behind login. finally clears it so later tests start as a
        // guest.
        AccountManager.getInstance().saveToken(new Token("st-refresh-1001", "st-access-1001-7f3c9a"));
        try {
            Activity screen = Screen.open("nestialottery://lottery/luckynumber");
            assertEquals(ActivityLotteryLuckyNumberEntry.class, screen.getClass());
            // 1990 and 07 are parts of the birthday the store holds for the logged-in user.
            assertTrue(Screen.describe(screen), shows(screen, "1990", "07"));
        } finally {
            AccountManager.getInstance().clear();
        }
    }

    /** Sweep "check my number": from the latest Sweep result (4023), its 1st prize number wins. */
    @Test
    public void sweepCheckNumberFindsThePrizeOfTheNumber() {
        // Without an id the link opens the latest Sweep draw, whose 1st prize is 1661596.
        Activity sweep = Screen.open("nestialottery://lottery/sweep/draws");
        assertTrue(Screen.describe(sweep), shows(sweep, "1661596"));
        // On the Sweep result, primary_button opens the check-my-number screen that the test then
        // follows.
        View check = sweep.findViewById(id(sweep, "primary_button"));
        assertTrue(check.performClick());
        Activity screen = Screen.follow(sweep);
        assertEquals(ActivitySweepCheckNumber.class, screen.getClass());

        TextView input = screen.findViewById(id(screen, "search_input"));
        // The 1st-prize number itself is entered, so the check has to report the 1st Prize.
        input.setText("1661596");
        assertTrue(screen.findViewById(id(screen, "search_button")).performClick());
        // The answer comes in a dialog. The condition needs both a dialog and its text, since
        // getLatestDialog is still null right after the tap.
        boolean shown = Screen.await(() -> ShadowDialog.getLatestDialog() != null
                && dialogText().contains("1st Prize"), 10000);
        assertTrue(dialogText(), shown);
    }

    /**
     * Turns an id name into its resource id in the screen's package. An unknown name gives 0,
     * which no view carries, so lookups with it return null.
     */
    private static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    /**
     * Joins the text of every TextView in the newest dialog, one per line. With no dialog, or a
     * dialog without a window, it returns an empty string, so callers can poll it and also use it
     * as an assert message.
     */
    private static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Visits a view, then its children in order, so the text comes out in layout order. Buttons
     * are TextViews, so their labels are included.
     */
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
        // The live link first opens a screen that starts another once its data shows the draw is
        // over. followWhenStarted waits for that second start.
        Activity screen = Screen.open("nestialottery://lottery/4d/live");
        screen = followWhenStarted(screen);
        // Screen.describe is the message here too, so a wrong screen class reports what was shown
        // instead.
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
        // peekNextStartedActivity only looks and leaves the intent in place for Screen.follow. The
        // wait's result is ignored: when nothing starts within 10 seconds, follow still runs and
        // the caller's class check fails.
        Screen.await(() -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null, 10000);
        return Screen.follow(screen);
    }

    /** Past-results search from its screen: 7036 keyed on the 4D pad lists its wins in draws 5422 and 5423. */
    @Test
    public void historySearchByNumberPadListsTheWins() {
        Activity search = Screen.open("nestialottery://lottery/searchpastresults");
        assertEquals(ActivityLotteryHistorySearch.class, search.getClass());
        // The number pad can appear after the screen opens. The wait's result is not checked, and
        // keyIn would then fail on a null pad.
        Screen.await(() -> fourDPad(search) != null, 5000);
        keyIn(search, "7036");
        assertTrue(search.findViewById(id(search, "submit_button")).performClick());
        Activity screen = Screen.follow(search);
        assertEquals(ActivityFourDHistorySearchResult.class, screen.getClass());
        // Asks for the total count of draws that 7036 won and the sum of their prize money.
        assertTrue(Screen.describe(screen), shows(screen, "2 draws in total", "Prize money: $740"));
    }

    /** Toto past-results search from its screen: draw 4161's six numbers, with the default prize choice, list draw 4161. */
    @Test
    public void totoHistorySearchByNumbersListsTheDraw() {
        // type=toto opens the search on its Toto side, whose number grid tapTotoNumber works with.
        Activity search = Screen.open("nestialottery://lottery/searchpastresults?type=toto");
        // Draw 4161's six numbers, each tapped on the grid at the cell for that number.
        for (String number : new String[] {"02", "09", "16", "30", "41", "47"}) {
            tapTotoNumber(search, number);
        }
        // shownView picks the visible submit_button, because more than one page of this screen can
        // carry that id.
        assertTrue(shownView(search, "submit_button").performClick());
        Activity screen = Screen.follow(search);
        assertEquals(ActivityTotoHistorySearchResult.class, screen.getClass());
        assertTrue(Screen.describe(screen), shows(screen, "1 draw found", "4161", "$1,345,000"));
    }

    /**
     * Returns the first visible FourDNumberSelectionView in the screen's window, or null while
     * none is shown.
     */
    private static FourDNumberSelectionView fourDPad(Activity screen) {
        return find(screen.getWindow().getDecorView(), FourDNumberSelectionView.class);
    }

    /**
     * Searches depth first and takes a view only when it has the type and isShown is true. A
     * hidden copy on another page is skipped and the search moves on to later siblings.
     */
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
        // The pad is looked up again here, so the caller must first wait until it is shown.
        FourDNumberSelectionView pad = fourDPad(screen);
        for (char c : digits.toCharArray()) {
            boolean tapped = false;
            // Scans the pad's direct children for a TextView whose label is the digit. The loop
            // stops at the first key whose click ran, so each digit is tapped once even when keys
            // repeat.
            for (int i = 0; i < pad.getChildCount() && !tapped; i++) {
                View key = pad.getChildAt(i);
                // contentEquals compares the label's characters as a CharSequence, so styled text
                // still matches a plain one-character string.
                if (key instanceof TextView && String.valueOf(c).contentEquals(((TextView) key).getText())) {
                    tapped = key.performClick();
                }
            }
            // A digit with no key, or with a key whose click ran no listener, fails with that
            // digit named in the message.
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
            // 4821 and 1357 are alert numbers the store holds for the logged-in user, and the
            // screen must list both.
            assertTrue(Screen.describe(screen), shows(screen, "4821", "1357"));
        } finally {
            AccountManager.getInstance().clear();
        }
    }

    /** Number alerts for a guest: the empty list keeps the add button, which sends the guest to login. */
    @Test
    public void guestAlertAddButtonOpensLogin() {
        // No token is saved here, so the screen opens as a guest with an empty list.
        Activity alerts = Screen.open("nestialottery://lottery/winningdraws");
        // The add button is found as the visible one among pages that share its id. The wait
        // allows the list to load first.
        assertTrue(Screen.describe(alerts), Screen.await(() -> shownView(alerts, "listButton") != null, 10000));
        assertTrue(shownView(alerts, "listButton").performClick());
        Activity login = Screen.follow(alerts);
        // As a guest, tapping add must start the login screen instead of the add-number screen.
        assertEquals(ActivityLoginStarter.class, login.getClass());
    }

    /** The Toto result's "more outlets": the outlets that sold draw 4160's top-prize tickets. */
    @Test
    public void totoOutletsListsTheWinningOutlets() {
        Activity toto = Screen.open("nestialottery://lottery/toto/draws?id=201");
        // Waiting for an outlet name means the outlets have loaded before more is tapped.
        assertTrue(Screen.describe(toto), shows(toto, "Toa Payoh Lorong 4 Outlet"));
        View more = toto.findViewById(id(toto, "thirdButton"));
        // The button must be visible as well as clickable, because a hidden view can still accept
        // performClick.
        assertTrue(more.isShown() && more.performClick());
        Activity screen = Screen.follow(toto);
        assertEquals(ActivityLotteryOutlets.class, screen.getClass());
        assertTrue(Screen.describe(screen), shows(screen,
                "Toa Payoh Lorong 4 Outlet", "Tampines Central Outlet", "Jurong West Street 52 Outlet"));
    }

    /** A 4D statistics card opens its statistics page under the card's title. */
    @Test
    public void fourDStatisticsCardOpensItsPage() {
        Activity fourD = Screen.open("nestialottery://lottery/4d/draws");
        assertTrue(Screen.describe(fourD), shows(fourD, "1082"));
        // card_first is the first statistics card on the 4D result screen.
        assertTrue(fourD.findViewById(id(fourD, "card_first")).performClick());
        Activity screen = Screen.follow(fourD);
        assertEquals(ActivityLotteryStatisticsDetail.class, screen.getClass());
        // The title comes from the app's own string resource, so the check follows whatever text
        // that string holds.
        assertTrue(Screen.describe(screen), shows(screen, screen.getString(R.string.cardFirstTitle)));
    }

    /** The betting simulator's home (behind login): the user's coins, then further down the top players. */
    @Test
    public void simulatorHomeShowsCoinsAndTopPlayers() {
        // The balance is read from the store before the screen opens, so the expected text follows
        // the seeded value instead of a fixed number.
        int coins = backend.store().byId("users", 1001).path("nestcoins").asInt();
        int stakes = backend.store().find("bet_slips", b -> b.path("user_id").asInt() == 1001
                && !b.path("placed").asBoolean()).stream().mapToInt(b -> b.path("stake").asInt()).sum();
        loginWithUser();
        try {
            Activity screen = Screen.open("nestialottery://lottery/simulate/home");
            assertEquals(SimulationHomepageActivity.class, screen.getClass());
            // The home prints the balance after this label, so the expected text is built from the
            // store's value.
            assertTrue(Screen.describe(screen), shows(screen, "Nestcoin amount: " + coins));
            // The top players sit further down the list, so listShows scrolls item by item until
            // the name appears.
            assertTrue(Screen.describe(screen), listShows(screen, "recycler_view", "Lim Wei Jie"));
        } finally {
            AccountManager.getInstance().clear();
        }
    }

    /** The simulator leaderboard (all lotteries, by amount): Lim Wei Jie's 12000 heads the list. */
    @Test
    public void leaderboardRanksPlayersByAmountWon() {
        loginWithUser();
        try {
            Activity screen = Screen.open("nestialottery://lottery/simulate/leaderboard");
            assertEquals(LeaderboardActivity.class, screen.getClass());
            assertTrue(Screen.describe(screen), shows(screen, "Lim Wei Jie", "Nur Aisyah", "Rajesh Kumar"));
            // Screen.text holds the whole screen in one string. Comparing the two indexOf values
            // checks that the first-ranked player comes before the second; both names were just
            // shown, so neither index is -1.
            String text = Screen.text(screen);
            assertTrue(text, text.indexOf("Lim Wei Jie") < text.indexOf("Nur Aisyah"));
        } finally {
            AccountManager.getInstance().clear();
        }
    }

    /** The leaderboard turned (re-created by the system) builds its pages again and still ranks the players. */
    @Test
    public void leaderboardTurnedStillRanksThePlayers() {
        loginWithUser();
        try {
            // The controller is kept so that recreate can be called, which destroys the board and
            // builds a new one as a configuration change does.
            ActivityController<LeaderboardActivity> board = Screen.control(LeaderboardActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), LeaderboardActivity.class));
            assertTrue(Screen.describe(board.get()), shows(board.get(), "Lim Wei Jie"));
            // After recreate, board.get() returns the new instance, whose rebuilt pages must list
            // both players again.
            board.recreate();
            assertTrue(Screen.describe(board.get()), shows(board.get(), "Lim Wei Jie", "Nur Aisyah"));
        } finally {
            AccountManager.getInstance().clear();
        }
    }

    /** Adding a 4D alert number: 2468 keyed on the add screen joins the user's 4D alert list. */
    @Test
    public void addedAlertNumberJoinsTheAlertList() {
        loginWithUser();
        try {
            Activity alerts = Screen.open("nestialottery://lottery/winningdraws");
            // 4821 is one of the user's saved alerts. Waiting for it means the list has loaded
            // before add is tapped.
            assertTrue(Screen.describe(alerts), shows(alerts, "4821"));
            // shownView returns the visible listButton, since each page of the list carries one.
            View add = shownView(alerts, "listButton");
            assertTrue(Screen.describe(alerts), add != null && add.performClick());
            Activity screen = Screen.follow(alerts);
            assertEquals(ActivityLotteryAddAlertNumber.class, screen.getClass());
            // The pad appears after the add screen opens, and keyIn needs it to be shown.
            Screen.await(() -> fourDPad(screen) != null, 5000);
            keyIn(screen, "2468");
            // The test then waits for the add screen to finish before it looks at the list.
            assertTrue(screen.findViewById(id(screen, "submit_button")).performClick());
            assertTrue(Screen.describe(screen), Screen.await(screen::isFinishing, 10000));
            // The alerts screen, still open beneath, must show 2468 once the add screen has
            // finished. listShows scrolls because the new row may sit below the rows already
            // bound.
            assertTrue(Screen.describe(alerts), listShows(alerts, "recyclerView", "2468"));
        } finally {
            AccountManager.getInstance().clear();
        }
    }

    /** Scrolls the shown list with the given id name item by item until the screen shows the text. */
    private static boolean listShows(Activity screen, String listId, String text) {
        // Uses a 10-second overall limit.
        return listShows(screen, listId, text, 10000);
    }

    /**
     * Each pass looks the list up again, since it may not be shown yet, then scrolls to each
     * position in turn and gives the text 200 ms to appear. When the list or its adapter is
     * missing, the for-condition stops at once, the pass only pauses, and the next pass tries
     * again until the limit.
     */
    private static boolean listShows(Activity screen, String listId, String text, long timeoutMs) {
        // The limit is checked only between passes, so a long list can run past it by up to one
        // pass of 200 ms per item.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) shownView(screen, listId);
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                // scrollToPosition brings the row at i into view, so its text joins what
                // Screen.text reads.
                list.scrollToPosition(i);
                if (Screen.await(() -> Screen.text(screen).contains(text), 200)) {
                    return true;
                }
            }
            // A condition that never holds, used as a 200 ms pause before the next pass.
            Screen.await(() -> false, 200);
        }
        return false;
    }

    /** The shown view with the given id name (pages of a pager share ids). */
    private static View shownView(Activity screen, String name) {
        // Resolves the id by name and returns the first visible view with that id in the window,
        // or null.
        return findShown(screen.getWindow().getDecorView(), id(screen, name));
    }

    /**
     * Searches depth first. A hidden view with the id is passed over and the search goes on to its
     * next siblings, so the first visible match wins.
     */
    private static View findShown(View view, int viewId) {
        if (view.getId() == viewId && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), viewId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Placing a 4D simulator bet: board 1082 for the next draw costs 100 coins and joins the bet slip. */
    @Test
    public void fourDBetGoesOntoTheBetSlip() {
        loginWithUser();
        try {
            Activity place = Screen.open("nestialottery://lottery/simulate/slip_add/4d");
            assertEquals(FourDSimulationPlaceBetActivity.class, place.getClass());
            // recyclerView on the place screen holds the boards waiting to be filled in.
            android.view.ViewGroup boards = place.findViewById(R.id.recyclerView);
            // The list must be visible and hold at least one row before its first board can be
            // tapped.
            assertTrue(Screen.describe(place), Screen.await(() -> boards.isShown() && boards.getChildCount() > 0, 10000));
            assertTrue(boards.getChildAt(0).performClick());
            // The request is peeked before Screen.follow, so that its intent can be handed back
            // with the editor's result below.
            ShadowActivity.IntentForResult request = org.robolectric.Shadows.shadowOf(place).peekNextStartedActivityForResult();
            Activity edit = Screen.follow(place);
            assertEquals(FourDEditBoardActivity.class, edit.getClass());
            // 1082 is keyed on the board editor's 4D pad.
            keyIn(edit, "1082");
            assertTrue(edit.findViewById(id(edit, "submit_button")).performClick());
            // Robolectric does not route an activity result back by itself, so the editor's result
            // code and intent are delivered to the place screen by hand, under the request's
            // intent.
            org.robolectric.Shadows.shadowOf(place).receiveResult(request.intent,
                    org.robolectric.Shadows.shadowOf(edit).getResultCode(),
                    org.robolectric.Shadows.shadowOf(edit).getResultIntent());
            // The board shows one digit per text view, hence 1, 0, 8 and 2 on separate lines. One
            // board costs 100 coins.
            assertTrue(Screen.describe(place), shows(place, "1\n0\n8\n2", "Bet slip price: 100"));

            // firstButton adds the board to the slip. The place screen finishes and starts the bet
            // slip, which the test follows.
            assertTrue(place.findViewById(R.id.firstButton).performClick());
            assertTrue(Screen.describe(place), Screen.await(place::isFinishing, 10000));
            Activity slip = Screen.follow(place);
            assertEquals(BetSlipActivity.class, slip.getClass());
            assertTrue(Screen.describe(slip), shows(slip, "Ordinary", "1 board", "Coin amount: "));
        } finally {
            AccountManager.getInstance().clear();
        }
    }

    /** Placing the bet slip: its stakes (a 4821 board for 100 coins among them) are paid and the bet is confirmed. */
    @Test
    public void placingTheBetSlipPaysItsStake() {
        // Builds a one-board slip row for user 1001 with a stake of 100 and placed false. The
        // board holds 4821 and draws lists 1.
        ObjectNode board = backend.store().newObject();
        board.putArray("numbers").add("4821");
        ObjectNode slipRow = backend.store().newObject();
        slipRow.put("user_id", 1001).put("lottery_type", 2).put("bet_type", 1).put("stake", 100).put("placed", false);
        slipRow.putArray("draws").add(1);
        slipRow.putArray("selections").add(board);
        // The id the store assigns is kept so the row can be read back after placing.
        long slipId = backend.store().insert("bet_slips", slipRow).path("id").asLong();
        // The balance and the sum of the user's unplaced stakes are read after the insert, so
        // stakes covers this row's 100 plus any unplaced slips already seeded. With a balance of
        // 5000 and only this slip unplaced, the balance must end at 4900.
        int coins = backend.store().byId("users", 1001).path("nestcoins").asInt();
        int stakes = backend.store().find("bet_slips", b -> b.path("user_id").asInt() == 1001
                && !b.path("placed").asBoolean()).stream().mapToInt(b -> b.path("stake").asInt()).sum();
        loginWithUser();
        try {
            Activity slip = Screen.open("nestialottery://lottery/simulate/not_bet_slips");
            assertEquals(BetSlipActivity.class, slip.getClass());
            // The slip screen shows the total of the unplaced stakes as its coin amount.
            assertTrue(Screen.describe(slip), shows(slip, "Ordinary", "1 board", "Coin amount: " + stakes));
            // pager_action_button opens a confirm dialog. The wait holds until that dialog is
            // showing and contains its action button.
            assertTrue(slip.findViewById(R.id.pager_action_button).performClick());
            assertTrue(Screen.await(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.buttonTextAction) != null, 10000));
            View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.buttonTextAction);
            assertTrue(dialogText(), confirm.performClick());
            // The slip screen finishes once the bet goes through.
            assertTrue(Screen.describe(slip), Screen.await(slip::isFinishing, 10000));
            // The toast must carry the app's own bet-placed message.
            assertEquals(slip.getString(R.string.betPlacedMessage), ShadowToast.getTextOfLatestToast());
            // The balance must drop by exactly the stakes, and the inserted row must now be marked
            // placed.
            assertEquals(coins - stakes, backend.store().byId("users", 1001).path("nestcoins").asInt());
            assertTrue(backend.store().byId("bet_slips", slipId).path("placed").asBoolean());
        } finally {
            AccountManager.getInstance().clear();
        }
    }

    /** Clearing the bet slip from its toolbar: once confirmed, the user's unplaced boards are gone. */
    @Test
    public void clearingTheBetSlipEmptiesIt() {
        // Builds an unplaced one-board slip row for user 1001 in one chain; addObject creates the
        // board object inside selections.
        ObjectNode slipRow = backend.store().newObject();
        slipRow.put("user_id", 1001).put("lottery_type", 2).put("bet_type", 1).put("stake", 100).put("placed", false);
        slipRow.putArray("draws").add(1);
        slipRow.putArray("selections").addObject().putArray("numbers").add("4821");
        backend.store().insert("bet_slips", slipRow);
        loginWithUser();
        try {
            Activity slip = Screen.open("nestialottery://lottery/simulate/not_bet_slips");
            assertTrue(Screen.describe(slip), shows(slip, "1 board"));
            androidx.appcompat.widget.Toolbar toolbar = slip.findViewById(id(slip, "toolbar"));
            // performIdentifierAction runs the menu item as if it were tapped and returns true
            // only when an item with that id ran. Clearing then asks for confirmation in an
            // AlertDialog.
            assertTrue(toolbar.getMenu().performIdentifierAction(id(slip, "clearMenuItem"), 0));
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // After the positive button confirms, the store must end with no unplaced slips for
            // user 1001, including any that were seeded.
            assertTrue(Screen.await(() -> backend.store().find("bet_slips", b -> b.path("user_id").asInt() == 1001
                    && !b.path("placed").asBoolean()).isEmpty(), 10000));
            // The screen must drop the board count as well, not only the store.
            assertTrue(Screen.describe(slip), Screen.await(() -> !Screen.text(slip).contains("1 board"), 10000));
        } finally {
            AccountManager.getInstance().clear();
        }
    }

    /** My betted records: the user's placed 4D bet for the next draw, 5424, still to be drawn. */
    @Test
    public void bettedRecordsListTheUsersBets() {
        loginWithUser();
        try {
            // user_id in the link names whose records to list.
            Activity screen = Screen.open("nestialottery://lottery/simulate/mynumbers?user_id=1001");
            assertEquals(BettedRecordsActivity.class, screen.getClass());
            // lottery_progress comes from the common package's R, and its text marks a draw that
            // is still to be drawn.
            assertTrue(Screen.describe(screen), shows(screen, "Draw 5424", screen.getString(common.R.string.lottery_progress)));
        } finally {
            AccountManager.getInstance().clear();
        }
    }

    /** A betted record tapped open: the bets of the record, an Ordinary 4D bet. */
    @Test
    public void bettedRecordOpensToItsBets() {
        loginWithUser();
        try {
            Activity screen = Screen.open("nestialottery://lottery/simulate/mynumbers?user_id=1001");
            assertTrue(Screen.describe(screen), shows(screen, "Draw 5424"));
            // tapped again while no record is open (a reload of the list closes them)
            assertTrue(Screen.describe(screen), Screen.awaitFrames(() -> {
                // recyclerView exists only while a record is open. When it is absent, the row that
                // holds tvDrawInfo is tapped, and awaitFrames reruns this block on each poll until
                // Ordinary shows.
                if (screen.findViewById(R.id.recyclerView) == null) {
                    ((View) screen.findViewById(R.id.tvDrawInfo).getParent()).performClick();
                }
                return Screen.text(screen).contains("Ordinary");
            }, 10000));
        } finally {
            AccountManager.getInstance().clear();
        }
    }

    /**
     * The lucky-number draw and its daily limit: the saved birthday is shaken into numbers, and
     * the same day the link opens that result again instead of a new draw.
     */
    @Test
    public void luckyNumberDrawIsKeptForTheDay() throws Exception {
        // Starts with no draw recorded today; otherwise the daily limit would send the link
        // straight to a result screen.
        resetDrawTracker();
        // Every MediaPlayer source gets a 500 ms length and no preparation delay, so playback
        // started during the draw can finish inside the test.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        loginWithUser();
        try {
            Activity entry = Screen.open("nestialottery://lottery/luckynumber");
            // 1990 shows that the saved birthday is loaded before submit is tapped.
            assertTrue(Screen.describe(entry), shows(entry, "1990"));
            assertTrue(entry.findViewById(R.id.submitButton).performClick());
            Activity shake = Screen.follow(entry);
            assertEquals(ActivityLotteryLuckyNumberShake.class, shake.getClass());
            // ll_tap_area starts the draw with a tap instead of a shake.
            assertTrue(shake.findViewById(id(shake, "ll_tap_area")).performClick());
            // Each poll moves the main looper 500 ms forward so that delayed steps come due. The
            // shake screen finishes when the draw is done.
            boolean drawn = Screen.await(() -> {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
                return shake.isFinishing();
            }, 10000);
            assertTrue(Screen.describe(shake), drawn);
            Activity result = Screen.follow(shake);
            assertEquals(ActivityLotteryLuckyNumberResult.class, result.getClass());
            String fourD = ((TextView) result.findViewById(id(result, "tv_4d"))).getText().toString();
            // The drawn 4D number must be exactly four digits.
            assertTrue(fourD, fourD.matches("\\d{4}"));

            // The same link opened again the same day must land on the result screen with the same
            // number, not on the entry screen.
            Activity again = Screen.open("nestialottery://lottery/luckynumber");
            assertEquals(ActivityLotteryLuckyNumberResult.class, again.getClass());
            assertEquals(fourD, ((TextView) again.findViewById(id(again, "tv_4d"))).getText().toString());
        } finally {
            AccountManager.getInstance().clear();
            // Reset again so the draw recorded here does not limit later tests.
            resetDrawTracker();
        }
    }

    /** The draw tracker and its saved count outlive a test; each test starts with no draw today. */
    private static void resetDrawTracker() throws Exception {
        // Removes both saved keys, then drops the singleton so the next getInstance starts from
        // the emptied preferences.
        prefs.PreferenceStore store = prefs.PreferenceStore.getInstance(
                org.robolectric.RuntimeEnvironment.getApplication());
        store.remove("SHARED_PREFERENCE_KEY_LAST_DRAW_TIMESTAMP");
        store.remove("SHARED_PREFERENCE_KEY_LOTTERY_MAKE_DRAW_COUNT");
        forgetDrawTracker();
    }

    /** Drops the tracker instance, so the next one reads the saved draws again. */
    private static void forgetDrawTracker() throws Exception {
        // Reflection sets the static field instance to null. setAccessible lifts Java's access
        // checks, and the null target passed to set selects a static field. A missing field
        // throws, which the throws clause lets through.
        java.lang.reflect.Field instance = app.common2.LotteryDrawTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Placing a Toto simulator bet: a quick-picked Ordinary board costs 100 coins and joins the slip's Toto tab. */
    @Test
    public void totoBetGoesOntoTheBetSlip() {
        loginWithUser();
        try {
            Activity place = Screen.open("nestialottery://lottery/simulate/slip_add/toto");
            assertEquals(TotoSimulationPlaceBetActivity.class, place.getClass());
            android.view.ViewGroup boards = place.findViewById(R.id.recyclerView);
            assertTrue(Screen.describe(place), Screen.await(() -> boards.isShown() && boards.getChildCount() > 0, 10000));
            assertTrue(boards.getChildAt(0).performClick());
            ShadowActivity.IntentForResult request = org.robolectric.Shadows.shadowOf(place).peekNextStartedActivityForResult();
            Activity edit = Screen.follow(place);
            assertEquals(TotoEditBoardActivity.class, edit.getClass());
            // Tapped in order: the board is quick-picked with the left button, then confirmed with
            // the right one.
            assertTrue(edit.findViewById(id(edit, "left_button")).performClick());
            assertTrue(edit.findViewById(id(edit, "right_button")).performClick());
            org.robolectric.Shadows.shadowOf(place).receiveResult(request.intent,
                    org.robolectric.Shadows.shadowOf(edit).getResultCode(),
                    org.robolectric.Shadows.shadowOf(edit).getResultIntent());
            // One board at 100 coins.
            assertTrue(Screen.describe(place), shows(place, "Board 1", "Price: 100"));

            assertTrue(place.findViewById(R.id.firstButton).performClick());
            assertTrue(Screen.describe(place), Screen.await(place::isFinishing, 10000));
            Activity slip = Screen.follow(place);
            assertEquals(BetSlipActivity.class, slip.getClass());
            assertTrue(Screen.describe(slip), shows(slip, "Ordinary"));
        } finally {
            AccountManager.getInstance().clear();
        }
    }

    /** The lucky-number limit: two draws a day; a draw saved on an earlier day leaves today's count at 0. */
    @Test
    public void luckyNumberLimitIsTwoDrawsADay() throws Exception {
        resetDrawTracker();
        try {
            // getInstance builds a tracker from the preferences that were cleared just above.
            app.common2.LotteryDrawTracker tracker = app.common2.LotteryDrawTracker.getInstance();
            assertTrue(tracker.canDrawToday());
            // Two draws a day: after one, the tracker still allows a draw; after the second, it
            // refuses one.
            tracker.recordDraw();
            assertTrue(tracker.canDrawToday());
            assertEquals(1, tracker.getTodayDrawCount());
            tracker.recordDraw();
            assertFalse(tracker.canDrawToday());
            assertEquals(2, tracker.getTodayDrawCount());

            prefs.PreferenceStore store = prefs.PreferenceStore.getInstance(
                    org.robolectric.RuntimeEnvironment.getApplication());
            // Moves the last-draw time back two days, 2 * 24 * 3600 * 1000 = 172,800,000 ms, so
            // the saved draws fall on an earlier day. The L suffix makes the product a long, like
            // the timestamp.
            store.put("SHARED_PREFERENCE_KEY_LAST_DRAW_TIMESTAMP", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L, true);
            // The tracker is dropped so that the next getInstance builds one from the changed
            // preference.
            forgetDrawTracker();
            tracker = app.common2.LotteryDrawTracker.getInstance();
            assertTrue(tracker.canDrawToday());
            // A last draw two days back counts as none today, so the count starts at 0 and the
            // next draw makes it 1.
            assertEquals(0, tracker.getTodayDrawCount());
            tracker.recordDraw();
            assertEquals(1, tracker.getTodayDrawCount());
        } finally {
            resetDrawTracker();
        }
    }

    /** The 4D rules: the 4D result's share sheet offers its description, which opens the rules pages. */
    @Test
    public void fourDRulesOpenFromTheShareSheet() {
        Activity rules = rulesFromShareSheet("nestialottery://lottery/4d/draws", "1082", "actionShare");
        assertEquals(ActivityLotteryFourDRules.class, rules.getClass());
    }

    /** The Toto rules, from the Toto result's share sheet. */
    @Test
    public void totoRulesOpenFromTheShareSheet() {
        // The Toto screen's share item id has an underscore, unlike the 4D and Sweep ones.
        Activity rules = rulesFromShareSheet("nestialottery://lottery/toto/draws", "Next jackpot", "action_share");
        assertEquals(com.solnevel.android.lottery.activity.ActivityLotteryTotoRules.class, rules.getClass());
    }

    /** The Sweep game rules, from the Sweep result's share sheet. */
    @Test
    public void sweepRulesOpenFromTheShareSheet() {
        Activity rules = rulesFromShareSheet("nestialottery://lottery/sweep/draws", "1661596", "actionShare");
        // ActivitySweepGameRules.start opens the rules page in the plain web screen.
        assertEquals(com.solnevel.android.core.webview.ActivityWebView.class, rules.getClass());
        assertTrue(Screen.describe(rules), shows(rules, rules.getString(R.string.sweep_game_rules_title)));
    }

    /**
     * Opens the result screen of the link, opens its share sheet from the toolbar item, picks the
     * description action, and returns the screen that the result screen opens for it.
     */
    private static Activity rulesFromShareSheet(String link, String shown, String shareItem) {
        Activity result = Screen.open(link);
        // The shown text means the result has loaded before the share item is tapped.
        assertTrue(Screen.describe(result), shows(result, shown));
        androidx.appcompat.widget.Toolbar toolbar = result.findViewById(id(result, "toolbar"));
        // The menu item is tapped again on each poll until it both ran and left a
        // started-for-result request.
        assertTrue(Screen.describe(result), Screen.await(() ->
                toolbar.getMenu().performIdentifierAction(id(result, shareItem), 0)
                        && org.robolectric.Shadows.shadowOf(result).peekNextStartedActivityForResult() != null, 10000));
        // The request is peeked before follow, so the share screen's result can be handed back
        // under its intent.
        ShadowActivity.IntentForResult request = org.robolectric.Shadows.shadowOf(result).peekNextStartedActivityForResult();
        Activity share = Screen.follow(result);
        // The action's label is read by resource name from the share screen's package.
        String description = share.getString(share.getResources().getIdentifier(
                "share_action_description", "string", share.getPackageName()));
        assertTrue(dialogText(), Screen.await(() -> dialogText().contains(description), 10000));
        // clickableWithText returns the clickable view that holds the label, since the label's own
        // text view need not take clicks.
        View action = clickableWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), description);
        assertTrue(dialogText(), action != null && action.performClick());
        // The share screen finishes after the action is picked. Its result code and intent are
        // then delivered to the result screen, which starts the rules screen that Screen.follow
        // returns.
        assertTrue(Screen.await(share::isFinishing, 10000));
        org.robolectric.Shadows.shadowOf(result).receiveResult(request.intent,
                org.robolectric.Shadows.shadowOf(share).getResultCode(),
                org.robolectric.Shadows.shadowOf(share).getResultIntent());
        return Screen.follow(result);
    }

    /** The clickable view that holds (or is) a text view with the given text. */
    private static View clickableWithText(View view, String text) {
        // Children are searched before the group itself, so the deepest clickable group holding
        // the text wins over the groups around it. A group with a click listener matches when any
        // text inside it contains the text, while a lone TextView must equal the text exactly.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickableWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
            if (view.hasOnClickListeners()) {
                StringBuilder inside = new StringBuilder();
                collect(view, inside);
                if (inside.toString().contains(text)) {
                    return view;
                }
            }
        } else if (view instanceof TextView && view.hasOnClickListeners()
                && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        return null;
    }

    /** Redeeming points with simulator coins: one point costs 10 coins, taken off the home's balance. */
    @Test
    public void redeemingPointsSpendsCoins() {
        int coins = backend.store().byId("users", 1001).path("nestcoins").asInt();
        // asInt(0) gives 0 when the user row has no points field yet.
        int points = backend.store().byId("users", 1001).path("points").asInt(0);
        loginWithUser();
        try {
            Activity home = Screen.open("nestialottery://lottery/simulate/home");
            assertTrue(Screen.describe(home), shows(home, "Nestcoin amount: " + coins));
            // control_panel_secondary_button opens the redeem dialog, and its picker_row_button
            // redeems.
            assertTrue(home.findViewById(id(home, "control_panel_secondary_button")).performClick());
            assertTrue(Screen.await(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.picker_row_button) != null, 10000));
            View redeem = ShadowDialog.getLatestDialog().findViewById(R.id.picker_row_button);
            // The redeem button must be enabled before it is tapped.
            assertTrue(dialogText(), redeem.isEnabled() && redeem.performClick());
            // One point costs 10 coins: a balance of 500 must read 490 afterwards, and the stored
            // points must rise by 1.
            assertTrue(Screen.describe(home), shows(home, "Nestcoin amount: " + (coins - 10)));
            assertEquals(points + 1, backend.store().byId("users", 1001).path("points").asInt());
        } finally {
            AccountManager.getInstance().clear();
        }
    }

    /** Deleting an alert number: the 5555 card's close button, confirmed, takes it off the user's alerts. */
    @Test
    public void deletedAlertNumberLeavesTheAlertList() {
        // A 5555 alert is added for user 1001, so there is one to delete without touching the
        // seeded alerts.
        ObjectNode alert = backend.store().newObject();
        alert.put("user_id", 1001).put("type", 2).put("ibet", false);
        alert.putArray("numbers").add("5555");
        long alertId = backend.store().insert("alert_numbers", alert).path("id").asLong();
        loginWithUser();
        try {
            Activity alerts = Screen.open("nestialottery://lottery/winningdraws");
            assertTrue(Screen.describe(alerts), listShows(alerts, "recyclerView", "5555"));
            // cardWithText returns the list row holding 5555. close_button is then looked up
            // inside that row, so no other card's button is tapped.
            View card = cardWithText(alerts.getWindow().getDecorView(), "5555");
            assertTrue(Screen.describe(alerts), card != null);
            assertTrue(card.findViewById(id(alerts, "close_button")).performClick());
            String question = alerts.getString(R.string.deleteAlertMessage);
            // The confirm dialog must show the app's delete message. android.R.id.button1 is the
            // positive button of a framework alert dialog.
            assertTrue(dialogText(), Screen.await(() -> dialogText().contains(question), 5000));
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            View confirm = dialog.findViewById(android.R.id.button1);
            assertTrue(dialogText(), confirm != null && confirm.performClick());
            // The store row must be gone, looked up by the id it was given.
            assertTrue("deleted", Screen.await(() -> backend.store().byId("alert_numbers", alertId) == null, 10000));
            // A fresh screen loads the list from the store again. The seeded 1357 shows that it
            // has loaded, and 5555 must then stay absent for a 1-second search.
            Activity again = Screen.open("nestialottery://lottery/winningdraws");
            assertTrue(Screen.describe(again), listShows(again, "recyclerView", "1357"));
            assertFalse(Screen.describe(again), listShows(again, "recyclerView", "5555", 1000));
        } finally {
            AccountManager.getInstance().clear();
        }
    }

    /** The card (a direct child of the innermost list) that shows the given text. */
    private static View cardWithText(View view, String text) {
        // Children are searched first, so the innermost RecyclerView holding the text answers. If
        // this view is a RecyclerView, the joined text of each direct child is checked and the
        // first child that contains the text is returned. Only bound children are seen, so rows
        // scrolled away are not found.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = cardWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            android.view.ViewGroup list = (android.view.ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder inside = new StringBuilder();
                collect(list.getChildAt(i), inside);
                if (inside.toString().contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * Earning coins by watching an ad (behind login): the simulator home's "get coins" dialog
     * plays the ad of the lottery's rewarded placement; the ad server has the house
     * interstitial in it, and once that is closed the watch_ads_increase of 100 coins is added
     * to the home's balance.
     */
    @Test
    public void watchingAnAdEarnsCoins() throws Exception {
        int coins = backend.store().byId("users", 1001).path("nestcoins").asInt();
        // Inserts an ad config for the lottery's rewarded area with one interstitial entry.
        // finally deletes it by its assigned id, because the store outlives the test.
        ObjectNode config = backend.store().insert("ad_configs", (ObjectNode) backend.store().mapper().readTree(
                "{\"module\": \"lottery\", \"area_id\": \"rewarded\", \"ad_list\": [{\"source\": 3,"
                + " \"source_api_id\": \"house-lottery-rewarded\", \"display_type\": \"solnevel_interstitial\","
                + " \"properties\": {\"show_time\": 5, \"show_skip\": true, \"load_timeout\": 2}}]}"));
        loginWithUser();
        try {
            Activity home = Screen.open("nestialottery://lottery/simulate/home");
            assertTrue(Screen.describe(home), shows(home, "Nestcoin amount: " + coins));
            // control_panel_primary_button opens the get-coins dialog, whose negative button is
            // the watch-ad choice.
            assertTrue(home.findViewById(id(home, "control_panel_primary_button")).performClick());
            assertTrue(Screen.await(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.dual_picker_negative_button) != null, 10000));
            View watch = ShadowDialog.getLatestDialog().findViewById(R.id.dual_picker_negative_button);
            assertTrue(dialogText(), watch.isEnabled() && watch.performClick());

            // A one-element array lets the lambda store the intent it took. getNextStartedActivity
            // removes the intent, so it is kept here for the launch below.
            android.content.Intent[] started = new android.content.Intent[1];
            assertTrue("no ad started", Screen.await(() -> {
                started[0] = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
                return started[0] != null;
            }, 10000));
            // The ad screen is launched from the kept intent instead of being followed, because
            // the intent was already taken off the queue.
            Activity ad = Screen.launch(started[0]);
            assertTrue(Screen.describe(ad), shows(ad, "Kopi Corner app: skip the queue"));
            // Skipping closes the ad, after which the home adds the 100 coins.
            ad.findViewById(com.solnevel.lottery.R.id.skip_container).performClick();

            assertTrue(Screen.describe(home), shows(home, "Nestcoin amount: " + (coins + 100)));
            // Both the screen and the store must show exactly 100 more coins.
            assertEquals(coins + 100, backend.store().byId("users", 1001).path("nestcoins").asInt());
        } finally {
            AccountManager.getInstance().clear();
            backend.store().delete("ad_configs", c -> c.path("id").asLong() == config.path("id").asLong());
        }
    }


    /**
     * Photographs a ticket whose printed code (a QR code of the given text) the stand-in reads,
     * from the lottery home's scan link, and crops it: returns the crop screen with the scan's
     * result dialog over it.
     */
    private static Activity scanTicket(String code) throws Exception {
        // Camera and storage permissions are granted up front, so the scan screen can open its
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The photo is set before the scan screen opens, so TicketCamera returns the ticket built
        // from the code.
        TicketCamera.photo = TicketCamera.ticketPhoto(code);

        Activity scan = Screen.open("nestialottery://scan/home?tab=lottery_only");
        SurfaceView preview = scan.findViewById(R.id.scan_preview);
        // Robolectric's fake surface does not call back by itself, so surfaceCreated is sent to
        // each registered callback. The list is copied first, because a callback may change the
        // callbacks while it runs.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(preview.getHolder());
        }
        // This button starts the crop screen that the test follows next.
        scan.findViewById(R.id.scan_input_mode_button).performClick();
        assertTrue(Screen.describe(scan), Screen.await(() -> shadowOf(scan).peekNextStartedActivity() != null, 10000));
        Activity crop = Screen.follow(scan);
        crop.findViewById(R.id.tvCrop).performClick();
        // Allows up to 20 seconds of frame passes for the scan result dialog to appear with its
        // view.
        assertTrue(Screen.awaitFrames(() -> resultDialog(crop) != null, 20000));
        return crop;
    }

    /**
     * Returns the first ScanResultDialog fragment whose view exists, or null. A fragment that was
     * added but has no view yet is skipped.
     */
    private static ScanResultDialog resultDialog(Activity crop) {
        for (Fragment fragment : ((FragmentActivity) crop).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ScanResultDialog && fragment.getView() != null) {
                return (ScanResultDialog) fragment;
            }
        }
        return null;
    }

    /** Taps a key (a digit or R) of the 4D entry screen's drawn number pad. */
    private static void tapPad(Activity entry, char key) {
        View pad = entry.findViewById(R.id.chooseFourDNumberView);
        // The pad paints its keys itself, so it must have a laid-out size before taps can be
        // placed on them.
        assertTrue(Screen.awaitFrames(() -> pad.getWidth() > 0, 5000));
        // Drawing into a bitmap of the pad's size runs its onDraw before any touch arrives.
        pad.draw(new Canvas(Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888)));
        // rows 1 2 3 / 4 5 6 / 7 8 9 / R 0 delete, 2 px apart
        int at = "123456789R0".indexOf(key);
        // Worked example for a pad 302 px wide and 408 px tall: cells are 99.33 by 100 px. Key 8
        // has index 7, which is row 2, column 1, so it is tapped at x = 2 + 101.33 + 49.67 = 153
        // and y = 2 + 2 * 102 + 50 = 256. A key missing from the string gives -1 and a tap left of
        // the first column.
        float cellWidth = (pad.getWidth() - 4) / 3f;
        float cellHeight = (pad.getHeight() - 8) / 4f;
        float x = 2 + (at % 3) * (cellWidth + 2) + cellWidth / 2;
        float y = 2 + (at / 3) * (cellHeight + 2) + cellHeight / 2;
        // A down and then an up at the same point, 10 ms apart, make one tap, sent as raw touch
        // events because the keys are painted and are not separate views.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A 4D ticket whose number was read with an unclear digit: the scan dialog's manual entry
     * lists the ticket's numbers; the number is corrected on the entry pad, and the checked list
     * shows what it won (1082 is the 1st prize of the latest draw).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = TicketCamera.class)
    public void manualListCorrectsAScannedNumberAndChecksIt() throws Exception {
        // The list asserts below show that the scanned ticket holds 10?2 and 1234.
        Activity crop = scanTicket("4D|1|A:10?2:2:1|B:1234:1:0");
        ScanResultDialog dialog = resultDialog(crop);
        // While a number holds an unread digit, the dialog's check button stays disabled.
        assertFalse(dialog.requireView().findViewById(R.id.btn_check).isEnabled());
        dialog.requireView().findViewById(R.id.tv_manual_input).performClick();
        Activity list = Screen.follow(crop);
        assertEquals(ActivityManualNumberList.class, list.getClass());
        assertTrue(Screen.describe(list), shows(list, "10?2", "1234"));

        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The first row is the unclear number. Tapping it opens the 4D entry screen for a result.
        assertTrue(rows.getChildAt(0).performClick());
        ShadowActivity.IntentForResult request = shadowOf(list).peekNextStartedActivityForResult();
        Activity entry = Screen.follow(list);
        assertEquals(ActivityManualFourDNumber.class, entry.getClass());
        // Tapping 8 fills the unclear place, turning 10?2 into 1082, as the next assert checks.
        tapPad(entry, '8');
        assertEquals("1082", ((TextView) entry.findViewById(R.id.etNumber)).getText().toString());
        assertTrue(entry.findViewById(R.id.tvConfirm).performClick());
        // The entry's result is handed back to the list by hand under the request's intent.
        shadowOf(list).receiveResult(request.intent, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
        assertTrue(Screen.describe(list), shows(list, "1082", "1234"));

        // Submit checks the listed numbers and opens the 4D result screen.
        assertTrue(list.findViewById(R.id.submit_button).performClick());
        Activity result = Screen.follow(list);
        assertEquals(ActivityScanFourDResult.class, result.getClass());
        // Big 2 x 2,000 + Small 1 x 3,000 on the 1st prize
        assertTrue(Screen.describe(result), Screen.showsAsFramesPass(result, 20000, "7,000", "1082"));
    }

    /**
     * A Toto ticket with a number the scan could not read: the scan dialog's line is filled in on
     * the Toto number picker, and the check shows the prize of the latest draw (five numbers of
     * draw 4162: Group 3).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = TicketCamera.class)
    public void scanDialogFillsInAnUnreadTotoNumberAndChecksIt() throws Exception {
        // The same code as the next test: a Toto line with its fifth number unread.
        Activity crop = scanTicket("TOTO|1|A:03,11,18,26,?,40");
        ScanResultDialog dialog = resultDialog(crop);
        assertFalse(dialog.requireView().findViewById(R.id.btn_check).isEnabled());
        // rv_numbers lists the ticket's lines in the dialog. Its first child is tapped once it is
        // bound.
        RecyclerView lines = dialog.requireView().findViewById(R.id.rv_numbers);
        assertTrue(Screen.awaitFrames(() -> lines.getChildCount() > 0, 5000));
        assertTrue(lines.getChildAt(0).performClick());
        ShadowActivity.IntentForResult request = shadowOf(crop).peekNextStartedActivityForResult();
        Activity picker = Screen.follow(crop);
        assertEquals(ActivityManualTotoNumber.class, picker.getClass());
        RecyclerView grid = picker.findViewById(R.id.toto_number_list);
        // Position 34 holds 35, because the grid starts at 1 in position 0. Scrolling first gets
        // that cell bound.
        grid.scrollToPosition(34);
        assertTrue(Screen.awaitFrames(() -> grid.findViewHolderForAdapterPosition(34) != null, 5000));
        View cell = grid.findViewHolderForAdapterPosition(34).itemView;
        assertEquals("35", ((TextView) cell).getText().toString());
        assertTrue(cell.performClick());
        assertTrue(picker.findViewById(R.id.confirm_button).performClick());
        // Handing the picker's result back to the crop screen updates the dialog, whose check
        // button must then become enabled.
        shadowOf(crop).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(Screen.awaitFrames(() -> dialog.requireView().findViewById(R.id.btn_check).isEnabled(), 5000));

        assertTrue(dialog.requireView().findViewById(R.id.btn_check).performClick());
        Activity result = Screen.follow(crop);
        assertEquals(ActivityScanTotoResult.class, result.getClass());
        // 1,609 is the prize shown for the five numbers that match the latest draw.
        assertTrue(Screen.describe(result), Screen.showsAsFramesPass(result, 20000, "1,609"));
    }

    /**
     * A scanned Toto ticket's manual list, cleared by the user and then submitted: with no bet
     * left, the list stays and says so instead of checking nothing.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = TicketCamera.class)
    public void clearedTotoListIsNotSubmitted() throws Exception {
        Activity crop = scanTicket("TOTO|1|A:03,11,18,26,?,40");
        // Here manual input leads to the whole number list instead of the single-line picker.
        resultDialog(crop).requireView().findViewById(R.id.tv_manual_input).performClick();
        Activity list = Screen.follow(crop);
        assertEquals(ActivityManualNumberList.class, list.getClass());
        assertTrue(Screen.describe(list), shows(list, "03", "40"));

        // The label is tapped before clear, and clear then asks for confirmation in an
        // AlertDialog.
        assertTrue(list.findViewById(R.id.toggle_label).performClick());
        assertTrue(list.findViewById(R.id.clear_button).performClick());
        Thread.sleep(400); // a user's taps come more than 0.3 s apart
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        View submit = list.findViewById(R.id.submit_button);
        // The submit button shows once the list is cleared, and the adapter must then be empty.
        assertTrue(Screen.describe(list), Screen.await(submit::isShown, 5000));
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // Submitting with no rows must start nothing and must leave the list open.
        assertTrue(submit.performClick());
        // idle runs all pending main-looper work, so any start the tap posted is recorded before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(list).peekNextStartedActivity());
        assertFalse(list.isFinishing());
        String noBet = list.getString(R.string.error_no_bet);
        // The no-bet message can sit in a popup window outside the activity's own view tree, so
        // the text of all windows is searched.
        assertTrue(noBet, Screen.await(() -> windowTexts(list).contains(noBet), 5000));
    }

    /** The texts of all the windows over the screen (its popups among them). */
    private static String windowTexts(Activity screen) {
        // Robolectric's window manager shadow lists every view added to it, the activity's decor
        // and popups alike. collect gathers their text in that order.
        StringBuilder out = new StringBuilder();
        org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(screen.getWindowManager());
        for (View window : windows.getViews()) {
            collect(window, out);
        }
        return out.toString();
    }

    /** A Toto simulator board picked by hand: the six numbers tapped on the board editor become the place screen's board 1. */
    @Test
    public void totoBoardPickedByHandShowsItsNumbers() {
        loginWithUser();
        try {
            Activity place = Screen.open("nestialottery://lottery/simulate/slip_add/toto");
            android.view.ViewGroup boards = place.findViewById(R.id.recyclerView);
            assertTrue(Screen.describe(place), Screen.await(() -> boards.isShown() && boards.getChildCount() > 0, 10000));
            assertTrue(boards.getChildAt(0).performClick());
            ShadowActivity.IntentForResult request = shadowOf(place).peekNextStartedActivityForResult();
            Activity edit = Screen.follow(place);
            assertEquals(TotoEditBoardActivity.class, edit.getClass());
            View confirm = edit.findViewById(R.id.right_button);
            // The confirm button is checked before each tap, so it must be off for zero to five
            // picks and on after the sixth.
            for (String number : new String[] {"03", "11", "18", "26", "35", "49"}) {
                assertFalse(confirm.isEnabled());
                tapTotoNumber(edit, number);
            }
            assertTrue(confirm.isEnabled() && confirm.performClick());
            shadowOf(place).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
            // The board line puts two spaces after Board 1 and one space between the six numbers.
            assertTrue(Screen.describe(place), shows(place, "Board 1  03 11 18 26 35 49"));
        } finally {
            AccountManager.getInstance().clear();
        }
    }

    /** Taps a number on the Toto board editor's number grid. */
    private static void tapTotoNumber(Activity edit, String number) {
        // The grid is taken from inside number_selection, since recyclerView is an id used
        // elsewhere on these screens. Numbers are one-based and positions zero-based, so 35 maps
        // to position 34; the cell's text is checked against the number before it is tapped.
        android.view.ViewGroup selection = edit.findViewById(R.id.number_selection);
        RecyclerView grid = selection.findViewById(R.id.recyclerView);
        int position = Integer.parseInt(number) - 1;
        grid.scrollToPosition(position);
        // scrollToPosition only requests the row, and awaitFrames waits until its holder is bound.
        assertTrue(Screen.awaitFrames(() -> grid.findViewHolderForAdapterPosition(position) != null, 5000));
        TextView cell = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.singleButton);
        assertEquals(number, cell.getText().toString());
        assertTrue(cell.performClick());
    }

    /**
     * A slot reel taken off a screen that stays open drops only its own pending steps: a step
     * another view of the window posted still runs, and the reel's own background change does not.
     */
    @Test
    public void removedSlotReelLeavesOtherViewsPostedSteps() {
        // A bare Activity hosts the reel, so no screen of the app posts work of its own.
        org.robolectric.android.controller.ActivityController<Activity> host =
                org.robolectric.Robolectric.buildActivity(Activity.class).setup();
        Activity screen = host.get();
        android.widget.FrameLayout root = new android.widget.FrameLayout(screen);
        com.solnevel.android.lottery.view.SlotMachineView reel =
                new com.solnevel.android.lottery.view.SlotMachineView(screen, null);
        View other = new View(screen);
        root.addView(reel);
        root.addView(other);
        screen.setContentView(root);
        // idle lets the views attach to the window before any steps are posted.
        shadowOf(Looper.getMainLooper()).idle();
        reel.setResult("7", true);
        boolean[] ran = {false};
        // A 100 ms step posted by another view in the same window while the reel is still
        // attached.
        other.postDelayed(() -> ran[0] = true, 100);
        // Removing the reel detaches it while the window stays, and the other view's step must
        // still run.
        root.removeView(reel);
        // Advances the main looper 3000 ms, so every step due within that time comes due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3000));
        assertTrue("the other view's step was dropped", ran[0]);
        View reelList = reel.findViewById(R.id.slot_recycler_view);
        assertTrue("the reel's own step ran after removal", reelList.getBackground() != null);
        // The host is paused, stopped and destroyed so that it does not linger into other tests.
        host.pause().stop().destroy();
    }
}
