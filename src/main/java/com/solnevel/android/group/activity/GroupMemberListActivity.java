/*
 * Lists a group's owner and its members in pages of 20, with pull-to-refresh. The Group passed in
 * the intent supplies both the id and the owner row. loadMembers fetches one page at the current
 * offset, and onMembersLoaded either builds the first page with headers or appends to the list,
 * then advances the offset. The adapter calls loadMembers when more is needed, and membersRequest
 * holds the latest request so that refresh can cancel it.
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
import com.solnevel.android.restfulapi.group.model.Group;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

import app.ui2.MemberAdapter;
import app.binding4.PlainListBinding;
import app.network.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GroupMemberListActivity extends BaseActivity {
    private static final int REQUEST_MEMBERS_LIMIT = 20;

    PlainListBinding binding;

    private MemberAdapter adapter;
    private int groupId;
    private Group group;
    private int offset = 0;
    private Disposable membersRequest;

    private void initStatusViews() {
        binding.multiStateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);

        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::onRetry);
        binding.multiStateView.addViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    private void showLoading() {
        binding.multiStateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void onRetry() {
        showLoading();
        loadMembers();
    }

    private void showContent() {
        binding.multiStateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    /**
     * On the first page the list is built as an owner header, the creator, then a members header
     * and the members, with the second header only when the page is not empty. Later pages are
     * appended. A page shorter than 20 tells the adapter there is nothing more.
     */
    private void onMembersLoaded(List members) throws Exception {
        binding.swipeRefreshLayout.setRefreshing(false);
        showContent();
        if (offset == 0) {
            List items = new ArrayList<>();
            items.add(new MemberAdapter.HeaderItem(getString(R.string.ownerHeader)));
            items.add(group.getCreator());

            if (members.size() > 0) {
                items.add(new MemberAdapter.HeaderItem(getString(R.string.membersHeader)));
                items.addAll(members);
            }

            adapter.setItems(items, members.size() < REQUEST_MEMBERS_LIMIT);
        } else {
            adapter.appendItems(members, members.size() < REQUEST_MEMBERS_LIMIT);
        }
        // The offset grows by the page size, not by the number received. For example, pages of 20
        // and then 5 leave it at 40, and the short page has already marked the end.
        offset += REQUEST_MEMBERS_LIMIT;
    }

    /**
     * Only a failed first page replaces the screen with the error view; later failures show a
     * load-more error inside the list.
     */
    private void onMembersError(Throwable t) throws Exception {
        binding.swipeRefreshLayout.setRefreshing(false);
        if (offset == 0) {
            showError();
        } else {
            adapter.showLoadMoreError();
        }
    }

    /**
     * The pending request is disposed so an old page cannot arrive after the offset has been reset
     * to zero.
     */
    private void onRefresh() {
        if (membersRequest != null) {
            membersRequest.dispose();
        }
        offset = 0;
        loadMembers();
    }

    private void showError() {
        binding.multiStateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void loadMembers() {
        membersRequest = ApiClient.getService(GroupApi.class).getMembers(groupId, offset, REQUEST_MEMBERS_LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMembersLoaded, t -> onMembersError(t));
        disposeOnDestroy(membersRequest);
    }

    public static void start(Context context, @NonNull Group group) {
        Intent intent = new Intent(context, GroupMemberListActivity.class);
        intent.putExtra("EXTRA_GROUP", group);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = PlainListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The group extra is required: groupId and the owner row both come from it.
        group = (Group) getIntent().getSerializableExtra("EXTRA_GROUP");
        groupId = group.getId();

        initToolbar();
        initStatusViews();

        binding.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.refreshColor));
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        new DividerBuilder(this)
                .size(getResources().getDimensionPixelSize(R.dimen.memberDividerSize))
                .asSpace()
                .build()
                .addTo(binding.recyclerView);

        // The adapter's load-more callback fetches the next page at the current offset.
        adapter = new MemberAdapter(this::loadMembers, false);
        binding.recyclerView.setAdapter(adapter);

        loadMembers();
    }
}
