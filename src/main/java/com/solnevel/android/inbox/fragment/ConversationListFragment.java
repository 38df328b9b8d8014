package com.solnevel.android.inbox.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chat.ConversationAdapter;
import app.network.ApiClient;

import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.inbox.activity.InboxCommentsActivity;
import com.solnevel.android.inbox.activity.InboxNotificationActivity;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.api.ConversationApiRx;
import com.solnevel.android.restfulapi.conversation.event.InboxUnreadCountEvent;
import com.solnevel.android.restfulapi.conversation.model.Block;
import com.solnevel.android.restfulapi.conversation.model.Conversation;
import com.solnevel.android.restfulapi.conversation.model.InboxConversation;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;
import app.util2.CommonUtils;
import chatutils.ConversationUtils;

import deeplink.DeepLinkRouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class ConversationListFragment extends BaseFragment implements ConversationAdapter.ConversationClickListener {
    protected RecyclerView mRecyclerView;
    protected ConversationAdapter mAdapter;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected int mUnreadCount;
    protected List<Integer> mUnreadConversationList;
    protected boolean isLoading;
    protected MultiStateView mMultiStateView;

    /**
     * Clears the system conversation locally before the server call. A failed delete is only
     * printed, so the row stays gone here either way.
     */
    private void clearAll(int systemId) {
        mAdapter.clearConversation(systemId);
        disposeOnDestroy(
            ApiClient.getService(ConversationApiRx.class).deleteConversation(systemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, (error) -> {
                    error.printStackTrace();
                }));
    }

    /**
     * The row is removed by adapter position but deleted on the server by id. Both come from the
     * same long-press, so position must still point at that row.
     */
    private void deleteConversation(int id, int position) {
        mAdapter.removeItem(position);
        disposeOnDestroy(
            ApiClient.getService(ConversationApiRx.class).deleteConversation(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, (error) -> {
                    error.printStackTrace();
                }));
    }

    /**
     * mAdapter is assigned only in setupRecyclerView, so that must also run before any refresh
     * result arrives.
     */
    public void init(View rootView) {
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_scheme));
        mSwipeRefreshLayout.setOnRefreshListener(this::refreshMyConversation);

        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        initMultiStateView(rootView);
    }

    public void initMultiStateView(View rootView) {
        mMultiStateView = rootView.findViewById(R.id.multi_state_view);
        LoadingView loadingView = new LoadingView(getContext());
        // State keys must match the show*View methods: 3 is loading, 1 is error and 0 is content.
        mMultiStateView.setStateView(loadingView, MultiStateView.STATE_LOADING);
        ErrorView errorView = new ErrorView(getContext());
        errorView.setRetryListener(() -> {
            // Switching to loading first replaces the error view at once, before the refetch
            // answers.
            showLoadingView();
            refreshMyConversation();
        });
        mMultiStateView.setStateView(errorView, MultiStateView.STATE_ERROR);
    }

    @Override
    public void onConversationClick(Conversation conversation) {
    }

    @Override
    public void onConversationLongClick(int id, int position) {
        String[] chatOptions = new String[] { getContext().getResources().getString(R.string.delete_conversation) };

        CommonUtils.showOptionsDialog(getContext(),
            chatOptions,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteConversation(id, position);
                }
            });
    }

    @Override
    public void onAvatarClick(Conversation conversation) {
    }

    @Override
    public void onSystemClick(Conversation conversation, int type) {
        Integer conversationId = conversation.getId();
        // Only types 1, 2 and 3 do anything; any other type is ignored.
        switch (type) {
        case 1:
            InboxNotificationActivity.start(getActivity(), conversationId);
            break;

        case 2:
            InboxCommentsActivity.start(getActivity(), conversationId);
            break;

        case 3:
            DeepLinkRouter.openUrlWithoutTitle(getContext(), conversation.getScheme());
            break;
        }
    }

    @Override
    public void onSystemLongClick(int type, int position) {
        String[] chatOptions = new String[] { getContext().getResources().getString(R.string.clear_all) };

        CommonUtils.showOptionsDialog(getContext(), chatOptions, (dialog, which) -> {
            // Type 0 shows the dialog, but choosing the option does nothing. For other types the
            // type itself is passed to clearAll as the systemId.
            if (type == 0) {
                return;
            }
            clearAll(type);
        });
    }

    public void readAll() {
        // Unread state is cleared and zero counts are built before postReadAll answers. A failed
        // request is only printed, so everything stays read locally.
        mAdapter.clearAllUnread();
        EventBus.getDefault().post(new InboxUnreadCountEvent(0, 0, 0));

        disposeOnDestroy(
            ApiClient.getService(ConversationApiRx.class).postReadAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, (error) -> {
                    error.printStackTrace();
                }));
    }

    public void refreshMyConversation() {
        disposeOnDestroy(
            Observable.zip(ApiClient.getService(ConversationApiRx.class).getConversations(), ApiClient.getService(ConversationApiRx.class).getBlockList(null), (respData, blockList) -> {
                List<Integer> blockedUsersIds = new ArrayList<>();
                // Null blocked-user lists and null users are skipped, so only real ids are
                // collected.
                for (Block block : blockList) {
                    if (block.getBlockedUsers() != null) {
                        for (User user : block.getBlockedUsers()) {
                            if (user != null) {
                                blockedUsersIds.add(user.getId());
                            }
                        }
                    }
                }

                // Skipping the loop when nothing is blocked avoids a linear contains per
                // conversation.
                if (blockedUsersIds.size() > 0) {
                    for (Conversation conversation : respData.getConversations()) {
                        User user = ConversationUtils.getUser(conversation);
                        if (user != null && blockedUsersIds.contains(user.getId())) {
                            conversation.setBlocked(true);
                        }
                    }
                }

                return new Pair<>(respData, blockList);
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((pair) -> {
                    isLoading = false;
                    InboxConversation respData = pair.first;
                    // A null or invalid response throws before setInbox, so the adapter keeps its
                    // previous data.
                    if (respData == null || !respData.isValid()) {
                        throw new RuntimeException();
                    } else {
                        showContentView();
                    }

                    mAdapter.setInbox(respData);
                    mUnreadConversationList = new ArrayList<>();

                    // The counters sum message counts, while mUnreadConversationList holds one id
                    // per conversation with any unread.
                    int unreadSystem = 0;
                    int unreadPeople = 0;
                    int unreadGroup = 0;

                    if (respData.getSystems() != null && respData.getSystems().size() > 0) {
                        for (Conversation systemConversation : respData.getSystems()) {
                            if (systemConversation.getUnreadCount() > 0) {
                                mUnreadConversationList.add(systemConversation.getId());
                                unreadSystem += systemConversation.getUnreadCount();
                            }
                        }
                    }

                    if (respData.getConversations() != null && respData.getConversations().size() > 0) {
                        // Reset only when conversations exist; with an empty list mUnreadCount
                        // keeps its old value. It counts people only. Unread 2 (type null), 3
                        // (type 1) and 4 (type 2) give mUnreadCount 5, unreadPeople 5 and
                        // unreadGroup 4.
                        mUnreadCount = 0;
                        for (Conversation headConversation : respData.getConversations()) {
                            if (headConversation.getUnreadCount() > 0) {
                                // A missing type counts as 1, so it goes to people.
                                if ((headConversation.getType() == null ? 1 : headConversation.getType().intValue()) == 1) {
                                    mUnreadCount += headConversation.getUnreadCount();
                                    unreadPeople += headConversation.getUnreadCount();
                                } else {
                                    unreadGroup += headConversation.getUnreadCount();
                                }
                                mUnreadConversationList.add(headConversation.getId());
                            }
                        }
                    }

                    // Argument order is system, people, group.
                    EventBus.getDefault().post(new InboxUnreadCountEvent(unreadSystem, unreadPeople, unreadGroup));
                    mSwipeRefreshLayout.setRefreshing(false);
                }, error -> {
                    error.printStackTrace();
                    isLoading = false;
                    showFailedView();
                    // Logging and stopping the refresh indicator are wrapped, so an exception in
                    // them is logged instead of escaping the error handler.
                    try {
                        Timber.e(error, "got conversations failed");
                        mSwipeRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {
                        Timber.e(e, "Exception happened in RxJava Error Handler");
                    }
                }));
    }

    /**
     * Needs mRecyclerView, which init sets.
     */
    public void setupRecyclerView(Context context) {
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new ConversationAdapter(true);
        mAdapter.setClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.divider));
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    public void showContentView() {
        mMultiStateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    public void showFailedView() {
        mMultiStateView.setViewState(MultiStateView.STATE_ERROR);
    }

    public void showLoadingView() {
        mMultiStateView.setViewState(MultiStateView.STATE_LOADING);
    }

    public void triggerRefresh() {
        // Posting defers the refresh to the view's UI-thread queue rather than running it inside
        // the caller.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshMyConversation();
            }
        });
    }
}
