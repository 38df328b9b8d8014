/*
 * Balance screen that shows a loading, error or content state, plus two history tabs. Retrying
 * posts a LoadBalanceHistoriesEvent and shows loading; the result comes back as an
 * UpdateBalanceDataEvent on the main thread and switches the screen to content or error. Each tab
 * holds a BalanceHistoryFragment, created with type 1 or 2 by position. The content group stays
 * hidden until a successful update arrives.
 */
package com.solnevel.android.usercenter.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.usercenter.model.balanceaccount.BalanceData;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.event.LoadBalanceHistoriesEvent;
import com.solnevel.android.usercenter.event.UpdateBalanceDataEvent;
import com.solnevel.lottery.R;

import app.review.databinding.ReviewListBinding;

import app.usercenter.ui.BalanceHistoryFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityBalanceAccount extends BaseActivity {

    private ReviewListBinding binding;

    /**
     * Used only as the error view's retry action. It shows the loading state and asks for history
     * page 1 again through EventBus.
     */
    private void refreshBalance() {
        binding.statusView.showLoading();
        EventBus.getDefault().post(new LoadBalanceHistoriesEvent(1));
    }

    @SuppressLint("DefaultLocale")
    private void showBalance(BalanceData balanceData)
    {
        binding.statusView.setViewState(MultiStateView.STATE_CONTENT);
        // Formats to two decimals with the default locale, so a balance of 12.5 shows as "$12.50",
        // and some locales use a comma separator.
        binding.titleText.setText(String.format("$%.2f", balanceData.getBalance()));
        // The unbilled amount is inserted into a string resource; tapping this subtitle opens the
        // unbilled histories.
        binding.subtitleText.setText(getString(R.string.balance_unbilled_amount, balanceData.getUnbilled()));
        binding.contentGroup.setVisibility(View.VISIBLE);
    }

    private void showErrorState() {
        // Errors replace the screen only while the tab layout is gone; otherwise the current
        // content stays on screen.
        if(binding.tabLayout.getVisibility() == View.GONE) {
            binding.statusView.setViewState(MultiStateView.STATE_ERROR);
            binding.contentGroup.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReviewListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The inherited toolbar is set up after the binding's root becomes the content view.
        initToolbar();

        // State ids: 0 content, 1 error, 3 loading
        binding.statusView.addStateView(new LoadingView(this), MultiStateView.STATE_LOADING);
        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::refreshBalance);
        binding.statusView.addStateView(errorView, MultiStateView.STATE_ERROR);
        // Hidden until showBalance reveals it, so no empty figures show during loading.
        binding.contentGroup.setVisibility(View.GONE);

        binding.subtitleText.setOnClickListener(this::openUnbilledHistories);

        // Swiping is off, so pages change only through the tabs.
        binding.viewPager.setUserInputEnabled(false);
        BalanceTabAdapter balanceTabAdapter = new BalanceTabAdapter(this);
        binding.viewPager.setAdapter(balanceTabAdapter);
        // The mediator keeps the tabs and pages in step, and configureTab names each tab.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, ActivityBalanceAccount::configureTab).attach();
        // Registered last, after the binding exists that the handler writes to; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBalanceDataEvent(UpdateBalanceDataEvent event) {
        if(event.isSuccess()) {
            showBalance(event.getBalanceData());
        }else {
            showErrorState();
        }
    }

    private void openUnbilledHistories(View view)
    {
        ActivityUnbilledHistories.start(this);
    }

    /**
     * Position 0 gets the first title and every other position the second.
     */
    static private void configureTab(TabLayout.Tab tab, int position)
    {
        tab.setText(position==0 ? R.string.balance_tab_first_title : R.string.balance_tab_second_title);
    }

    public static void start(Context context)
    {
        Intent intent = new Intent(context, ActivityBalanceAccount.class);
        context.startActivity(intent);
    }

    /**
     * Fixed two-page adapter; FragmentStateAdapter can recreate each page from its position alone.
     */
    static private class BalanceTabAdapter extends FragmentStateAdapter {
        public BalanceTabAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Page 0 gets history type 1 and page 1 gets type 2, matching the tab titles.
            return BalanceHistoryFragment.newInstance(position == 0 ? 1 : 2);
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }
}
