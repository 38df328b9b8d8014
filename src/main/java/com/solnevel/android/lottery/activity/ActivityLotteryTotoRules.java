/*
 * Shows the Toto rules as two fragment pages in a ViewPager with matching tabs. onCreate finds the
 * tab layout and pager, then setupPages fills the adapter with the two page fragments and links
 * the tabs to the pager, so the tab titles come from the adapter's getPageTitle.
 */
package com.solnevel.android.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.lottery.fragment.TotoRulesFirstPageFragment;
import com.solnevel.android.lottery.fragment.TotoRulesSecondPageFragment;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityLotteryTotoRules extends BaseActivity {

    private TotoRulesPagerAdapter pagerAdapter;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Needs tabLayout and viewPager to be set first. The adapter is attached before
     * setupWithViewPager so the tabs are built from its page count and titles.
     */
    private void setupPages() {
        pagerAdapter = new TotoRulesPagerAdapter(getSupportFragmentManager());
        List<Fragment> pages = new ArrayList<Fragment>();
        pages.add(new TotoRulesFirstPageFragment());
        pages.add(new TotoRulesSecondPageFragment());
        pagerAdapter.setFragments(pages);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityLotteryTotoRules.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_toto_rules);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        setupPages();
    }

    /**
     * An inner class so getPageTitle can call the activity's getString.
     */
    class TotoRulesPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        public TotoRulesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
            // Tells an attached pager that the page count has changed.
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // Assumes setFragments has run and that the position is below getCount.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages, so the adapter is valid before setFragments is
            // called.
            return fragments == null ? 0 : fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Only positions 0 and 1 have titles, and any other position gets an empty string.
            if (position == 0) {
                return getString(R.string.toto_rules_first_tab);
            } else if (position == 1) {
                return getString(R.string.toto_rules_second_tab);
            }
            return "";
        }
    }
}
