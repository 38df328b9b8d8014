/*
 * News search page that shows history chips and a state view with paged results. The chips are an
 * optional promoted Search from the intent, shown first, followed by up to ten stored keywords,
 * most recent first. Submitting text or tapping a plain chip runs a fresh search, and the result
 * adapter's load-more calls search again with the last keyword. Results arrive ten at a time, and
 * a reply is applied only if no newer search or page has taken its place. The first page of each
 * search also records the keyword. A global layout listener infers keyboard visibility and makes
 * the input unfocusable when the keyboard closes.
 */
package com.solnevel.android.news.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import news.feed.NewsCardAdapter;
import analytics.Analytics;
import app.icons.DimensionUtils;
import deeplink.DeepLinkRouter;
import app.network.ApiClient;
import prefs.PreferenceStore;
import app.util.AppUtils;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.solnevel.android.ads.utils.AdConfigHelper;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.common.model.Search;
import com.solnevel.android.restfulapi.news.api.NewsApiRx;
import com.solnevel.android.uikit.flowlayout.FlowLayout;
import com.solnevel.android.uikit.flowlayout.TagAdapter;
import com.solnevel.android.uikit.flowlayout.TagFlowLayout;
import com.solnevel.android.uikit.searchview.SearchView;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.uikit.toolbar.ToolbarButton;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 新闻搜索页
 */

