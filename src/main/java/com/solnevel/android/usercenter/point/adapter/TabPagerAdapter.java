/*
 * Backs a ViewPager2 with one TabFragment per tab. setTabs replaces the internal copy of the tab
 * list and notifies the pager. createFragment builds the page for a position from the tab at that
 * index.
 */
package com.solnevel.android.usercenter.point.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.solnevel.android.restfulapi.usercenter.point.model.Tab;

import java.util.ArrayList;
import java.util.List;

import fragment.TabFragment;

public class TabPagerAdapter extends FragmentStateAdapter {
    private List<Tab> tabs = new ArrayList<>();

    public TabPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public void setTabs(List<Tab> tabs) {
        this.tabs.clear();
        if (tabs != null && tabs.size() > 0) {
            this.tabs.addAll(tabs);
        }
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each call creates a fresh fragment for the tab at this position.
        return TabFragment.newInstance(tabs.get(position));
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
