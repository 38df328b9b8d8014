/*
 * Shows a topic header and a paged list of its posts. The first load pairs the topic-info request
 * with the first page request using Observable.zip. Further pages of 15 are fetched one request at
 * a time. postOffset counts the posts received so far and is the offset of the next page request.
 * Pull to refresh, a sort change and the post event all reset it to zero first, because
 * loadTopicAndPosts rejects any other value. Results switch a MultiStateView among loading,
 * content, empty and error, and the error view's retry reloads from the loading state.
 */
package com.solnevel.android.group.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fondesa.recyclerviewdivider.Divider;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.fondesa.recyclerviewdivider.Grid;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solnevel.android.ads.utils.AdConfigHelper;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.group.event.GroupPostEvent;
import com.solnevel.android.restfulapi.group.api.GroupApi;
import com.solnevel.android.restfulapi.group.model.GroupTopic;
import com.solnevel.android.restfulapi.group.model.Member;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import app.ui2.RecommendFeedAdapter;

import app.image.ImageLoader;
import app.network.ApiClient;
import app.util2.CommonUtils;

import account.AccountManager;
import deeplink.DeepLinkRouter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GroupTopicHomeActivity extends BaseActivity {

    private MultiStateView stateView;
    private AppBarLayout appBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private TextView topicInfoText;
    private LinearLayout memberAvatarsLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView postList;
    private RecommendFeedAdapter postAdapter;
    private FrameLayout bottomContainer;
    private Button postButton;

    /**
     * Id from the launching intent, or -1 if the extra is absent.
     */
    private int topicId;
    /**
     * 1 means the hot order and 2 any other order, as chosen in startWithSort.
     */
    private int sortType = 1;
    private int postOffset;
    /**
     * Null until a combined load delivers it. The post button does nothing while it is null.
     */
    private GroupTopic topic;

    public static void start(Context context, int topicId) {
        startWithSort(context, topicId, "hot");
    }

    public static void startWithSort(Context context, int topicId, String sort) {
        Intent intent = new Intent(context, GroupTopicHomeActivity.class);
        intent.putExtra("INTENT_KEY_TOPIC_ID", topicId);
        int sortType = 1;
        // Null, empty or hot (in any case) gives sort type 1, and any other text gives 2. For
        // example, new gives 2.
        if(!TextUtils.isEmpty(sort)) {
            if(!"hot".equalsIgnoreCase(sort)) {
                sortType = 2;
            }
        }
        intent.putExtra("INTENT_KEY_SORT_TYPE", sortType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_topic_home);
        topicId = getIntent().getIntExtra("INTENT_KEY_TOPIC_ID", -1);
        sortType = getIntent().getIntExtra("INTENT_KEY_SORT_TYPE", 1);
        initViews();
        loadTopicAndPosts();
        // Registered after the first load starts and unregistered in onDestroy. Post events
        // therefore reload the list for the activity's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupPostEvent(GroupPostEvent event) {
        // The reset is required before a full reload, which throws if the offset is positive.
        postOffset = 0;
        loadTopicAndPosts();
    }

    private void initViews() {
        initToolbar();
        initStateViews();

        memberAvatarsLayout = findViewById(R.id.member_avatars);
        topicInfoText = findViewById(R.id.member_count);
        appBar = findViewById(R.id.app_bar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);

        refreshLayout = findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.refresh_indicator));
        refreshLayout.setOnRefreshListener(this::refreshTopic);

        postList = findViewById(R.id.recycler_view);

        DividerBuilder divider = new DividerBuilder(this);
        divider.sizeProvider(this::getItemSpacing).asSpace().build().addTo(postList);

        // The adapter calls loadMorePosts to fetch the next page and reports sort choices through
        // onSortTypeChanged.
        postAdapter = new RecommendFeedAdapter(this, this, this::loadMorePosts);
        postAdapter.setListener(this::onSortTypeChanged);
        postList.setAdapter(postAdapter);

        bottomContainer = findViewById(R.id.bottom_container);
        postButton = findViewById(R.id.post_button);
        postButton.setOnClickListener(this::onPostButtonClick);
    }

    private void reloadTopic() {
        // Used by the error view's retry. It shows the loading state, then repeats the combined
        // load without changing postOffset.
        showLoading();
        loadTopicAndPosts();
    }

    private void refreshTopic() {
        postOffset = 0;
        loadTopicAndPosts();
    }

    private void onSortTypeChanged(int newSortType) {
        // Choosing the current sort again does nothing. A new sort shows the refresh indicator and
        // reloads from offset 0.
        if (sortType != newSortType) {
            sortType = newSortType;
            refreshLayout.setRefreshing(true);
            postOffset = 0;
            loadTopicAndPosts();
        }
    }

    private void onPostButtonClick(View v) {
        // Logged-out users are sent to login instead of the editor.
        if(!AccountManager.getInstance().isLoggedIn()) {
            DeepLinkRouter.openLogin(this);
            return;
        }
        if (topic != null) {
            GroupPostEditorActivity.startWithTopic(this, 0, topic);
        }
    }

    private void loadTopicAndPosts() {
        if(postOffset > 0) {
            // Enforces that a combined load always starts at the first page.
            throw new IllegalArgumentException("mOffset must be zero.");
        }
        // Both requests run on the io scheduler and the results arrive on the main thread. If
        // either request fails, the zip fails and onTopicLoadError shows the error state.
        disposeOnDestroy(Observable
                .zip(
                    ApiClient.getService(GroupApi.class)
                            .getTopicInfo(topicId),
                    ApiClient.getService(GroupApi.class)
                            .getTopicPosts(
                                AdConfigHelper.buildAcceptHeader(this, "group", "post_list"),
                                topicId,
                                sortType,
                                postOffset,
                                15
                            ),
                    Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTopicLoaded, this::onTopicLoadError));
    }

    private void loadMorePosts() {
        // Requests 15 posts starting at postOffset with the current sort. For example, after a
        // first page of 15, the next call asks from offset 15.
        disposeOnDestroy(ApiClient
                .getService(GroupApi.class)
                .getTopicPosts(
                    AdConfigHelper.buildAcceptHeader(this, "group", "post_list"),
                    topicId,
                    sortType,
                    postOffset,
                    15
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostsLoaded, this::onPostsLoadError));
    }

    /**
     * The first element of the pair is the topic and the second is the raw posts response. Only
     * the posts response's success status chooses between content or empty and error.
     */
    private void onTopicLoaded(Pair response) throws Exception {
        refreshLayout.setRefreshing(false);
        topic = (GroupTopic) response.first;
        Response topicPosts = (Response) response.second;
        if (topicPosts.isSuccessful()) {
            // Re-expands the header on every successful load, including refreshes.
            appBar.setExpanded(true, true);
            if (topic != null) {
                updateTopicHeader();
            }
            bottomContainer.setVisibility(View.VISIBLE);
            List posts = (List) topicPosts.body();
            if (posts != null && posts.size() > 0) {
                showContent();
                // Falls back to 0 when the topic is null.
                int topicId = topic != null ? topic.getId() : 0;
                postAdapter.setItems(
                    posts,
                    topicId,
                    sortType,
                    AdConfigHelper.findAdConfigInResponse(topicPosts, "group", "post_list"),
                    posts.size() < 15
                );
                postOffset += posts.size();
            } else {
                // An empty or null first page shows the empty view even though the topic header
                // was filled in.
                showEmpty();
            }
        } else {
            showError();
        }
    }

    private void onPostsLoaded(Response response) throws Exception {
        refreshLayout.setRefreshing(false);
        if (response.isSuccessful()) {
            List posts = (List) response.body();
            // An empty later page changes nothing: the offset and the list stay as they are.
            if (posts != null && posts.size() > 0) {
                showContent();
                postAdapter.appendItems(
                  posts,
                  AdConfigHelper.findAdConfigInResponse(response, "group", "post_list"),
                  posts.size() < 15
                );
                postOffset += posts.size();
            }
        } else {
            // A failed later page keeps the loaded list and only marks the load-more error in the
            // adapter.
            postAdapter.showLoadMoreError();
        }
    }

    private void onTopicLoadError(Throwable t) throws Exception {
        // Stops any running pull-to-refresh indicator before showing the error view.
        refreshLayout.setRefreshing(false);
        showError();
    }

    private void onPostsLoadError(Throwable t) throws Exception {
        refreshLayout.setRefreshing(false);
        postAdapter.showLoadMoreError();
    }

    private int getItemSpacing(Grid grid, Divider info, Drawable drawable) {
        // Dividers whose origin Y is 1 get no space, and all others get post_spacing pixels.
        if (info.getOriginY() == 1) {
            return 0;
        } else {
            return getResources().getDimensionPixelSize(R.dimen.post_spacing);
        }
    }

    private void showMemberAvatars() {
        // Called only from updateTopicHeader after its null check, so topic is non-null here.
        List<Member> members = topic.getMembers();
        if (members == null || members.isEmpty()) {
            memberAvatarsLayout.setVisibility(View.GONE);
        } else {
            memberAvatarsLayout.setVisibility(View.VISIBLE);
            // Old avatars are removed first so that repeated loads do not stack them.
            memberAvatarsLayout.removeAllViews();

            int maxItems = 5;
            // At most 5 avatars are shown. For example, 8 members show 5 avatars and 3 members
            // show 3.
            int itemCount = Math.min(members.size(), maxItems);
            for (int i = 0; i < itemCount; i += 1) {
                ImageView avatar = (ImageView) LayoutInflater.from(this)
                        .inflate(R.layout.item_member_avatar, memberAvatarsLayout, false);
                // Only avatars after the first get a start margin, which spaces them without a
                // leading gap.
                if (i > 0) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) avatar.getLayoutParams();
                    lp.setMarginStart(getResources().getDimensionPixelSize(R.dimen.avatar_spacing));
                    avatar.setLayoutParams(lp);
                }
                memberAvatarsLayout.addView(avatar);
                int size = getResources().getDimensionPixelSize(R.dimen.avatar_size);
                ImageLoader
                        .with(this)
                        .fromUrl(members.get(i).getAvatar())
                        .overrideSize(size, size)
                        .keepGifSuffix()
                        .error(R.drawable.avatar_placeholder)
                        .placeholder(R.drawable.avatar_placeholder)
                        .into(avatar);
            }
        }
    }

    private void updateTopicHeader() {
        if (topic != null) {
            collapsingToolbar.setTitle(CommonUtils.toHashtag(topic.getName()));
            // With a member count of 0, both the avatar row and the count text are hidden.
            // Otherwise the plural count text is set and the avatars are rebuilt.
            if (topic.getMemberCount() == 0) {
                memberAvatarsLayout.setVisibility(View.GONE);
                topicInfoText.setVisibility(View.GONE);
            } else {
                memberAvatarsLayout.setVisibility(View.VISIBLE);
                topicInfoText.setVisibility(View.VISIBLE);
                topicInfoText.setText(getResources().getQuantityString(R.plurals.topic_member_count,
                    topic.getMemberCount(), topic.getMemberCount()));
                showMemberAvatars();
            }
        } else {
            // Not reached from onTopicLoaded, which checks the topic before calling.
            memberAvatarsLayout.removeAllViews();
            topicInfoText.setText(null);
        }
    }

    private void initStateViews() {
        stateView = findViewById(R.id.multi_state_view);

        LoadingView loadingView = new LoadingView(this);
        stateView.setViewForState(loadingView, MultiStateView.STATE_LOADING, true);

        ErrorView errorView = new ErrorView(this);
        // Retry goes through reloadTopic, so the loading view replaces the error view before the
        // request.
        errorView.setRetryListener(this::reloadTopic);
        stateView.setViewForState(errorView, MultiStateView.STATE_ERROR);

        EmptyView emptyView = new EmptyView(this);
        emptyView.setTitleRes(R.string.no_posts);
        stateView.setViewForState(emptyView, MultiStateView.STATE_EMPTY);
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
