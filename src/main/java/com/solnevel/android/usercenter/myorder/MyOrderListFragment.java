/*
 * Shows one tab of the user's paged order list, loading 20 orders at a time from the user-center
 * API and routing taps to per-business detail screens or payment flows. The factory stores the
 * requested order types as one comma-joined string, and onCreateView reads it back. Every load
 * goes through loadOrders, which fetches the page at the current offset. Its result reaches
 * onOrdersLoaded or onLoadError, and only onOrdersLoaded moves the offset on. Pull to refresh, the
 * error-state retry and a RefreshOrderEvent each reset the offset to 0 before loading, so the list
 * is rebuilt from the first page.
 */
package com.solnevel.android.usercenter.myorder;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.common.base.Joiner;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.app.LazyLoadFragment;
import com.solnevel.android.restfulapi.payment.event.RefreshOrderEvent;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.model.Order;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import app.network.ApiClient;
import app.review.databinding.FragmentMyOrderListBinding;
import app.ui.OrderHelper;
import deeplink.DeepLinkRouter;

import callback.ErrorRetryListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MyOrderListFragment extends LazyLoadFragment {
    private FragmentMyOrderListBinding binding;
    private MyOrderListAdapter adapter;
    /**
     * Start index of the next page to request. It grows by 20 only after a page arrives, and a
     * reset to 0 tells onOrdersLoaded and onLoadError that the result belongs to a first page.
     */
    private int offset = 0;
    /**
     * Comma-joined order type codes from the arguments; exactly "0" selects the request without a
     * type filter.
     */
    private String orderListType;
    /**
     * Subscription of the newest page request, kept so that starting another load can cancel it.
     */
    private Disposable ordersDisposable;

    public static MyOrderListFragment newInstance(Integer... orderListTypes) {
        MyOrderListFragment fragment = new MyOrderListFragment();
        Bundle args = new Bundle();
        // For example, newInstance(1, 2) stores "1,2" and newInstance(0) stores "0". Only the
        // latter makes loadOrders use the unfiltered request, while "0,1" still goes through the
        // filtered one.
        args.putString("com.solnevel.living.EXTRA_ORDER_LIST_TYPE", Joiner.on(",").join(orderListTypes));
        fragment.setArguments(args);
        return fragment;
    }

    private void initRefresh() {
        binding.stateLayout.configureErrorState(R.drawable.ic_load_error, R.string.load_failed_retry,
                new ErrorRetryListener() {
                    @Override
                    public void onRetry() {
                        showLoadingView();
                        // The retry restarts from the first page, so a success replaces the list
                        // instead of appending to it.
                        offset = 0;
                        loadOrders();
                    }
                });
        // Pull to refresh stays off until a first page yields content or an empty state;
        // showContent and showEmpty turn it back on.
        binding.swipeRefresh.setEnabled(false);
    }

    private void onOrdersLoaded(List<Order> orderList) throws Exception {
        // Each order in the page is stamped with the moment this page arrived.
        markFetchTime(orderList);
        binding.swipeRefresh.setRefreshing(false);
        // A first page replaces the adapter contents and may show the empty state; later pages
        // only append.
        if (offset == 0) {
            adapter.clearNotifiedOrders();
            if (orderList.isEmpty()) {
                showEmpty();
            } else {
                showContent();
                // The second argument is true when the page came back shorter than the page size
                // of 20.
                adapter.setItems(orderList, orderList.size() < 20);
            }
        } else {
            showContent();
            adapter.appendItems(orderList, orderList.size() < 20);
        }
        // Example: the first page returns 20 orders, so offset becomes 20. The next page returns
        // 7, which are appended with the short-page flag true, and offset becomes 40.
        offset += 20;
    }

    private void onLoadError(Throwable e) throws Exception {
        binding.swipeRefresh.setRefreshing(false);
        // The offset is left unchanged on failure, so a retry asks for the same page again. A
        // failed first page shows the full error state, and a failed later page is reported only
        // in the adapter.
        if (offset == 0) {
            adapter.clearNotifiedOrders();
            showError();
        } else {
            adapter.showLoadMoreFailed();
        }
    }

    private void refreshOrders() {
        offset = 0;
        loadOrders();
    }

    private void loadOrders() {
        Observable<List<Order>> request;
        // The type string is compared as text, so only the single code "0" takes the unfiltered
        // overload.
        if (TextUtils.equals(orderListType, String.valueOf(0))) {
            request = ApiClient.getService(UserCenterApiRx.class).getMyOrders(offset, 20);
        } else {
            request = ApiClient.getService(UserCenterApiRx.class).getMyOrders(orderListType, offset, 20);
        }
        // Only the latest request may deliver, so an older page cannot land after the offset moved.
        if (ordersDisposable != null) {
            ordersDisposable.dispose();
        }
        ordersDisposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrdersLoaded, this::onLoadError);
        // The subscription is also registered with the base class for disposal when the fragment
        // is destroyed.
        disposeOnDestroy(ordersDisposable);
    }

    private void markFetchTime(List<Order> orders) {
        // A null or empty page is left untouched.
        if (orders != null && !orders.isEmpty()) {
            long fetchTime = System.currentTimeMillis();
            for (Order order : orders) {
                order.setFetchDataTimeMillis(fetchTime);
            }
        }
    }

    private void showContent() {
        binding.stateLayout.setViewState(MultiStateView.STATE_CONTENT);
        binding.swipeRefresh.setEnabled(true);
    }

    private void showEmpty() {
        binding.stateLayout.setViewState(MultiStateView.STATE_EMPTY);
        binding.swipeRefresh.setEnabled(true);
    }

    private void showError() {
        binding.stateLayout.setViewState(MultiStateView.STATE_ERROR);
        // With pull to refresh off, the error state's retry listener is the only way to reload
        // from here.
        binding.swipeRefresh.setEnabled(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyOrderListBinding.inflate(inflater, container, false);
        if (getArguments() != null) {
            orderListType = getArguments().getString("com.solnevel.living.EXTRA_ORDER_LIST_TYPE");
        }
        // The adapter gets loadOrders as a callback; calling it fetches the page at whatever
        // offset the fragment holds.
        adapter = new MyOrderListAdapter(requireContext(), MyOrderListFragment.this, orderListType, this::loadOrders);
        adapter.setListener(orderActionListener);
        new DividerBuilder(requireContext())
                .asSpace()
                .size(getResources().getDimensionPixelSize(R.dimen.order_list_divider))
                .showFirstDivider()
                .build()
                .addTo(binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefresh.setColorSchemeResources(R.color.refresh_scheme);
        binding.swipeRefresh.setOnRefreshListener(this::refreshOrders);
        initRefresh();
        // onCreateView can run again on the same fragment instance, and registering an already
        // registered subscriber would make EventBus throw. Unregistering happens only in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderEvent(RefreshOrderEvent event) {
        // Any RefreshOrderEvent rebuilds this list from its first page, on the main thread.
        offset = 0;
        loadOrders();
    }

    public void showLoadingView() {
        binding.stateLayout.setViewState(MultiStateView.STATE_LOADING);
        binding.swipeRefresh.setEnabled(false);
    }

    @Override
    public void fetchData() {
        // Called by LazyLoadFragment for the first load; it uses the offset as it stands, which
        // starts at 0.
        loadOrders();
    }

    private final MyOrderListAdapter.OrderClickListener orderActionListener = new MyOrderListAdapter.OrderClickListener() {
        @Override
        public void onItemClick(Order order) {
            // Business line codes 1 to 9 each open their own detail screen; any other code ignores
            // the tap.
            if (order.getBusinessLine() == 1) {
                CouponOrderDetailActivity.launchWithStatus(getContext(), order.getRelatedOrderNo(), order.getOrderNo(), order.getStatus(), false);
            } else if (order.getBusinessLine() == 2) {
                PhoneTopUpOrderDetailActivity.launch(getContext(), order.getRelatedOrderNo(), order.getOrderNo(), order.getStatus(), false);
            } else if (order.getBusinessLine() == 3) {
                UmbrellaOrderDetailActivity.start(getContext(), order.getRelatedOrderNo(), order.getOrderNo(), order.getStatus(), false);
            } else if (order.getBusinessLine() == 4) {
                WeChatTopUpOrderDetailActivity.start(getContext(), order.getRelatedOrderNo(), order.getOrderNo(), order.getStatus(), false);
            } else if (order.getBusinessLine() == 5) {
                MovieBookingOrderDetailActivity.startOrderDetail(getContext(), order.getRelatedOrderNo(),false);
            } else if (order.getBusinessLine() == 6) {
                RemittanceOrderDetailActivity.start(getContext(), order.getRelatedOrderNo(), order.getOrderNo(), order.getStatus(), false);
            } else if (order.getBusinessLine() == 7) {
                MovieProxyBookingOrderDetailActivity.startProxyOrderDetail(getContext(),order.getRelatedOrderNo(),false);
            } else if (order.getBusinessLine() == 8) {
                HomeServiceOrderDetailActivity.start(getContext(), order.getRelatedOrderNo(), order.getOrderNo(), order.getStatus(), false);
            } else if (order.getBusinessLine() == 9) {
                MartOrderDetailActivity.start(getContext(), order.getRelatedOrderNo(), order.getOrderNo(), order.getStatus(), false);
            }
        }

        @Override
        public void onButtonClick(Order order) {
            if (order.isPayNow()) {
                OrderHelper.showImageDialog((BaseActivity) requireActivity(), order.getPayProperties().getQrUrl(), order.getRelatedOrderNo(), order.getPayProperties().isPayNowFixAction());
            } else if (order.getBusinessLine() == 1) {
                DeepLinkRouter.openCouponOrderPayment(requireContext(), order);
            } else if (order.getBusinessLine() == 2) {
                DeepLinkRouter.openTopUpOrderPayment(requireContext(), order);
            } else if (order.getBusinessLine() == 4) {
                DeepLinkRouter.openWechatOrderPayment(requireContext(), order);
            } else if (order.getBusinessLine() == 5) {
                DeepLinkRouter.openCouponOrderPayment(requireContext(), order);
            } else if (order.getBusinessLine() == 6) {
                DeepLinkRouter.openTopUpOrderPayment(requireContext(), order);
            } else if (order.getBusinessLine() == 8) {
                DeepLinkRouter.openHomeServiceOrderPayment(requireContext(), order);
            } else if (order.getBusinessLine() == 9) {
                DeepLinkRouter.openMartOrderPayment(requireContext(), order);
            }
        }
    };
}
