/*
 * Pages a user's feed posts, 20 at a time, into a GroupPostAdapter with loading, empty and error
 * states. The user id and the personal flag come from arguments written by newInstance; personal
 * feeds get a header item before the first page. The first request waits for onResume. Later pages
 * come from the adapter's load-more callback, and the error view's retry also requests. offset
 * holds the next start index and decides whether results and errors affect the whole screen or
 * only the load-more footer.
 */
package app.usercenter.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.DimensionUtils;
import app.network.ApiClient;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.fondesa.recyclerviewdivider.Divider;
import com.fondesa.recyclerviewdivider.Grid;

import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.model.UserFeed;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.adapter.GroupPostAdapter;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

public class UserFeedFragment extends BaseFragment {

    private MultiStateView stateView;
    private GroupPostAdapter feedAdapter;

    private int userId;
    private boolean isPersonal;

    private int offset;
    /**
     * The first request waits for the first onResume after the view is created and then runs only
     * once per view.
     */
    private boolean firstLoad = true;

    /**
     * With no arguments, userId stays 0 and isPersonal stays false.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getInt("extra_user_id");
            isPersonal = args.getBoolean("extra_is_personal");
        }
    }

    /**
     * Retry is reachable only from the error state, which is shown only while offset is 0, so
     * requesting with the current offset reloads the first page.
     */
    private void reloadFeeds() {
        showLoadingView();
        requestFeeds();
    }

    private void initMultiStateView(View view) {
        stateView = view.findViewById(R.id.multi_state_view);
        stateView.setViewForState(new LoadingView(requireContext()), MultiStateView.STATE_LOADING, true);
        stateView.addStateView(new EmptyView(requireContext()), MultiStateView.STATE_EMPTY);
        ErrorView errorView = new ErrorView(requireContext());
        errorView.setRetryListener(this::reloadFeeds);
        stateView.addStateView(errorView, MultiStateView.STATE_ERROR);
    }

    private void initView(View view) {
        initMultiStateView(view);

        RecyclerView recyclerView = view.findViewById(R.id.feed_list);

        new DividerBuilder(requireContext())
                .color(Color.parseColor("#F2F2F2"))
                .sizeProvider(this::getItemOffset)
                .build()
                .addTo(recyclerView);

        feedAdapter = new GroupPostAdapter(this::requestFeeds);
        recyclerView.setAdapter(feedAdapter);

    }

    // Divider height: 1dp only below user feed items
    private int getItemOffset(Grid parent, Divider params, Drawable divider) {
        // Looks up the adapter item one before the divider's origin row. Only a UserFeed there
        // gives a 1dp line; anything else, such as the header model, gives no line.
        if (feedAdapter.getItem(params.getOriginY() - 1) instanceof UserFeed) {
            return DimensionUtils.dpToPx(requireContext(), 1f);
        }
        return 0;
    }

    private void onFeedsLoaded(List<UserFeed> feeds) throws Exception {
        if (offset == 0) {
            if (feeds.isEmpty()) {
                showEmptyView();
            } else {
                showContentView();
                // The end check counts only the fetched feeds, not the added header. For example,
                // 20 feeds give 21 items and no end flag, while 7 feeds give 8 items with the end
                // flag set.
                if (isPersonal) {

                    List<Object> list = new ArrayList<>();
                    list.add(new GroupPostAdapter.GroupPostHeaderModel());
                    list.addAll(feeds);
                    feedAdapter.setItems(list, feeds.size() < 20);

                } else {
                    feedAdapter.setItems(feeds, feeds.size() < 20);
                }
            }
        } else {
            showContentView();
            // Later pages are appended even when empty, and the adapter receives the end flag.
            feedAdapter.appendItems(feeds, feeds.size() < 20);
        }
        // offset grows by the page size whatever the server returned.
        offset += 20;
    }

    private void onFeedsError(Throwable error) throws Exception {
        // A first-page failure replaces the screen with the error view; later failures only mark
        // the adapter's load-more error.
        if (offset == 0) {
            showErrorView();
        } else {
            feedAdapter.showLoadMoreError();
        }
    }

    private void requestFeeds() {
        disposeOnDestroy(ApiClient.getService(UserCenterApiRx.class)
                .getUserFeeds(userId, offset, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFeedsLoaded, this::onFeedsError));
    }

    /**
     * The argument keys must match those read in readArguments.
     */
    public static UserFeedFragment newInstance(int userId, boolean isPersonal) {
        UserFeedFragment fragment = new UserFeedFragment();
        Bundle args = new Bundle();
        args.putInt("extra_user_id", userId);
        args.putBoolean("extra_is_personal", isPersonal);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_feed, container, false);
        readArguments();
        // Resetting offset and firstLoad on each view creation means a recreated view starts again
        // from the first page and requests it once, on the next onResume.
        offset = 0;
        firstLoad = true;
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the screen; the flag limits the automatic request to
        // the first one after the view is created.
        if (firstLoad) {
            firstLoad = false;
            requestFeeds();
        }
    }

    private void showContentView() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showEmptyView() {
        stateView.setViewState(MultiStateView.STATE_EMPTY);
    }

    private void showErrorView() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showLoadingView() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }
}
