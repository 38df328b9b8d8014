/*
 * Shows two tabs, followed writers and joined groups, in a ViewPager linked to a TabLayout. start
 * turns a tab name into a page index carried in the intent, and onCreate selects that page after
 * the pager's layout pass. The order of the fragment list must match the indices chosen in start.
 */
package com.solnevel.android.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.usercenter.R;

import app.ui.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.usercenter.ui.FollowingFragment;
import app.usercenter.ui.JoinedGroupsFragment;

public class ActivityFollowing extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    public static void start(Activity activity, String targetTab) {
        Intent intent = new Intent(activity, ActivityFollowing.class);
        if(!TextUtils.isEmpty(targetTab)){
            // "writers" gives 0, "group" gives 1 and any other non-empty name gives -1, which
            // ViewPager clamps to the first page; an empty or null name adds no extra, so onCreate
            // falls back to 0.
            int showTab =-1;
            if(targetTab.equals("writers")){
                showTab = 0;
            }else if(targetTab.equals("group")){
                showTab = 1;
            }
            intent.putExtra(EXTRA_SHOW_TAB, showTab);
        }
        activity.startActivity(intent);
    }

    private static final String EXTRA_SHOW_TAB = "com.solnevel.android.usercenter.activity.ActivityFollowing.EXTRA_SHOW_TAB";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_following);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        List<Fragment> fragmentList= new ArrayList<>();



        // Index 0 is the writers tab and index 1 the groups tab, matching the mapping in start.
        fragmentList.add(new FollowingFragment());
        fragmentList.add(new JoinedGroupsFragment());


        pagerAdapter.setFragments(fragmentList,this);

        final int tab = getIntent().getIntExtra(EXTRA_SHOW_TAB,0);
        // Posting defers the page change until after the pending layout pass, so the pager already
        // holds its pages when the item is selected.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(tab);
            }
        });
    }

}
