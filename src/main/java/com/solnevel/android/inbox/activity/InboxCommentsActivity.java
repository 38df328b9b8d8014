/*
 * Shows a paged list of one conversation's messages, with the conversation id taken from the
 * intent. Pages of 10 are fetched by offset: a page fetched at offset 0 replaces the adapter's
 * items, and later pages, requested by the adapter through requestMessages, are appended. Each
 * response stores a timestamp header and moves the offset on by 10, while a failure shows the full
 * error view on the first page or a load-more error in the list. The adapter routes row
 * phone-number taps back here, and an ad is loaded once after the first response.
 */
package com.solnevel.android.inbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chat.SystemMessageAdapter;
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
import io.reactivex.schedulers.Schedulers;
import okhttp3.Headers;
import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class InboxCommentsActivity extends BaseActivity implements SystemMessageAdapter.PhoneClickListener {

    private Toolbar toolbar;
    //下拉 刷新
    private SwipeRefreshLayout swipeRefresh;
    //显示 消息
    private RecyclerView recyclerView;
    private MultiStateView stateView;
    private SystemMessageAdapter adapter;
    private AdView adView;
    /**
     * Makes sure the ad is loaded only once per activity instance, after the first successful
     * response.
     */
    private boolean analyticsSent;

    /**
     * Holds -1 when the intent has no id; loadMessages then shows the empty state and sends no
     * request.
     */
    private int conversationId;
    private long lastTimestamp = 0L;

    /**
     * Offset of the next page to request; 0 means the next response is treated as the first page.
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

    private void onMessagesResponse(Response response)throws Exception {
        // A failed HTTP status or null body is thrown so that RxJava passes it to onLoadError, the
        // same as a network error.
        if (!response.isSuccessful() || null == response.body()) {
            throw new RuntimeException();
        }
        Headers headerEntities = response.headers();

        // The header is required: a missing or non-numeric value makes parseLong throw, which also
        // ends in onLoadError.
        lastTimestamp = Long.parseLong(headerEntities.get("X-Message_Timestamp"));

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
            // A later page keeps the content view even when it is empty; the second argument is
            // true only for an empty page.
            adapter.appendItems(messageList, messageList.size() == 0);
        }

        if(!analyticsSent){
            adView.loadAd(this, "profile", "inbox");
            analyticsSent = true;
        }

        // The offset moves by 10 however many items came back, so after the first page the next
        // request asks for offset 10.
        pageOffset += 10;
        swipeRefresh.setRefreshing(false);
    }

    private void onLoadError(Throwable e)throws Exception {
        e.printStackTrace();
        swipeRefresh.setRefreshing(false);
        // Because a refresh resets pageOffset to 0, a failed refresh shows the full error view in
        // place of the list already on screen.
        if (pageOffset == 0) {
            showError();
        } else {
            adapter.showLoadMoreError();
        }
    }
    private void requestMessages() {

        // Only pageOffset changes between requests; the empty map and the fixed arguments are the
        // same on every page.
        Map<String, Long> params = new HashMap<>();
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
        // Resetting to 0 makes the coming response replace the list rather than append to it.
        pageOffset = 0;
        // silently is true for the first load and for retry, where the loading view is shown
        // instead, and false for swipe-to-refresh so the spinner stays on.
        swipeRefresh.setRefreshing(!silently);
        requestMessages();

    }

    public static final String EXTRA_COMMENTS_CONVERSATION_ID = "com.solnevel.user.conversation.activity.InboxCommentsActivity.EXTRA_COMMENTS_CONVERSATION_ID";

    public static void start(Activity activity, Integer conversationId) {
        Intent intent = new Intent();
        intent.setClass(activity, InboxCommentsActivity.class);
        intent.putExtra(EXTRA_COMMENTS_CONVERSATION_ID, conversationId);
        activity.startActivity(intent);
    }

    private void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.commentsTitle));

        adView = findViewById(R.id.adView);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.refreshColor));
        swipeRefresh.setOnRefreshListener(this::onRefresh);

        // The load-more callback is requestMessages itself, which fetches at the current offset
        // without resetting it.
        adapter = new SystemMessageAdapter(this::requestMessages);
        adapter.setListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable divider = getResources().getDrawable(R.drawable.divider);
        itemDecoration.setDrawable(divider);
        recyclerView.addItemDecoration(itemDecoration);

        setupStateViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_messages);
        conversationId = getIntent().getIntExtra(EXTRA_COMMENTS_CONVERSATION_ID, -1);
        init();
        // The loading view covers the first load, which is why it runs silently without the
        // refresh spinner.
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
    public void onPhoneClick(String phoneNumber) {
        // The phone number is passed to the deep-link router as a link.
        DeepLinkRouter.openLink(this, phoneNumber);
    }
}
