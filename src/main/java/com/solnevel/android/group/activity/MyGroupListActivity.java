/*
 * Lists the groups returned by getJoinedGroups, with one request made when the screen opens. The
 * response drives a MultiStateView. A non-empty body shows the list and a null or empty body shows
 * the empty view. An unsuccessful response or a thrown error shows the error view, whose retry
 * switches back to loading and repeats the request.
 */
package com.solnevel.android.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.group.api.GroupApi;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import java.util.List;

import retrofit2.Response;

import app.ui2.GroupAdapter;

import app.network.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyGroupListActivity extends BaseActivity {

  private MultiStateView stateView;

  private GroupAdapter adapter;

  public static void start(Context context) {
    Intent intent = new Intent(context, MyGroupListActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_group_list);
    // The views must exist before the request, since its callbacks use the adapter and the state
    // view.
    initViews();
    loadJoinedGroups();
  }

  private void initViews() {
    initToolbar();
    initStateViews();
    initRecyclerView();
  }

  private void initRecyclerView() {
    RecyclerView recyclerView = findViewById(R.id.recycler_view);
    DividerBuilder divider = new DividerBuilder(this);
    // Separates rows with blank space of divider_height pixels.
    divider
      .asSpace().size(getResources().getDimensionPixelSize(R.dimen.divider_height)).build()
      .addTo(recyclerView);

    adapter = new GroupAdapter(false);
    adapter.setShowJoin(true);
    recyclerView.setAdapter(adapter);
  }

  private void initStateViews() {
    stateView = findViewById(R.id.multi_state_view);

    LoadingView loadingView = new LoadingView(this);
    stateView.setViewForState(loadingView, MultiStateView.STATE_LOADING, true);

    EmptyView emptyView = new EmptyView(this);

    stateView.setViewForState(emptyView, MultiStateView.STATE_EMPTY);
    ErrorView errorView = new ErrorView(this);
    // Retry goes through reload, so the loading view replaces the error view before the new
    // request.
    errorView.setRetryListener(this::reload);
    stateView.setViewForState(errorView, MultiStateView.STATE_ERROR);
  }

  private void reload() {
    showLoading();
    loadJoinedGroups();
  }

  private void loadJoinedGroups() {
    disposeOnDestroy(ApiClient
            .getService(GroupApi.class)
            .getJoinedGroups()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onJoinedGroupsLoaded, this::onLoadError));
  }

  private void onJoinedGroupsLoaded(Response response) throws Exception {
    // An HTTP error status shows the error view rather than an empty list.
    if (response.isSuccessful()) {
      List groups = (List) response.body();
      if (groups != null && !groups.isEmpty()) {
        // Content is shown only after the adapter has the items.
        adapter.setItems(groups, true);
        showContent();
      } else {
        showEmpty();
      }
    } else {
      showError();
    }
  }

  private void onLoadError(Throwable t) throws Exception {
    // Network or parsing failures reach here and share the error view with unsuccessful responses.
    showError();
  }

  private void showContent() {
    stateView.setViewState(MultiStateView.STATE_CONTENT);
  }

  private void showEmpty() {
    stateView.setViewState(MultiStateView.STATE_EMPTY);
  }

  private void showError() {
    stateView.setViewState(MultiStateView.STATE_ERROR);
  }

  private void showLoading() {
    stateView.setViewState(MultiStateView.STATE_LOADING);
  }
}
