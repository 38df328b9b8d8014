/*
 * Lists the groups the user has joined. onCreateView sets up the state views (loading, empty,
 * error with retry), a pull-to-refresh layout and the list, then starts the first load. Each load
 * calls the group API on the io scheduler and handles the result on the main thread. A non-empty
 * result fills the adapter and shows the list, an empty one shows the empty view, and a failure
 * shows the error view. Every path stops the refresh spinner. Tapping a group opens it by id
 * through the deep link router.
 */
package app.usercenter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.network.ApiClient;
import app.ui.adapter.GroupAdapter;

import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.restfulapi.group.api.GroupApi;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import deeplink.DeepLinkRouter;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.solnevel.lottery.R;

import java.util.List;

import callback.ErrorRetryListener;

import retrofit2.Response;

import io.reactivex.schedulers.Schedulers;

/**
 * "我加入的群"页面
 */
public class JoinedGroupsFragment extends BaseFragment {

    // Views
    private SwipeRefreshLayout refreshLayout;
    private MultiStateView stateView;

    // Group
    private GroupAdapter groupAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_joined_groups, container, false);

        // 初始化View
        initMultiStateView(rootView);
        // Both init calls must come before the load, because its callbacks use refreshLayout,
        // stateView and groupAdapter.
        initRecyclerView(rootView);

        // 加载已加入的群组列表
        loadJoinedGroups();

        return rootView;
    }

    //region 加载已加入的群组列表
    private void loadJoinedGroups() {
        // Called for the first load, for pull to refresh and for error retry. Each call starts a
        // new request tied to disposeOnDestroy.
        disposeOnDestroy(ApiClient.getService(GroupApi.class).getJoinedGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onGroupsLoaded(response),
                        throwable -> onGroupsLoadError(throwable)));
    }
    //endregion

    //region 各种回调
    private void onGroupsLoaded(Response response) throws Exception {
        // The spinner is stopped before the response is checked, so it also stops when the
        // response turns out to be unusable.
        refreshLayout.setRefreshing(false);

        // An HTTP failure or an empty body is thrown here. RxJava passes an exception thrown in
        // the success consumer to the error consumer, so onGroupsLoadError shows the error state.
        if (!response.isSuccessful() || response.body() == null) {
            throw new RuntimeException("loadJoinedGroups failed!");
        }

        // The body is cast to a raw List and passed to the adapter unchanged.
        List groups = (List) response.body();
        // On an empty result the adapter is not updated; only the empty view is shown.
        if (groups.isEmpty()) { // 返回的列表为空
            stateView.setViewState(MultiStateView.STATE_EMPTY);
        } else {
            groupAdapter.setItems(groups, true);
            stateView.setViewState(MultiStateView.STATE_CONTENT);
        }
    }

    //end region

    //region 各种回调
    private void onGroupsLoadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        refreshLayout.setRefreshing(false);
        // Shows the error view, whose retry listener starts loading again.
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }
    //endregion

    //region MultiStateView
    private void initMultiStateView(View rootView) {
        stateView = rootView.findViewById(R.id.state_view);

        // Loading View
        stateView.setViewForState(new LoadingView(getContext()), MultiStateView.STATE_LOADING, true);

        // Empty View
        EmptyView emptyView = new EmptyView(getContext());
        // The empty view uses a group-specific icon.
        emptyView.setIconRes(R.drawable.no_group);
        stateView.addViewForState(emptyView, MultiStateView.STATE_EMPTY);

        // Error View
        ErrorView errorView = new ErrorView(getContext());
        // Switches to the loading view first, so the error view is hidden while the retried
        // request is running.
        errorView.setOnRetryListener(new ErrorRetryListener() {
            @Override
            public void onRetry() {
                //note: 设置loading
                stateView.setViewState(MultiStateView.STATE_LOADING);
                loadJoinedGroups();
            }
        });
        stateView.addViewForState(errorView, MultiStateView.STATE_ERROR);
    }
    //endregion

    //region 初始化RecyclerView
    private void initRecyclerView(View rootView) {

        //region SwipeRefreshLayout
        refreshLayout = rootView.findViewById(R.id.refresh_layout);

        // 设置下拉颜色
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.bottom_loading_color));

        // 下拉刷新回调
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Sets refreshing explicitly before loading again.
            @Override
            public void onRefresh() {
                // Keeps the spinner running until onGroupsLoaded or onGroupsLoadError clears it.
                refreshLayout.setRefreshing(true);
                loadJoinedGroups();
            }
        });
        //endregion

        //region RecyclerView
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);

        // 添加分割线
        new DividerBuilder(requireContext()).color(ContextCompat.getColor(requireContext(), R.color.divider_color))
                .size(1)
                .build()
                .addTo(recyclerView);

        // 创建Adapter,点击事件回调
        groupAdapter = new GroupAdapter();
        // Only the clicked group's id reaches the router. The group's other fields are not used to
        // open it.
        groupAdapter.setOnGroupClickListener(new GroupAdapter.OnGroupClickListener() {
            @Override
            public void onGroupClick(int groupId) {
                DeepLinkRouter.openGroup(getContext(), groupId);
            }
        });
        recyclerView.setAdapter(groupAdapter);
        //endregion
    }
    //endregion

}
