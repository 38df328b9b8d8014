/*
 * Shows the lucky draw screen as tabbed pages. start() packs the activity id list and the points
 * flag into the intent, and onCreate reads them back under the same keys, hands them to the pager
 * adapter and links the tabs to the pager.
 */
package com.solnevel.android.ads.interactivead.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.lottery.R;

import luckydraw.LuckyDrawPagerAdapter;
import analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

public class ActivityLuckyDraw extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logEvent("view_lucky_draw");
        setContentView(R.layout.activity_lucky_draw);

        // The cast holds because start() stores an ArrayList<Integer>; a launch without this extra
        // yields null.
        List<Integer> activityIds = (List<Integer>) getIntent().getSerializableExtra("INTENT_EXTRA_ACTIVITY_ID_LIST");
        boolean drawByPoints = getIntent().getBooleanExtra("INTENT_EXTRA_DRAW_BY_POINTS", false);

        initToolbar();
        ViewPager2 viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        LuckyDrawPagerAdapter pagerAdapter = new LuckyDrawPagerAdapter(ActivityLuckyDraw.this);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setData(activityIds, drawByPoints);
        // The mediator is attached after the adapter is set, since it needs the pager's adapter
        // when it attaches.
        new TabLayoutMediator(tabLayout, viewPager, ActivityLuckyDraw::configureTab).attach();
    }

    private static void configureTab(TabLayout.Tab tab, int position) {
        // Position 0 gets the first title and every other position gets the second.
        tab.setText((position == 0) ? R.string.lucky_draw_first_tab : R.string.lucky_draw_second_tab);
    }

    public static void start(@NonNull Context context, ArrayList<Integer> activityIds, boolean drawByPoints) {
        Intent intent = new Intent(context, ActivityLuckyDraw.class);
        intent.putExtra("INTENT_EXTRA_ACTIVITY_ID_LIST", activityIds);
        intent.putExtra("INTENT_EXTRA_DRAW_BY_POINTS", drawByPoints);
        context.startActivity(intent);
    }
}
