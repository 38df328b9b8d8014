/*
 * Shows a paged list of one conversation's notifications through a MessageAdapter, following the
 * same flow as the comments screen. Pages of 10 are requested by offset; a page fetched at offset
 * 0 replaces the list, later pages requested by the adapter are appended, and each response moves
 * the offset on by 10. Unlike the comments screen, a missing or unreadable timestamp header is
 * ignored, and links tapped in a row are opened through the deep-link router. The ad loads once,
 * after the first successful response.
 */
package com.solnevel.android.inbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chat.MessageAdapter;
import app.network.ApiClient;

import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.conversation.api.ConversationApiRx;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.lottery.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import deeplink.DeepLinkRouter;
import okhttp3.Headers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class InboxNotificationActivity extends BaseActivity implements MessageAdapter.LinkListener {
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private MultiStateView stateView;
    private AdView adView;
    private MessageAdapter adapter;
    /**
     * Makes sure the ad is loaded only once per activity instance.
     */
    private boolean analyticsSent;

    /**
     * Holds -1 when the intent has no id; loadMessages then shows the empty state and sends no
     * request.
     */
    private int conversationId;
    private Long lastTimestamp = 0L;
    /**
     * Offset of the next page; 0 means the coming response replaces the adapter's items.
     */
    private int pageOffset;

    private void setupStateViews() {
        stateView = (MultiStateView) findViewById(R.id.multiStateView);

        LoadingView loading = new LoadingView(this);
        stateView.setViewForState(loading, MultiStateView.STATE_LOADING);

        ErrorView errorView = new ErrorView(this);
        // Retry restarts from the first page behind the loading view.
        errorView.setOnRetryListener(this::onRetry);
        stateView.setViewForState(errorView, MultiStateView.STATE_ERROR);

        EmptyView emptyView = new EmptyView(this);
        stateView.setViewForState(emptyView, MultiStateView.STATE_EMPTY);
    }

    private void onRetry() {
        showLoading();
        loadMessages(true);
    }

    //消息 回应
    private void onMessagesResponse(Response response) throws Exception {
        // Throwing here hands a failed status or null body to onLoadError through RxJava's error
        // path.
        if (!response.isSuccessful() || null == response.body()) {
            throw new RuntimeException();
        }
        Headers headerEntities = response.headers();
        // The header is optional here: when parsing fails, lastTimestamp keeps its earlier value
        // and the page is still shown.
        try {
            lastTimestamp = Long.parseLong(headerEntities.get("X-Message_Timestamp"));
        } catch (Exception e) {
            //do nothing
        }
        List messageList = (List) response.body();
        if (pageOffset == 0) {
            if (messageList.size() <= 0) {
                //show empty
                showEmpty();
            } else {
                //show content
                showContent();
                adapter.setItems(messageList, messageList.size() == 0);
            }
        } else {
            showContent();
            // Later pages keep the content view even when empty; the second argument is true only
            // for an empty page.
            adapter.appendItems(messageList, messageList.size() == 0);
        }

        if (!analyticsSent) {
            adView.loadAd(this, "profile", "inbox");
            analyticsSent = true;
        }

        // The offset moves by 10 whatever the page size, so after offsets 0 and 10 the next
        // request asks for 20.
        pageOffset += 10;
        swipeRefresh.setRefreshing(false);
    }


    private void onLoadError(Throwable e)throws Exception {
        e.printStackTrace();
        swipeRefresh.setRefreshing(false);
        // A refresh resets pageOffset to 0, so its failure also replaces the shown list with the
        // error view.
        if (pageOffset == 0) {
            showError();
        } else {
            adapter.showLoadMoreError();
        }
    }

    private void requestMessages() {
        Map<String, Long> params = new HashMap<>();
        // Only pageOffset changes between calls; the empty map and the fixed arguments are sent
        // unchanged on every page.
        disposeOnDestroy(ApiClient.getService(ConversationApiRx.class)
                .getMessages(conversationId, pageOffset, 10, params, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMessagesResponse, this::onLoadError));
    }

    private void loadMessages(boolean silently) {
        if (conversationId == -1) {
            showEmpty();
            return;
        }
        pageOffset = 0;
        // silently is true for the first load and retry, where the loading view shows, and false
        // for swipe-to-refresh so the spinner stays on.
        swipeRefresh.setRefreshing(!silently);
        requestMessages();
    }

    /**
     * The key's prefix names InboxCommentsActivity, but its suffix differs from that class's key,
     * so the two extras stay apart.
     */
    public static final String EXTRA_NOTIFICATION_CONVERSATION_ID = "com.solnevel.user.conversation.activity.InboxCommentsActivity.EXTRA_NOTIFICATION_CONVERSATION_ID";

    public static void start(Activity activity, Integer conversationId) {
        Intent intent = new Intent();
        intent.setClass(activity, InboxNotificationActivity.class);
        intent.putExtra(EXTRA_NOTIFICATION_CONVERSATION_ID, conversationId);
        activity.startActivity(intent);
    }

    private void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.notificationsTitle));

        adView = findViewById(R.id.adView);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.refreshColor));
        swipeRefresh.setOnRefreshListener(this::onRefresh);

        // The load-more callback is requestMessages, which fetches at the current offset without
        // resetting it.
        adapter = new MessageAdapter(this::requestMessages, false);
        adapter.setLinkListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);


        setupStateViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_messages);
        conversationId = getIntent().getIntExtra(EXTRA_NOTIFICATION_CONVERSATION_ID, -1);
        init();
        // The loading view covers the first load, so it runs without the refresh spinner.
        showLoading();
        loadMessages(true);
    }

    private void onRefresh() {
        loadMessages(false);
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

    @Override
    public void onUrlClick(String url) {
        DeepLinkRouter.openLink(this, url);
    }
}