public class ActivityNewsSearch extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    private RelativeLayout searchContainer;
    private ToolbarButton backButton;
    private EditText searchInput;
    private TextView cancelButton;
    private MultiStateView stateView;
    private RecyclerView resultList;

    private LayoutInflater inflater;
    private TextView historyTitle;
    private TagFlowLayout historyLayout;

    private NewsCardAdapter newsAdapter;
    private TagAdapter<Object> historyAdapter;

    /**
     * Index of the next result to request; 0 means the next reply is a first page.
     */
    private int offset;
    /**
     * Bumped on every fresh search. Replies carry the value they were sent with, so replies from
     * older searches can be told apart.
     */
    private int searchGeneration;
    /**
     * Set only by fresh searches, so load-more keeps paging the keyword whose results are shown,
     * not the current input text.
     */
    private String currentKeyword;
    private Search initialSearch;
    /**
     * Chip data: the promoted Search, if any, then keyword strings. The tag adapter reads this
     * same list.
     */
    private List<Object> items;
    /**
     * Stored history, most recent first, with at most ten entries.
     */
    private List<String> keywords;

    // 键盘弹出相关
    private int keyboardThreshold;
    /**
     * Last inferred keyboard state, so focusability changes only on a transition.
     */
    private boolean keyboardVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search);

        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener that initViews added to the container's tree observer.
        searchContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        searchContainer.getWindowVisibleDisplayFrame(r);
        // The keyboard counts as open when the container extends more than 100 dp below the
        // visible frame. For example, a bottom of 2000 px and a visible bottom of 1200 px leave
        // 800 px hidden.
        boolean visible = searchContainer.getBottom() - r.bottom > keyboardThreshold;
        if (keyboardVisible != visible) {
            keyboardVisible = visible;
            if (!visible) {
                // An unfocusable input is what lets the next tap reach focusInput and reopen the
                // keyboard.
                searchInput.setFocusable(false);
            }
        }
    }

    void onBackClick(View view) {
        finish();
    }

    void onInputClick(View view) {
        focusInput();
    }

    void onSearchContainerClick(View view) {
        hideKeyboard();
    }

    void onEmptyViewClick(View view) {
        AppUtils.hideKeyboard(this);
    }

    private void initData() {
        items = new ArrayList<>();
        keywords = new ArrayList<>();

        initialSearch = (Search) getIntent().getSerializableExtra("EXTRA_SEARCH");
        if (initialSearch != null) {
            // 统计埋点
            Analytics.logEvent("AD_search", "show");
            // The promoted search becomes a chip only when it has text. Otherwise it serves only
            // the hint and the analytics event.
            if (!TextUtils.isEmpty(initialSearch.getText())) {
                items.add(0, initialSearch);
            }
        }
    }

    private void initViews() {
        searchContainer = (RelativeLayout) findViewById(R.id.searchContainer);
        searchContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);
        searchContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSearchContainerClick(v);
            }

        });
        keyboardThreshold = AppUtils.dpToPx(this, 100.0F);

        backButton = (ToolbarButton) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackClick(v);
            }

        });

        SearchView searchView = (SearchView) findViewById(R.id.searchView);
        // The promoted text shows as a hint, and submitting an empty input falls back to it in
        // onSearchSubmitted.
        searchView.setHint(initialSearch != null ? initialSearch.getText() : null);
        searchInput = searchView.getEditText();
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onSearchFocusChanged(v, hasFocus);
            }

        });
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the input hides the results state view; the next search makes it
                // visible again.
                if (TextUtils.isEmpty(s)) {
                    stateView.setVisibility(View.GONE);
                }
            }

        });
        searchInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onInputClick(v);
            }

        });
        searchView.setOnSearchListener(keyword -> onSearchSubmitted(keyword));

        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackClick(v);
            }

        });

        List<String> recentKeywords = PreferenceStore.getInstance(this).getList("KEY_NEWS_SEARCH_KEYWORDS", String.class);
        if (recentKeywords != null && !recentKeywords.isEmpty()) {
            // Only the ten most recent stored keywords are used, e.g. twelve stored leaves the
            // first ten.
            if (recentKeywords.size() > 10) {
                recentKeywords = recentKeywords.subList(0, 10);
            }
            keywords = recentKeywords;
            items.addAll(recentKeywords);
        }
        historyTitle = (TextView) findViewById(R.id.historyTitle);
        // The title is hidden when there are no chips at all.
        historyTitle.setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
        historyLayout = (TagFlowLayout) findViewById(R.id.historyLayout);
        inflater = LayoutInflater.from(this);
        historyAdapter = new TagAdapter<Object>(items) {

            @Override
            public View getView(FlowLayout parent, int position, Object object) {
                TextView tag = (TextView) inflater.inflate(R.layout.layout_search_history_chip_item, historyLayout, false);
                // Only Search entries carry a scheme; keyword strings are shown with toString and
                // have none.
                Search search = object instanceof Search ? (Search) object : null;
                String text = search != null ? search.getText() : object.toString();
                tag.setText(text);

                String scheme = search != null ? search.getScheme() : null;
                tag.setOnClickListener(view -> handleTagClick(scheme, text, view));

                return tag;
            }

            private void handleTagClick(String url, String title, View view) {
                // A chip with a scheme opens its link instead of searching and logs a click event.
                // A chip without one fills the input and runs a fresh search.
                if (!TextUtils.isEmpty(url)) {
                    hideKeyboard();
                    DeepLinkRouter.openUrlWithoutTitle(ActivityNewsSearch.this, url);

                    // 统计埋点
                    Analytics.logEvent("AD_search", "click");
                } else {
                    searchInput.setText(title);
                    hideKeyboard();
                    search(title, false);
                }
            }

        };
        historyLayout.setAdapter(historyAdapter);

        // 状态: 0 内容, 2 空, 3 加载中
        stateView = (MultiStateView) findViewById(R.id.stateView);
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING);
        EmptyView emptyView = new EmptyView(this);
        emptyView.setIconRes(R.drawable.empty_no_search_result);
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onEmptyViewClick(v);
            }

        });
        stateView.setViewForState(emptyView, MultiStateView.STATE_EMPTY);

        resultList = (RecyclerView) findViewById(R.id.resultList);
        new DividerBuilder(this).color(ContextCompat.getColor(this, R.color.divider)).size(1)
                .insets(DimensionUtils.dpToPx(this, 12.0F), DimensionUtils.dpToPx(this, 12.0F))
                .build().addTo(resultList);
        // Load more reruns search with the last searched keyword and the current offset.
        newsAdapter = new NewsCardAdapter(this, this, () -> loadMore());
        resultList.setAdapter(newsAdapter);
    }

    private void search(String keyword, boolean loadMore) {
        // Empty keywords never search, which also covers a load-more before any search has set
        // currentKeyword.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // A fresh search shows the loading view, restarts from offset 0 and invalidates replies
        // from any earlier search.
        if (!loadMore) {
            showLoading();
            offset = 0;
            searchGeneration++;
            currentKeyword = keyword;
        }
        // Snapshotted so the callbacks can detect stale replies. If "a" is sent as generation 1
        // and "b" follows before the reply, the generation is 2 and the reply for "a" is dropped.
        final int requestGeneration = searchGeneration;
        final int requestOffset = offset;
        disposeOnDestroy(ApiClient.getService(NewsApiRx.class)
                .getSearchNewsList(AdConfigHelper.buildAcceptHeader(this, "news", "list"), keyword, offset, 10)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Within one search the offset changes only when a reply is applied. A
                    // duplicate load-more for the same page is therefore dropped once the first
                    // reply lands.
                    if (requestGeneration != searchGeneration || requestOffset != offset) {
                        return;
                    }
                    AdConfig adConfig = AdConfigHelper.findAdConfigInResponse(response, "news", "list");
                    List articles = (List) response.body();
                    int itemCount = articles == null ? 0 : articles.size();
                    // Only a successful first page saves the keyword, including one with no
                    // results.
                    if (offset == 0) {
                        saveKeyword(keyword);
                        if (itemCount == 0) {
                            showEmpty();
                        } else {
                            showContent();
                            resultList.scrollToPosition(0);
                            // A page shorter than 10 marks the end: 10 items keep load-more on,
                            // while 7 end it.
                            newsAdapter.setDataWithAds(null, articles, adConfig,
                                    itemCount < 10);
                        }
                    } else {
                        showContent();
                        newsAdapter.appendItems(articles, adConfig,
                                itemCount < 10);
                    }
                    // Advances even on a short page, e.g. from 0 to 10 after 7 items.
                    offset += 10;
                }, error -> {
                    if (requestGeneration != searchGeneration || requestOffset != offset) {
                        return;
                    }
                    // No error view is set up here. A failed first page shows the empty view,
                    // while a failed later page keeps the loaded results and marks load-more as
                    // failed.
                    if (offset == 0) {
                        showEmpty();
                    } else {
                        newsAdapter.loadMoreFailed();
                    }
                }));
    }

    private void showLoading() {
        stateView.setVisibility(View.VISIBLE);
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void showContent() {
        stateView.setVisibility(View.VISIBLE);
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showEmpty() {
        stateView.setVisibility(View.VISIBLE);
        stateView.setViewState(MultiStateView.STATE_EMPTY);
    }

    private void saveKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Keeps the list most-recent-first without duplicates. A keyword already at the front
        // changes nothing, one found further down moves to the front, and a new one evicts the
        // oldest once ten are stored.
        int position = keywords.indexOf(keyword);
        if (position == 0) {
            return;
        }
        if (position > 0) {
            keywords.remove(keyword);
        } else if (keywords.size() >= 10) {
            // For example, with ten keywords k0 to k9, searching x removes k9 and leaves x, k0 …
            // k8.
            keywords.remove(9);
        }
        keywords.add(0, keyword);

        // The chips are rebuilt in the same order as in initData: the promoted Search first, then
        // the keywords.
        items.clear();
        if (initialSearch != null && !TextUtils.isEmpty(initialSearch.getText())) {
            items.add(0, initialSearch);
        }
        items.addAll(keywords);
        historyAdapter.notifyDataChanged();
        historyTitle.setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);

        // The updated list is written back under the same key that initViews reads.
        PreferenceStore.getInstance(this).putList("KEY_NEWS_SEARCH_KEYWORDS", keywords, true);
    }

    private void focusInput() {
        // Acts only when hideKeyboard or a closing keyboard made the input unfocusable; an input
        // that is already focusable is left alone.
        if (!searchInput.isFocusable()) {
            searchInput.setFocusable(true);
            searchInput.setFocusableInTouchMode(true);
            AppUtils.showKeyboard(searchInput);
        }
    }

    private void hideKeyboard() {
        AppUtils.hideKeyboardForView(this, searchInput);
        // Dropping focusability here makes the next tap on the input go through focusInput.
        searchInput.setFocusable(false);
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        // While the input has focus, the cancel button replaces back; both buttons finish the
        // page.
        if (hasFocus) {
            backButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
        }
    }

    private void onSearchSubmitted(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            hideKeyboard();
            search(text.toString(), false);
        } else {
            // With empty input the promoted search is used: its scheme if it has one, otherwise
            // its text as a keyword. Without promoted text nothing happens.
            if (initialSearch == null || TextUtils.isEmpty(initialSearch.getText())) {
                return;
            }
            if (!TextUtils.isEmpty(initialSearch.getScheme())) {
                DeepLinkRouter.openUrlWithoutTitle(this, initialSearch.getScheme());
                hideKeyboard();
            } else if (!TextUtils.isEmpty(initialSearch.getText())) {
                searchInput.setText(initialSearch.getText());
                hideKeyboard();
                search(initialSearch.getText(), false);
            }
        }
    }

    private void loadMore() {
        // Continues the last fresh search from the current offset.
        search(currentKeyword, true);
    }
}
