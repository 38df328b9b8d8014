/*
 * Shows the user's orders in five swipeable tabs, each holding a MyOrderListFragment built from
 * one or two int codes. onCreate inflates the layout, and setupPager links the tab strip to the
 * pager and installs the adapter. In OrderPagerAdapter, getItem and getPageTitle must stay in
 * step, position by position, with getCount.
 */
package com.solnevel.android.usercenter.myorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import databinding.ActivityMyOrderListBinding;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.lottery.R;

public class MyOrderListActivity extends BaseActivity {

    private ActivityMyOrderListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is set before setupPager because setupPager reads its views.
        binding = ActivityMyOrderListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupPager();
    }

    @Override
    public boolean isDelayedAdEnabled() {
        // Both ad flags are off for this screen.
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    private void setupPager() {
        initToolbar();
        OrderPagerAdapter adapter = new OrderPagerAdapter(getSupportFragmentManager());
        // The tab strip is linked to the pager, and the tab titles come from the adapter's
        // getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setAdapter(adapter);
        // With five pages, a limit of 4 keeps every page's fragment alive once it is loaded, so
        // switching tabs does not rebuild them.
        binding.viewPager.setOffscreenPageLimit(4);

    }


    public static void startOrderList(Context context) {
        Intent intent = new Intent(context, MyOrderListActivity.class);
        context.startActivity(intent);

    }

    /**
     * An inner, non-static class so that getPageTitle can call the activity's getString.
     */
    class OrderPagerAdapter extends FragmentStatePagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 and any unexpected position get code 0. Positions 1 and 2 pass 1 and 2,
            // position 3 passes both 3 and 4, and position 4 passes 5.
            Fragment fragment = null;
            if (position == 1) {
                fragment = MyOrderListFragment.newInstance(1);
            } else if (position == 2) {
                fragment = MyOrderListFragment.newInstance(2);
            } else if (position == 3) {
                fragment = MyOrderListFragment.newInstance(3, 4);
            } else if (position == 4) {
                fragment = MyOrderListFragment.newInstance(5);
            } else {
                fragment = MyOrderListFragment.newInstance(0);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the positions handled in getItem and getPageTitle.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 1) {
                return getString(R.string.orderlist_tab_booking);
            } else if (position == 2) {
                return getString(R.string.orderlist_tab_ticket);
            } else if (position == 3) {
                return getString(R.string.orderlist_tab_tours);
            } else if (position == 4) {
                return getString(R.string.orderlist_tab_membership);
            }
            // Position 0, and any position not matched above, is titled as the all-orders tab.
            return getString(R.string.orderlist_tab_all);
        }
    }
}
