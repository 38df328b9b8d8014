package com.solnevel.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solnevel.android.core.app.DefaultAppApplication;
import com.solnevel.android.group.fragment.FragmentGroupHome;
import com.solnevel.android.lottery.fragment.FragmentLotteryHome;
import com.solnevel.android.poi.ui.FragmentService;

import app.inbox.MessageUnreadFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: the Application from the manifest, then the main screen's lottery home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTestBase {


    @Test
    public void mainScreenShowsLatestDrawsFromBackend() {
        // Checks that the manifest's Application class is in place before any screen starts.
        assertTrue(RuntimeEnvironment.getApplication() instanceof DefaultAppApplication);
        Activity main = Screen.launch(MainActivity.class);

        // the seed's latest 4D (5423, 1st prize 1082), Toto (4162, first number 03) and Sweep
        // (4023, 1st prize 1661596) draws
        boolean shown = Screen.await(() -> {
            String text = Screen.text(main);
            return text.contains("1082") && text.contains("1661596") && text.contains("4162");
        }, 10000);
        // On timeout, the failure message is the whole view tree from describe, so it shows what
        // the screen held instead.
        assertTrue(Screen.describe(main), shown);
        String text = Screen.text(main);
        // The draw numbers are checked once, after the wait, in the same text where the prize
        // numbers appeared.
        assertTrue(text, text.contains("5423") && text.contains("4023"));
    }

    @Test
    public void tabBarShowsEachTabAndMarksTheOneALinkOpens() {
        Activity main = Screen.launch(MainActivity.class);

        // Each tap is followed by a check of the fragment class, so a tab that leaves the previous
        // fragment in place fails at once.
        tap(main, R.id.main_tab_services);
        assertEquals(FragmentService.class, shownTab(main));
        // the seed's poi home lists its categories of places
        assertTrue(Screen.describe(main), Screen.await(() -> Screen.text(main).contains("Hawker"), 10000));
        tap(main, R.id.main_tab_me);
        assertEquals(MessageUnreadFragment.class, shownTab(main));
        tap(main, R.id.main_tab_groups);
        assertEquals(FragmentGroupHome.class, shownTab(main));
        tap(main, R.id.main_tab_lottery);
        assertEquals(FragmentLotteryHome.class, shownTab(main));

        // The link starts a fresh activity, and Screen.open follows any trampolines to the last
        // one, so linked can be a different instance from main.
        Activity linked = Screen.open("nestialottery://service/home");
        assertEquals(FragmentService.class, shownTab(linked));
        assertEquals(R.id.main_tab_services, ((BottomNavigationView) linked.findViewById(R.id.main_tab_bar)).getSelectedItemId());
    }

    private static void tap(Activity main, int item) {
        main.findViewById(R.id.main_tab_bar).findViewById(item).performClick();
        // Idling the main looper runs the fragment transaction that the click posted, so the next
        // shownTab call sees the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Class<?> shownTab(Activity main) {
        // If main_container holds no fragment, findFragmentById returns null and getClass throws
        // NullPointerException.
        return ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_container).getClass();
    }
}
