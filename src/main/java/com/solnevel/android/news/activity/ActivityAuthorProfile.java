/*
 * Shows a writer's header followed by their articles, paged twelve at a time. onCreate reads the
 * writer id and calls loadWriter, which fetches the writer once and then hands off to
 * loadArticles; the adapter's load-more callback calls loadArticles again. The offset field is the
 * shared paging cursor: loadWriter resets it to 0, each successful page advances it by 12, and an
 * offset of 0 decides whether a reply fills the whole state view or appends. Every fetched writer
 * is also set as the activity result.
 */
package com.solnevel.android.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import news.feed.WriterHeaderAdapter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import callback.ErrorRetryListener;
import app.icons.BaseListAdapter;
import app.icons.DimensionUtils;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.network.ApiClient;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.news.api.NewsApiRx;
import com.solnevel.android.restfulapi.news.model.Writer;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

/**
 * @Description: 作家信息页
 */
public class ActivityAuthorProfile extends BaseActivity {

    MultiStateView stateView;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    /**
     * Index of the next article to request; 0 means the next reply is the first page.
     */
    private int offset = 0;
    /**
     * Kept so loadWriter can cancel an in-flight page before it resets offset.
     */
    private Disposable articlesRequest;
    private int writerId = -1;
    /**
     * False until the first onResume, so only returns to this page refetch the writer.
     */
    private boolean hasResumed;

    private WriterHeaderAdapter adapter;
    private Writer writer;

    public static void start(Context context, int writerId) {
        Intent intent = new Intent(context, ActivityAuthorProfile.class);
        intent.putExtra("INTENT_KEY_WRITER_ID", writerId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_activity_author_profile);
        setupImmersiveMode();
        stateView = (MultiStateView) findViewById(R.id.stateView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // 初始化各种组件
        new DividerBuilder(this).insets(DimensionUtils.dpToPx(this, 12.0F), DimensionUtils.dpToPx(this, 12.0F))
                .color(ContextCompat.getColor(this, R.color.divider)).size(1).build().addTo(recyclerView);
        // Scrolling near the end calls loadArticles, which continues from the current offset.
        adapter = new WriterHeaderAdapter(this, new BaseListAdapter.ListHost() {

            @Override
            public void onLoadMore() {
                loadArticles();
            }

        });
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);

        // 状态: 0 内容, 1 错误, 2 空, 3 加载中
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING);
        stateView.setViewForState(new EmptyView(this), MultiStateView.STATE_EMPTY);
        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(new ErrorRetryListener() {

            @Override
            public void onRetry() {
                // Retry goes through loadWriter, so a writer that failed to load is fetched again
                // behind the full-page loading view.
                loadWriter(true);
            }

        });
        stateView.setViewForState(errorView, MultiStateView.STATE_ERROR);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.accent));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull to refresh keeps the list visible and shows only the spinner instead of the
                // loading view.
                loadWriter(false);
            }

        });

        // 加载作家数据
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("INTENT_KEY_WRITER_ID")) {
            writerId = intent.getIntExtra("INTENT_KEY_WRITER_ID", -1);
        }
        // Without a usable id, writerId stays -1 and the page closes without any request.
        if (writerId == -1) {
            finish();
        } else {
            loadWriter(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume follows onCreate, which already loads. Later resumes refresh the
        // writer shown in the header.
        if (hasResumed) {
            loadWriterForResult();
        }
        hasResumed = true;
    }

    private void loadArticles() {
        disposeOnDestroy(articlesRequest = ApiClient.getService(NewsApiRx.class)
                .getNewsByWriterId(writerId, offset, 12)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(articles -> {
                    refreshLayout.setRefreshing(false);
                    if (offset == 0) {
                        if (articles == null || articles.isEmpty()) {
                            stateView.setViewState(MultiStateView.STATE_EMPTY);
                        } else {
                            stateView.setViewState(MultiStateView.STATE_CONTENT);
                            // A page shorter than 12 marks the list as complete: 12 items leave
                            // load-more on, while 5 items end it.
                            adapter.setWriterAndNewsList(writer, articles,
                                    articles.size() < 12);
                        }
                    } else {
                        adapter.appendItems(articles, null, articles.size() < 12);
                    }
                    // The cursor advances by the page size even when fewer items came back, e.g.
                    // from 0 to 12 after a 5-item first page.
                    offset += 12;
                }, error -> {
                    refreshLayout.setRefreshing(false);
                    // A first-page failure replaces the whole view with the error state. Later
                    // failures only mark load-more as failed, so items already loaded stay.
                    if (offset == 0) {
                        stateView.setViewState(MultiStateView.STATE_ERROR);
                    } else {
                        adapter.loadMoreFailed();
                    }
                }));
    }

    private void loadWriter(boolean showLoading) {
        // Cancelling the pending page keeps a reply for the old offset from landing after the
        // reset.
        if (articlesRequest != null) {
            articlesRequest.dispose();
        }
        offset = 0;
        if (showLoading) {
            stateView.setViewState(MultiStateView.STATE_LOADING);
        } else {
            refreshLayout.setRefreshing(true);
        }
        // The writer is fetched only while none is held, so a refresh with a loaded writer reloads
        // only the articles.
        if (writer == null) {
            disposeOnDestroy(ApiClient.getService(NewsApiRx.class).getWriter(writerId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(writer -> {
                        // The lambda parameter shadows the field, hence the qualified assignment.
                        ActivityAuthorProfile.this.writer = writer;
                        setWriterResult();
                        loadArticles();
                    }, error -> {
                        refreshLayout.setRefreshing(false);
                        stateView.setViewState(MultiStateView.STATE_ERROR);
                    }));
        } else {
            loadArticles();
        }
    }

    private void loadWriterForResult() {
        // Tied to onStop, so a refresh started on resume is dropped if the page stops first.
        // Failures leave the current header as it is.
        disposeOnStop(ApiClient.getService(NewsApiRx.class).getWriter(writerId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(writer -> {
                    ActivityAuthorProfile.this.writer = writer;
                    setWriterResult();
                    adapter.replaceWriter(writer);
                }, error -> {
                    // 忽略错误
                }));
    }

    private void setWriterResult() {
        Intent intent = new Intent();
        // The caller receives the latest writer through RESULT_OK each time it is fetched.
        intent.putExtra("INTENT_KEY_WRITER", writer);
        setResult(RESULT_OK, intent);
    }

}
