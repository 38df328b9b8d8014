/*
 * Lists the winners of a draw post, grouped under one header per prize, in pages of 20 with
 * pull-to-refresh and load-more. onCreate reads the post id and wires up the state view, the swipe
 * refresh and a MemberAdapter that calls loadWinners to get more rows. loadWinners fetches the
 * page at the current offset. onWinnersLoaded flattens each prize into a header plus its members
 * and then advances offset by 20. refresh disposes of the pending request and restarts at offset
 * 0.
 */
package com.solnevel.android.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.group.api.GroupApi;
import com.solnevel.android.restfulapi.group.model.DrawPrizeInfo;
import com.solnevel.android.restfulapi.group.model.Member;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

import app.ui2.MemberAdapter;
import app.binding4.RefreshToolbarBinding;
import app.network.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GroupDrawWinnersActivity extends BaseActivity {
    /**
     * Paging cursor that advances by 20 for every successful page, whatever number of rows that
     * page produced.
     */
    private int offset;
    private int postId;
    /**
     * Held so that refresh can dispose of an in-flight page before restarting.
     */
    private Disposable winnersRequest;

    private RefreshToolbarBinding binding;

    private MemberAdapter adapter;

    public static void start(Context context, int postId) {
        Intent intent = new Intent(context, GroupDrawWinnersActivity.class);
        intent.putExtra("EXTRA_POST_ID", postId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RefreshToolbarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("EXTRA_POST_ID")) {
            postId = intent.getIntExtra("EXTRA_POST_ID", 0);
        } else {
            finish();
        }

        initToolbar();
        initStateView();
        binding.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));
        binding.swipeRefreshLayout.setOnRefreshListener(this::refresh);
        new DividerBuilder(this)
                .size(getResources().getDimensionPixelSize(R.dimen.offsetItem))
                .asSpace()
                .build()
                .addTo(binding.recyclerView);
        adapter = new MemberAdapter(this::loadWinners, false);
        binding.recyclerView.setAdapter(adapter);

        loadWinners();
    }

    private void initStateView() {
        binding.multiStateView.addStateView(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::reload);
        binding.multiStateView.addState(errorView, MultiStateView.STATE_ERROR);
    }

    private void reload() {
        showLoading();
        loadWinners();
    }

    private void onWinnersLoaded(List<DrawPrizeInfo> winners) throws Exception {
        binding.swipeRefreshLayout.setRefreshing(false);
        // update status
        showContent();
        // The first page replaces the list and later pages are appended. The flag is true when
        // fewer than 20 prize entries came back, even though each entry can expand into several
        // rows.
        if (offset == 0) {
            adapter.setItems(buildWinnerItems(winners),
                    winners.size() < 20);
        } else {
            adapter.addItems(buildWinnerItems(winners),
                    winners.size() < 20);
        }

        // add offset
        offset += 20;
    }

    /**
     * Flattens the prizes in order: a header built from the level name and the prize name, then
     * that prize's winners. Example: two prizes with 3 and 0 winners give header, 3 members,
     * header, which is 5 rows. A null winners list adds only the header.
     */
    private List<?> buildWinnerItems(@NonNull List<DrawPrizeInfo> winners) {
        List<Object> objects = new ArrayList<>();
        for (DrawPrizeInfo info : winners) {
            objects.add(new MemberAdapter.HeaderItem(getString(R.string.drawWinnersHeader, info.getLevelName(), info.getName())));
            List<Member> members = info.getWinners();
            if (members != null) {
                objects.addAll(members);
            }
        }
        return objects;
    }

    private void onWinnersError(Throwable e) throws Exception {
        binding.swipeRefreshLayout.setRefreshing(false);
        // An error before any page has loaded shows the full error view. Otherwise the adapter
        // shows the error at the end of the list, so the rows already loaded stay visible.
        if (offset == 0) {
            showError();
        } else {
            adapter.showLoadMoreError();
        }
    }

    private void refresh() {
        // Dispose before the reset so a response for the old offset cannot be appended to the
        // refreshed list.
        if (winnersRequest != null) {
            winnersRequest.dispose();
        }
        offset = 0;
        loadWinners();
    }

    private void loadWinners() {
        winnersRequest = ApiClient.getService(GroupApi.class)
                .getDrawResult(postId, offset, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWinnersLoaded, this::onWinnersError);
        disposeOnDestroy(winnersRequest);
    }

    private void showLoading() {
        binding.multiStateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void showError() {
        binding.multiStateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showContent() {
        binding.multiStateView.setViewState(MultiStateView.STATE_CONTENT);
    }
}
