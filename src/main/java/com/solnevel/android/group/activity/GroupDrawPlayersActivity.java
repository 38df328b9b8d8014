/*
 * Lists the players of a draw post in pages of 20, with pull-to-refresh and load-more. The post id
 * and player count come from the launch intent, and onCreate wires up the state view, the swipe
 * refresh and a MemberAdapter whose load-more callback is loadPlayers itself. offset is the shared
 * paging cursor: loadPlayers requests the page at the current offset, and onPlayersLoaded advances
 * it by 20. refresh resets offset to 0 after disposing of any pending request.
 */
package com.solnevel.android.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.group.api.GroupApi;
import com.solnevel.android.restfulapi.group.model.Member;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

import app.ui2.MemberAdapter;
import app.binding4.RefreshListBinding;
import app.network.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GroupDrawPlayersActivity extends BaseActivity {
    /**
     * Position of the next page to request. A value of 0 means the first page, which replaces the
     * whole list and adds the header.
     */
    private int offset;
    private int postId;
    /**
     * Used only in the header text, never for paging.
     */
    private int playerCount;
    /**
     * Holds the latest request so that refresh can dispose of it before resetting offset.
     */
    private Disposable playersDisposable;

    private RefreshListBinding binding;

    private MemberAdapter adapter;

    public static void start(Context context, int postId, int playerCount) {
        Intent intent = new Intent(context, GroupDrawPlayersActivity.class);
        intent.putExtra("EXTRA_POST_ID", postId);
        intent.putExtra("EXTRA_PLAYER_COUNT", playerCount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RefreshListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("EXTRA_POST_ID")) {
            postId = intent.getIntExtra("EXTRA_POST_ID", 0);
            // When only the post id is present, playerCount falls back to 0.
            playerCount = intent.getIntExtra("EXTRA_PLAYER_COUNT", 0);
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
        // Passing loadPlayers lets the adapter ask for the next page at the current offset.
        adapter = new MemberAdapter(this::loadPlayers, false);
        binding.recyclerView.setAdapter(adapter);

        loadPlayers();
    }

    private void initStateView() {
        binding.multiStateView.addStateView(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::reload);
        binding.multiStateView.addState(errorView, MultiStateView.STATE_ERROR);
    }

    private void reload() {
        showLoading();
        loadPlayers();
    }

    private void onPlayersLoaded(List<Member> members) throws Exception {
        binding.swipeRefreshLayout.setRefreshing(false);
        // update status
        showContent();
        // The first page rebuilds the list as a header built from playerCount, followed by the
        // members; later pages are appended. The second argument is true when fewer than 20
        // members came back. Example: a page of 13 at offset 40 passes true.
        if (offset == 0) {
            List<Object> objects = new ArrayList<>();
            objects.add(new MemberAdapter.HeaderItem(getString(R.string.drawPlayersHeader, playerCount)));
            if (members.size() > 0) {
                objects.addAll(members);
            }
            adapter.setItems(objects, members.size() < 20);
        } else {
            adapter.addItems(members, members.size() < 20);
        }

        // add offset
        offset += 20;
    }

    private void onPlayersError(Throwable e) throws Exception {
        binding.swipeRefreshLayout.setRefreshing(false);
        // A failure on the first page replaces the screen with the error view. A failure on a
        // later page goes to the adapter's showLoadMoreError.
        if (offset == 0) {
            showError();
        } else {
            adapter.showLoadMoreError();
        }
    }

    private void refresh() {
        // Disposing first means a late response for an older offset cannot reach onPlayersLoaded
        // after offset is reset.
        if (playersDisposable != null) {
            playersDisposable.dispose();
        }
        offset = 0;
        loadPlayers();
    }

    private void loadPlayers() {
        playersDisposable = ApiClient.getService(GroupApi.class)
                .getDrawPlayers(postId, offset, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPlayersLoaded, this::onPlayersError);
        disposeOnDestroy(playersDisposable);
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
