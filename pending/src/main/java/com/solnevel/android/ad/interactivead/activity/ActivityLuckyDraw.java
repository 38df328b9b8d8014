/*
 * Shows lucky draw games as tabbed pages. The AdSource from the intent carries a JSON config
 * string, which is parsed into a LuckyDrawConfig. If there is no source, the config string is
 * null, or parsing yields null, the activity closes before any layout is set. The config gives the
 * pager adapter its ad id and points flag, supplies the game list, and names the game type to show
 * first.
 */
package com.solnevel.android.ad.interactivead.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnevel.android.ad.interactivead.model.Game;
import com.solnevel.android.ad.interactivead.model.LuckyDrawConfig;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.lottery.R;

import luckydraw.LuckyDrawPagerAdapter;

import analytics.Analytics;

import utils.JsonUtils;

public class ActivityLuckyDraw extends BaseActivity {

    public static void start(@NonNull Context context, @NonNull AdSource adSource) {
        Intent intent = new Intent(context, ActivityLuckyDraw.class);
        intent.putExtra("INTENT_EXTRA_AD_SOURCE", adSource);
        context.startActivity(intent);
    }

    private AdSource adSource;

    private LuckyDrawConfig config;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LuckyDrawPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.logEvent("view_lucky_draw");

        adSource = (AdSource) getIntent().getSerializableExtra("INTENT_EXTRA_AD_SOURCE");
        if (adSource != null && adSource.getConfig() != null) {
            // Parsing is skipped when no config string exists, which leaves config null and leads
            // to the finish below.
            config = JsonUtils.fromJson(adSource.getConfig(), LuckyDrawConfig.class);
        }
        // One check covers both a missing source or config string and a parse that returned null.
        if (config == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_lucky_draw);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        tabLayout.setupWithViewPager(viewPager);
        // The adapter is attached before the games are set, so it receives the list only after it
        // is bound to the pager.
        adapter = new LuckyDrawPagerAdapter(this, getSupportFragmentManager(),
                config.getAdId(), config.isPoints());
        viewPager.setAdapter(adapter);
        adapter.setGames(config.getGames());

        // With several games, the pager opens on the first game whose type equals defaultType, or
        // on page 0 if none match. For example, types [1, 3, 2] with default 3 select page 1. An
        // empty list also takes this branch and stays on page 0. A single game hides the tab bar.
        if (config.getGames().size() != 1) {
            int defaultPage = 0;
            for (int i = 0; i < config.getGames().size(); i++) {
                if (config.getGames().get(i).getType() == config.getDefaultType()) {
                    defaultPage = i;
                    break;
                }
            }
            viewPager.setCurrentItem(defaultPage);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

}
