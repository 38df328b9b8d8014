/*
 * Pages the list of followed writers from the user-center API, 15 per request, into a
 * FollowingAdapter inside a swipe-to-refresh list with loading, empty and error states. offset
 * counts the items already requested. It decides whether a result or an error replaces the whole
 * screen (first page) or goes to the adapter's load-more footer. The loading flag lets only one
 * request run at a time. reload drops the pending request, resets offset and starts again; it runs
 * on creation, on pull-to-refresh and on error retry.
 */
package app.usercenter.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.icons.BaseListAdapter;
import app.network.ApiClient;
import app.ui.adapter.FollowingAdapter;

import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.model.Following;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import java.util.List;

public class FollowingFragment extends BaseFragment {

    private MultiStateView stateView;
    private SwipeRefreshLayout refreshLayout;

    private FollowingAdapter followingAdapter;

    /**
     * Start index of the next page. It is 0 until the first page succeeds, and then grows by 15
     * with each success.
     */
    private int offset;

    /**
     * While set, requestFollowing returns at once, so load-more callbacks that arrive during a
     * request are ignored. Success, error and doFinally all clear it.
     */
    private boolean loading;

    private Disposable pendingRequest;

    private void requestFollowing() {
        if (loading) return;

        loading = true;
        // pendingRequest is kept so reload can dispose it. doFinally clears loading even when the
        // request is disposed rather than completed.
        pendingRequest = ApiClient.getService(UserCenterApiRx.class)
                .getFollowingWritersList(offset, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> loading = false)
                .subscribe(this::onFollowingLoaded, this::onLoadError);
        disposeOnStop(pendingRequest);
    }

    private void onFollowingLoaded(List<Following> list) throws Exception {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (list == null) {
            throw new RuntimeException("Following list must not be null!");
        }

        // A page shorter than 15 marks the end; for example, 9 items sets noMoreData. A full page
        // of exactly 15 assumes there is more, so the next request may come back empty.
        boolean noMoreData = list.size() < 15;
        // Only the first page can show the empty state. Later pages are appended even when they
        // are empty, carrying the end flag to the adapter.
        if (offset == 0) {
            if (list.isEmpty()) {
                stateView.setViewState(MultiStateView.STATE_EMPTY);
            } else {
                stateView.setViewState(MultiStateView.STATE_CONTENT);
                followingAdapter.setItems(list, noMoreData);
            }
        } else {
            stateView.setViewState(MultiStateView.STATE_CONTENT);
            followingAdapter.appendItems(list, noMoreData);
        }
        // offset grows by the page size, not by the number of items returned.
        offset += 15;
    }

    private void onLoadError(Throwable error) throws Exception {
        loading = false;
        refreshLayout.setRefreshing(false);
        // A first-page failure shows the full error screen. A failure on a later page only marks
        // the adapter's load-more error, so the loaded items stay visible.
        if (offset == 0) {
            stateView.setViewState(MultiStateView.STATE_ERROR);
        } else {
            followingAdapter.showLoadMoreError();
        }
    }

    /**
     * Disposing first stops a stale page from arriving after offset has been reset to 0. loading
     * is cleared so the guard in requestFollowing lets the new request through.
     */
    private void reload() {
        if (pendingRequest != null) {
            pendingRequest.dispose();
        }
        loading = false;
        offset = 0;
        requestFollowing();
    }

    private void initMultiStateView(View view) {
        stateView = (MultiStateView) view.findViewById(R.id.multi_state_view);
        stateView.setViewForState(new LoadingView(getContext()), MultiStateView.STATE_LOADING, true);

        EmptyView emptyView = new EmptyView(getContext());
        emptyView.setIconRes(R.drawable.ic_empty_following);
        stateView.addStateView(emptyView, MultiStateView.STATE_EMPTY);

        ErrorView errorView = new ErrorView(getContext());
        // Retry switches to the loading state before reloading, so the error view does not stay on
        // screen while the request runs.
        errorView.setRetryListener(() -> {
            stateView.setViewState(MultiStateView.STATE_LOADING);
            reload();
        });
        stateView.addStateView(errorView, MultiStateView.STATE_ERROR);

    }

    private void initRecyclerView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.refresh_indicator));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared in both onFollowingLoaded and onLoadError.
                refreshLayout.setRefreshing(true);
                reload();
            }
        });

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.following_list);

        new DividerBuilder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.divider))
                .size(1)
                .build()
                .addTo(recyclerView);

        // The adapter asks for more through this host; requestFollowing uses the current offset
        // and skips the call if a request is already running.
        followingAdapter = new FollowingAdapter(new BaseListAdapter.ListHost() {
            @Override
            public void onLoadMore() {
                requestFollowing();
            }
        });
        followingAdapter.setOnFollowingClickListener(new FollowingAdapter.OnFollowingClickListener() {
            @Override
            public void onFollowingClick(int position, Following following) {
                // writerType 1 opens a writer page and any other value opens a user profile. A
                // null following or null type does nothing.
                if (following != null && following.getWriterType() != null) {
                    if (following.getWriterType() == 1) {
                        DeepLinkRouter.openWriter(getContext(), following.getUserId());
                    } else {
                        DeepLinkRouter.openUserProfile(getContext(), following.getUserId());
                    }
                }
            }
        });
        recyclerView.setAdapter(followingAdapter);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_following, container, false);
        initMultiStateView(view);
        initRecyclerView(view);
        // Starts the first page as soon as the views exist.
        reload();
        return view;
    }

}
