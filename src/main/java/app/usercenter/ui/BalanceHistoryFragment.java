/*
 * Shows a paged list of balance history rows for one balance type and status, fetched 30 at a time
 * from PaymentApiRx, and switches between loading, content, empty and error states. The type and
 * status come from the arguments read in onCreate. The first fetch runs on the first onResume.
 * Swipe refresh, the error view's retry, or a LoadBalanceHistoriesEvent of the same type runs
 * reload, which resets offset to 0. The offset field decides whether a response is the first page
 * (replace, or show empty or error) or a later page (append, or report a load-more failure). After
 * each successful page it grows by 30.
 */
package app.usercenter.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.restfulapi.payment.api.PaymentApiRx;
import com.solnevel.android.restfulapi.usercenter.model.balanceaccount.BalanceData;
import com.solnevel.android.restfulapi.usercenter.model.balanceaccount.BalanceHistory;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.event.LoadBalanceHistoriesEvent;
import com.solnevel.android.usercenter.event.UpdateBalanceDataEvent;

import app.network.ApiClient;
import app.ui.adapter.BalanceHistoryAdapter;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import usercenter.R;

public class BalanceHistoryFragment extends BaseFragment {
    /**
     * Row offset for the next request; 0 marks the first page. It advances only on success, so
     * after a failure the same offset is requested again.
     */
    private int offset = 0;
    private Disposable historiesRequest;
    private int balanceType;
    private int balanceStatus;
    private MultiStateView statusView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BalanceHistoryAdapter adapter;
    /**
     * Stays set until the first onResume starts a load. Later resumes do not refetch, so fresh
     * data then comes only from the reload paths.
     */
    private boolean needFetch = true;

    public static BalanceHistoryFragment newInstance(int balanceType) {
        // Uses status 1 when no status is given.
        return newInstance(balanceType, 1);
    }

    public static BalanceHistoryFragment newInstance(int balanceType, int status) {
        BalanceHistoryFragment fragment = new BalanceHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_BALANCE_TYPE", balanceType);
        args.putInt("KEY_BALANCE_STATUS", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_viewpager_w_recyclerview, container, false);

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.swipe_refresh));
        swipeRefreshLayout.setOnRefreshListener((this::onRefreshRequested));

        statusView = rootView.findViewById(R.id.status_multiple_view);

        // view states: 0 content, 1 error, 2 empty, 3 loading
        LoadingView loadingView = new LoadingView(requireContext());
        statusView.setViewForState(loadingView, MultiStateView.STATE_LOADING, true);

        EmptyView emptyView = new EmptyView(requireContext());
        statusView.addViewForState(emptyView, MultiStateView.STATE_EMPTY);

        ErrorView errorView = new ErrorView(requireContext());
        errorView.setOnRetryListener(this::onRetry);
        statusView.addViewForState(errorView, MultiStateView.STATE_ERROR);

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        new DividerBuilder(requireContext())
                .color(ContextCompat.getColor(requireContext(), R.color.divider))
                .size(1)
                .build()
                .addTo(recyclerView);

        // onCreate runs before onCreateView, so balanceStatus has already been read from the
        // arguments here. The adapter gets requestBalanceHistories as a callback; calling it
        // fetches the page at the current offset without resetting it.
        adapter = new BalanceHistoryAdapter(this::requestBalanceHistories, balanceStatus);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            balanceType = arguments.getInt("KEY_BALANCE_TYPE");
            balanceStatus = arguments.getInt("KEY_BALANCE_STATUS");
        }

        // Registration spans onCreate to onDestroy, which is longer than the view's lifetime.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needFetch) {
            needFetch = false;
            reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void reload() {
        // The in-flight request is disposed first so that a late response for an old offset is not
        // handled after offset is reset to 0.
        if (historiesRequest != null) {
            historiesRequest.dispose();
        }
        offset = 0;
        requestBalanceHistories();
    }

    private void requestBalanceHistories() {
        // The page size of 30 here matches the 30 used in handleBalanceData for the short-page
        // check and the offset step. The Disposable is kept in historiesRequest so reload can
        // cancel it.
        disposeOnDestroy(historiesRequest = ApiClient.getService(PaymentApiRx.class)
                .getBalanceHistories(balanceType, offset, 30, balanceStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleBalanceData, this::handleBalanceError));
    }

    private void handleBalanceError(Throwable throwable) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        // Only a first-page failure replaces the screen with the error view and posts a failed
        // UpdateBalanceDataEvent. A later-page failure keeps the rows already shown and lets the
        // adapter show its load-more failure.
        if (offset == 0) {
            showError();

            EventBus.getDefault().post(new UpdateBalanceDataEvent(false));
        } else {
            adapter.showLoadMoreFailed();
        }
    }

    private void handleBalanceData(BalanceData data) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        List<BalanceHistory> histories = data.getHistories();
        // A first page replaces all rows. The second setItems argument is true for a short page:
        // 12 rows gives 12 < 30, so true, while exactly 30 rows gives false.
        if (offset == 0) {
            if (histories == null || histories.isEmpty()) {
                showEmpty();
            } else {
                showContent();
                adapter.setItems(histories, histories.size() < 30);
            }

            // Posted for both empty and non-empty first pages, and carries the whole BalanceData.
            EventBus.getDefault().post(new UpdateBalanceDataEvent(true, data));
        } else {
            // A null later page is passed to appendItems as is, with the flag set to true.
            adapter.appendItems(histories, histories == null || histories.size() < 30);
        }

        // Runs for first and later pages alike, even empty ones. Offsets go 0, 30, 60, so each
        // request starts after the rows already received.
        offset += 30;
    }

    private void onRefreshRequested() {
        swipeRefreshLayout.setRefreshing(true);

        reload();
    }

    private void onRetry() {
        // Unlike a swipe refresh, the retry path shows the full-screen loading state while
        // reloading.
        showLoadingView();

        reload();
    }

    private void showLoadingView() {
        statusView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void showError() {
        statusView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showEmpty() {
        statusView.setViewState(MultiStateView.STATE_EMPTY);
    }

    private void showContent() {
        statusView.setViewState(MultiStateView.STATE_CONTENT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBalanceHistoriesEvent(LoadBalanceHistoriesEvent event) {
        // Each instance reacts only to events for its own balanceType, so lists of other types are
        // left alone.
        if (this.balanceType == event.getType()) {
            reload();
        }
    }
}
