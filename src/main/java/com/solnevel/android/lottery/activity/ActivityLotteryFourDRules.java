/*
 * Shows the 4D rules as two swipeable pages under tabs. onCreate finds the tab strip and the
 * pager, then setupPager builds the inner adapter with the first and second rules fragments. It
 * attaches the adapter to the pager and links the tabs to it, so the tab labels come from the
 * adapter's page titles.
 */
package com.solnevel.android.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.lottery.fragment.FourDRulesFirstPageFragment;
import com.solnevel.android.lottery.fragment.FourDRulesSecondPageFragment;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityLotteryFourDRules extends BaseActivity {

    private RulesPagerAdapter pagerAdapter;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * The adapter reports zero pages until setFragments supplies a list. getItem assumes that list
     * is set and holds the requested position.
     */
    class RulesPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        public RulesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only the first two positions have titles, and any other position gets an empty
            // string.
            if (position == 0) {
                return getString(R.string.rulesFirstTabTitle);
            } else if (position == 1) {
                return getString(R.string.rulesSecondTabTitle);
            }
            return "";
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityLotteryFourDRules.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_four_d_rules);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        setupPager();
    }

    private void setupPager() {
        pagerAdapter = new RulesPagerAdapter(getSupportFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FourDRulesFirstPageFragment());
        fragments.add(new FourDRulesSecondPageFragment());

        // The fragments are set before the adapter is attached, so the pager sees both pages on
        // its first count.
        pagerAdapter.setFragments(fragments);

        viewPager.setAdapter(pagerAdapter);

        // This runs after setAdapter, so both tabs are created at once from the two titled pages.
        tabLayout.setupWithViewPager(viewPager);
    }
}
