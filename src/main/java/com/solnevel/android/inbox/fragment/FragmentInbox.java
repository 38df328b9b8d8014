/*
 * Reuses the shared conversation list from its parent and picks the data source each time the
 * screen resumes. In chat-list mode it fetches the conversations with the receiver ids from
 * ConversationApiRx and wraps them in an InboxConversation. Otherwise it calls the parent's
 * refreshMyConversation. The mode and the ids are read from the arguments once the view exists,
 * and onResume uses them from then on. Taps on a row or an avatar go to the chat screen or to the
 * deep-link router.
 */
package com.solnevel.android.inbox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.android.inbox.activity.ActivityChat;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.api.ConversationApiRx;
import com.solnevel.android.restfulapi.conversation.model.Conversation;
import com.solnevel.android.restfulapi.conversation.model.InboxConversation;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClient;
import chatutils.ConversationUtils;
import deeplink.DeepLinkRouter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The inbox: the signed-in user's conversations, refreshed whenever the screen comes back. A row
 * opens its chat, an avatar the person's profile. With EXTRA_IS_CHAT_LIST it lists only the chats
 * with the users in EXTRA_RECEIVER_IDS (an item's buyers) and no system rows.
 */
public class FragmentInbox extends ConversationListFragment {

    public static final String EXTRA_IS_CHAT_LIST = "com.solnevel.user.conversation.fragment.FragmentInbox.EXTRA_IS_CHAT_LIST";
    public static final String EXTRA_RECEIVER_IDS = "com.solnevel.user.conversation.fragment.FragmentInbox.EXTRA_RECEIVER_IDS";

    private boolean chatList;
    private String receiverIds;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inbox, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments mean the full inbox: chatList is false and receiverIds is null.
        chatList = args != null && args.getBoolean(EXTRA_IS_CHAT_LIST, false);
        receiverIds = args == null ? null : args.getString(EXTRA_RECEIVER_IDS);
        init(view);
        if (chatList) {
            // In chat-list mode, a pull to refresh runs the same receiver-id query again.
            mSwipeRefreshLayout.setOnRefreshListener(this::loadChatList);
        }
        setupRecyclerView(view.getContext());
        // The loading view stays until the first result from onResume replaces it.
        showLoadingView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading again on every resume keeps the list current, for example after returning from a
        // chat.
        if (chatList) {
            loadChatList();
        } else {
            refreshMyConversation();
        }
    }

    private void loadChatList() {
        // receiverIds is passed as it was read, so it is null if the argument was missing. On
        // error the refresh spinner stops and the failed view replaces the list.
        disposeOnDestroy(ApiClient.getService(ConversationApiRx.class)
                .getChatListConversations(receiverIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChatListLoaded, error -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    showFailedView();
                }));
    }

    private void onChatListLoaded(List<Conversation> conversations) {
        mSwipeRefreshLayout.setRefreshing(false);
        showContentView();
        // The first list is left empty, so the rows shown come only from the fetched chats.
        mAdapter.setInbox(new InboxConversation(new ArrayList<>(), conversations));
    }

    @Override
    public void onConversationClick(Conversation conversation) {
        // The conversation's unread count goes along to the chat screen.
        ActivityChat.startWithConversation(getContext(), conversation, conversation.getUnreadCount());
    }

    @Override
    public void onAvatarClick(Conversation conversation) {
        User attendee = ConversationUtils.getAttendee(conversation);
        // If no attendee is found, the avatar tap does nothing.
        if (attendee != null) {
            DeepLinkRouter.openUserProfile(getContext(), attendee.getId());
        }
    }
}
