package com.solnevel.lottery;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solnevel.android.ads.launchingad.ActivityThanks;
import com.solnevel.android.ads.launchingad.LaunchingAdManager;
import com.solnevel.android.core.app.AppConfigManager;
import com.solnevel.android.core.app.BaseMainActivityWithFirebase;
import com.solnevel.android.core.event.HomeBackPressedEvent;
import com.solnevel.android.core.event.MoveTaskToBackEvent;
import com.solnevel.android.group.fragment.FragmentGroupHome;
import com.solnevel.android.lottery.fragment.FragmentLotteryHome;
import com.solnevel.android.poi.ui.FragmentService;
import com.solnevel.android.restfulapi.common.model.UserConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.inbox.MessageUnreadFragment;
import app.util.AppUtils;

/**
 * The launcher and main screen. It hosts one fragment per tab, chosen from its tab bar, or by
 * AppUtils.openTab/openHome, which bring it to the front with the tab index in the "tab" extra.
 * Tab 0 is the lottery home, tab 3 the services and tab 4 the "me" tab (where the ad-free purchase
 * returns to); tab 1 is the groups home (its sub-tab in AppUtils' sub-tab extra); tab 2 (points)
 * is not in the build and shows the home.
 * Back goes to the shown tab (HomeBackPressedEvent), which answers with MoveTaskToBackEvent; a tab
 * that does not listen moves the task back at once. With the config's show_l6 on, the exit screen
 * (ActivityThanks, the L6 slot) comes first and asks again with the exit ad disabled.
 */
public class MainActivity extends BaseMainActivityWithFirebase {

    public static final String EXTRA_TAB = "tab";

    /** The tab bar's items by the tab index they show (tab 2 has none). */
    private static final int[] TAB_ITEMS = {R.id.main_tab_lottery, R.id.main_tab_groups, 0, R.id.main_tab_services, R.id.main_tab_me};

    private int currentTab = -1;

    private BottomNavigationView tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the launch (L1) ad comes over the main screen on a fresh start
        LaunchingAdManager.getInstance().attach(this, savedInstanceState == null);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.main_tab_bar);
        tabBar.setOnItemSelectedListener(item -> {
            for (int tab = 0; tab < TAB_ITEMS.length; tab++) {
                if (TAB_ITEMS[tab] == item.getItemId()) {
                    showTab(tab);
                }
            }
            return true;
        });
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (shown == null) {
            showTab(getIntent().getIntExtra(EXTRA_TAB, 0));
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        EventBus bus = EventBus.getDefault();
        bus.post(bus.hasSubscriberForEvent(HomeBackPressedEvent.class) ? new HomeBackPressedEvent() : new MoveTaskToBackEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoveTaskToBackEvent(MoveTaskToBackEvent event) {
        UserConfig user = AppConfigManager.getInstance().getAppConfig().getUser();
        if (!event.isL6AdDisabled() && user != null && user.getShowL6()) {
            startActivity(new Intent(this, ActivityThanks.class));
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra(EXTRA_TAB)) {
            setIntent(intent);
            showTab(intent.getIntExtra(EXTRA_TAB, 0));
            Fragment shown = getSupportFragmentManager().findFragmentById(R.id.main_container);
            if (shown instanceof FragmentGroupHome && intent.hasExtra(AppUtils.EXTRA_MAIN_SUB_TAB)) {
                ((FragmentGroupHome) shown).selectSubTab(intent.getIntExtra(AppUtils.EXTRA_MAIN_SUB_TAB, 0));
            }
        }
    }

    private void showTab(int tab) {
        Fragment fragment = createTab(tab);
        if (fragment == null) {
            tab = 0;
            fragment = createTab(0);
        }
        tabBar.getMenu().findItem(TAB_ITEMS[tab]).setChecked(true);
        if (tab == currentTab) {
            return;
        }
        currentTab = tab;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment, "tab" + tab)
                .commitAllowingStateLoss();
    }

    private Fragment createTab(int tab) {
        if (tab == 0) {
            return FragmentLotteryHome.newInstance();
        }
        if (tab == 1) {
            // the groups home, on the sub-tab AppUtils.openMainTab names (0 popular, 1 group)
            return FragmentGroupHome.newInstance(getIntent().getIntExtra(AppUtils.EXTRA_MAIN_SUB_TAB, 0));
        }
        if (tab == 3) {
            return new FragmentService();
        }
        if (tab == 4) {
            return MessageUnreadFragment.newInstance();
        }
        return null;
    }
}
