/*
 * Shows one report page, fetched once through NewsApiRx.getNewsPaper with the query map given to
 * start, as a news section and a coupon section in a single RecyclerView. onPaperLoaded titles the
 * toolbar with the page title and formatted start date. applyPaperData copies the section titles
 * and lists into fields and adds track_notify=1 to each news link, and the adapter flattens them
 * into Integer markers and model objects. When both sections have data, buildTabs adds one tab per
 * section. Tapping a tab scrolls to its header, and scrolling reselects a tab by comparing the
 * last visible position with couponStartIndex.
 */
package com.solnevel.android.news.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.base.util.SnappingLinearLayoutManager;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.news.api.NewsApiRx;
import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.android.restfulapi.news.model.NewsPaper;
import com.solnevel.android.restfulapi.news.model.NewsPaper.Coupon;
import com.solnevel.android.restfulapi.news.model.NewsPaper.CouponsData;
import com.solnevel.android.restfulapi.news.model.NewsPaper.NewsData;
import com.solnevel.android.uikit.aspectratio.AspectRatioImageView;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.lottery.R;

import app.news.helper.NewsHelper;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.util.AppUtils;

import app.network.ApiClient;

import app.image.ImageLoader;
import app.helper.StatusBarHelper;
import deeplink.DeepLinkRouter;
import app.image.transform.CircleCropTransformation;
import app.image.overlay.ImageTransformation;
import callback.ErrorRetryListener;

public class ActivityPeriodicReports extends BaseActivity {

    MultiStateView stateView;

    LinearLayout tabContainer;

    Toolbar toolbar;

    RecyclerView recyclerView;

    /**
     * Title of the news section, used as its header text, as its tab label and as the text
     * onTabClick compares a tapped tab against.
     */
    private String newsDateTitle;
    private String couponTitle;
    private List<News> newsList;
    private List<Coupon> couponList;

    private SnappingLinearLayoutManager layoutManager;
    private NewsAdapter adapter;

    private LinkedHashMap<String, String> queryMap;
    /**
     * Adapter position of the coupon header, set by buildTabs only when the coupon section has
     * items and a title; otherwise it stays 0.
     */
    private int couponStartIndex;

    /**
     * Footer taps open either the news list or restaurants filtered by promotion=hasCoupon. Item
     * taps open the coupon by its id, or the news item through its scheme as rewritten in
     * applyPaperData.
     */
    private NewsAdapter.ItemListener itemListener = new NewsAdapter.ItemListener() {
        @Override
        public void onPromotionClick(@NonNull View view) {
            HashMap<String, String> map = new HashMap<>();
            map.put("promotion", "hasCoupon");
            DeepLinkRouter.openRestaurants(view.getContext(), map);
        }

        @Override
        public void onCouponClick(@NonNull View view, @NonNull Coupon coupon, int position) {
            DeepLinkRouter.openPromotionById(view.getContext(), coupon.getCouponId());
        }

        @Override
        public void onViewAllClick(@NonNull View view) {
            DeepLinkRouter.openNews(view.getContext(), null);
        }

        @Override
        public void onNewsClick(@NonNull View view, @NonNull News news, int position) {
            NewsHelper.openNews(view.getContext(), news.getId(), news.getMediaType(), news.getScheme());
        }
    };

    /**
     * Fields are overwritten only for the sections present in the response, so a missing NewsData
     * or CouponsData leaves the earlier values, which are null on the first load. This must run
     * before adapter.setData and buildTabs, which read these fields.
     */
    private void applyPaperData(@NonNull NewsPaper newsPaper) {
        NewsData newNewsData = newsPaper.getNews();
        if (newNewsData != null) {
            newsDateTitle = newNewsData.getTitle();
            newsList = newNewsData.getNewsList();

            if (newsList != null && !newsList.isEmpty()) {
                // One try covers the whole loop, so an exception on one item stops the remaining
                // items from being rewritten but keeps the data already loaded.
                try {
                    // make sure every news link carries track_notify=1
                    for (News news : newsList) {
                        String scheme = news.getScheme();
                        if (TextUtils.isEmpty(scheme)) {
                            Uri.Builder builder = new Uri.Builder();
                            builder.scheme("nestialottery")
                                    .authority("news")
                                    .appendPath("news")
                                    .appendPath(String.valueOf(news.getId()))
                                    .appendQueryParameter("media_type", String.valueOf(news.getMediaType()))
                                    .appendQueryParameter("track_notify", "1");
                            news.setScheme(builder.build().toString());
                        } else {
                            Uri newsUri = Uri.parse(scheme);
                            String trackNotifyParam = newsUri.getQueryParameter("track_notify");
                            // An existing scheme keeps any non-empty track_notify value. Only a
                            // missing or empty one gets track_notify=1 appended, and the other
                            // parts of the link stay as they were.
                            if (TextUtils.isEmpty(trackNotifyParam)) {
                                Uri.Builder builder = newsUri.buildUpon();
                                builder.appendQueryParameter("track_notify", "1");
                                news.setScheme(builder.build().toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        CouponsData couponsData = newsPaper.getCoupons();
        if (couponsData != null) {
            couponTitle = couponsData.getTitle();
            couponList = couponsData.getCouponsList();
        }
    }

    /**
     * The scroll listener runs on every scroll and maps the position to a tab. While the last
     * visible item is before the coupon header, the first tab is selected; otherwise the second.
     * With 5 news items couponStartIndex is 7, so the coupon tab is selected once position 7
     * becomes visible. selectTab ignores indexes that have no tab, so with no tabs built the
     * listener has no effect.
     */
    private void initList() {
        layoutManager = new SnappingLinearLayoutManager(this, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager.findLastVisibleItemPosition() < couponStartIndex) {
                    selectTab(0);
                } else {
                    selectTab(1);
                }
            }
        });
        adapter = new NewsAdapter();
        adapter.setListener(itemListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Retry shows the loading state again and repeats the same request with the unchanged
     * queryMap.
     */
    private void initStateView() {
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        stateView.addViewForState(new EmptyView(this), MultiStateView.STATE_EMPTY);

        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(new ErrorRetryListener() {
            @Override
            public void onRetry() {
                stateView.setViewState(MultiStateView.STATE_LOADING);
                loadPaper();
            }
        });
        stateView.addViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    private void initViews() {
        initStateView();
        initList();
    }

    /**
     * A null paper hides the tabs and shows the empty state. Otherwise the order matters:
     * applyPaperData fills the fields that setData and buildTabs then read.
     */
    private void onPaperLoaded(NewsPaper newsPaper) throws Exception {
        if (newsPaper == null) {
            tabContainer.setVisibility(View.GONE);
            stateView.setViewState(MultiStateView.STATE_EMPTY);
        } else {
            String title = String.format("%s - %s",
                    newsPaper.getPageTitle(),
                    NewsHelper.formatDate(newsPaper.getFrom())
                    );
            toolbar.setTitle(title);
            applyPaperData(newsPaper);
            stateView.setViewState(MultiStateView.STATE_CONTENT);
            adapter.setData(newsList, couponList, newsDateTitle, couponTitle);
            buildTabs();
        }
    }

    /**
     * Hides the tab row while the error state is shown.
     */
    private void onPaperError(Throwable e) throws Exception {
        tabContainer.setVisibility(View.GONE);
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    /**
     * The subscription is handed only to disposeOnStop; no field keeps it.
     */
    private void loadPaper() {
        disposeOnStop(
                ApiClient.getService(NewsApiRx.class)
                        .getNewsPaper(queryMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onPaperLoaded,
                                this::onPaperError
                        )
        );
    }

    /**
     * Without the extra, queryMap stays null and is passed to getNewsPaper as it is. A wrapper
     * whose map is null becomes an empty map.
     */
    private void readQueryMap() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("EXTRA_QUERY_MAP")) {
            NewsPaperQueryMap map = (NewsPaperQueryMap) intent.getSerializableExtra("EXTRA_QUERY_MAP");
            queryMap = map.mMap != null ? map.mMap : new LinkedHashMap<String, String>();
        }
    }

    /**
     * Clears every tab first so that at most one is selected. The bounds check means an index
     * beyond the built tabs leaves all of them unselected.
     */
    private void selectTab(int index) {
        clearTabSelection();
        if (index < tabContainer.getChildCount()) {
            tabContainer.getChildAt(index).setSelected(true);
        }
    }

    /**
     * Serializable wrapper that carries the request's query parameters through the Intent extra.
     * The LinkedHashMap keeps the parameters in insertion order.
     */
    public static class NewsPaperQueryMap implements Serializable {
        private static final long serialVersionUID = 282195844936637222L;

        private LinkedHashMap<String, String> mMap;

        public NewsPaperQueryMap(LinkedHashMap<String, String> map) {
            mMap = map;
        }
    }

    /**
     * Tabs are told apart by their text. The news tab scrolls to position 0, where the news header
     * sits (VIEW_TYPE_NEWS_HEADER is 0). The coupon tab scrolls to couponStartIndex when that
     * index is inside the list. If both titles are equal, the news branch wins.
     */
    private void onTabClick(@NonNull View v) {
        clearTabSelection();
        v.setSelected(true);

        if (v instanceof TextView) {
            TextView textView = (TextView) v;
            if (TextUtils.equals(textView.getText(), newsDateTitle)) {
                if (adapter.getItemCount() > 0) {
                    layoutManager.smoothScrollToPosition(recyclerView, null, NewsAdapter.VIEW_TYPE_NEWS_HEADER);
                }
            } else if (TextUtils.equals(textView.getText(), couponTitle)) {
                if (couponStartIndex >= 0 && couponStartIndex < adapter.getItemCount()) {
                    layoutManager.smoothScrollToPosition(recyclerView, null, couponStartIndex);
                }
            }
        }
    }

    /**
     * tabViewIndex counts adapter positions so that couponStartIndex lands on the coupon header.
     * With 5 news items, the news header is at 0, the items at 1 to 5 and the news footer at 6, so
     * the coupon header is at 0 + 5 + 2 = 7. A section with an empty title gets no tab.
     */
    private void buildTabs() {
        List<String> titles = new ArrayList<>();

        int tabViewIndex = 0;

        if (!TextUtils.isEmpty(newsDateTitle) && newsList != null && newsList.size() > 0) {
            tabViewIndex += 0; // tab click to news header
            titles.add(newsDateTitle);
            tabViewIndex += newsList.size();
        }

        if (!TextUtils.isEmpty(couponTitle) && couponList != null && couponList.size() > 0) {
            tabViewIndex += 2; // tab click to coupon header
            couponStartIndex = tabViewIndex;
            titles.add(couponTitle);
        }

        // With one section or none, no tab is created and the container's visibility is left as it
        // is.
        if (titles.size() <= 1) {
            // no need add tabs
            return;
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(v);
            }
        };
        // Each tab gets a 12dp right margin, set on the layout params that come from inflating the
        // tab with tabContainer as parent.
        int tabMargin = AppUtils.dpToPx(this, 12.0F);
        for (String s : titles) {
            TextView tabText = (TextView) getLayoutInflater().inflate(R.layout.news_item_report_tab, tabContainer, false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabText.getLayoutParams();
            params.setMargins(0, 0, tabMargin, 0);
            tabText.setText(s);
            tabText.setLayoutParams(params);
            tabText.setOnClickListener(listener);
            tabText.setSelected(false);
            tabContainer.addView(tabText);
        }

        // The first tab is selected to match the list starting at the top; at least two tabs exist
        // here.
        tabContainer.getChildAt(0).setSelected(true);
        tabContainer.setVisibility(View.VISIBLE);
    }

    public static void start(Context context, @Nullable NewsPaperQueryMap queryMap) {
        Intent intent = new Intent(context, ActivityPeriodicReports.class);
        if (queryMap != null) {
            intent.putExtra("EXTRA_QUERY_MAP", queryMap);
        }
        context.startActivity(intent);
    }

    private void clearTabSelection() {
        int childCount = tabContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = tabContainer.getChildAt(i);
            view.setSelected(false);
        }
    }

    /**
     * Layout inflation and view lookup are guarded: any exception finishes the activity and
     * returns before the query map is read or a request starts. readQueryMap and initViews must
     * come before loadPaper, whose callbacks use queryMap, stateView and adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.news_activity_periodic_reports);
            stateView = (MultiStateView) findViewById(R.id.multiStateView);
            tabContainer = (LinearLayout) findViewById(R.id.tabContainer);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        } catch (Exception e) {
            finish();
            return;
        }

        readQueryMap();
        initViews();
        loadPaper();
    }

    /**
     * Renders both sections from one flat list in which each section is a header marker, its model
     * objects and a footer marker. The Integer markers are their own view types, so
     * getItemViewType returns them unchanged and onCreateViewHolder picks the layout from them.
     * Holders read items by position when they are bound.
     */
    static class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final int VIEW_TYPE_NEWS_HEADER = 0;
        static final int VIEW_TYPE_NEWS = 1;
        static final int VIEW_TYPE_NEWS_SELECTOR = 2;

        static final int VIEW_TYPE_COUPON_HEADER = 3;
        static final int VIEW_TYPE_COUPON = 4;
        static final int VIEW_TYPE_COUPON_SELECTOR = 5;

        // Integer entries mark section headers and footers, the rest are News or Coupon items
        private List<Object> items;

        private String headerTitle;
        private String couponHeaderTitle;
        private ItemListener listener;

        /**
         * Any item that is not an Integer, News or Coupon falls back to the news header type.
         */
        @Override
        public int getItemViewType(int position) {
            Object o = items.get(position);
            if (o instanceof Integer) {
                return (Integer) o;
            } else if (o instanceof News) {
                return VIEW_TYPE_NEWS;
            } else if (o instanceof Coupon) {
                return VIEW_TYPE_COUPON;
            } else {
                return VIEW_TYPE_NEWS_HEADER;
            }
        }

        /**
         * Example: 2 news items and 1 coupon give [0, news, news, 2, 3, coupon, 5]. A null or
         * empty list leaves that section out entirely, header and footer included. The whole list
         * is replaced, and every row is refreshed.
         */
        public void setData(List<News> newsList, List<Coupon> couponList, String newsTitle, String couponTitle) {
            headerTitle = newsTitle;
            couponHeaderTitle = couponTitle;

            items = new ArrayList<>();
            if (newsList != null && newsList.size() > 0) {
                items.add(VIEW_TYPE_NEWS_HEADER);
                items.addAll(newsList);
                items.add(VIEW_TYPE_NEWS_SELECTOR);
            }
            if (couponList != null && couponList.size() > 0) {
                items.add(VIEW_TYPE_COUPON_HEADER);
                items.addAll(couponList);
                items.add(VIEW_TYPE_COUPON_SELECTOR);
            }
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderViewHolder) {
                ((HeaderViewHolder) holder).bind(position);
            } else if (holder instanceof NewsViewHolder) {
                ((NewsViewHolder) holder).bind(position);
            } else if (holder instanceof CouponViewHolder) {
                ((CouponViewHolder) holder).bind(position);
            } else if (holder instanceof SectionViewHolder) {
                ((SectionViewHolder) holder).bind(position);
            }
        }

        /**
         * Both header markers share the header layout, and both footer markers share the footer
         * layout. The holders later tell them apart by the marker at their position. A view type
         * outside the six constants returns null.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case VIEW_TYPE_NEWS_HEADER: {
                    View view = inflater.inflate(R.layout.news_item_report_header, parent, false);
                    return new HeaderViewHolder(view);
                }
                case VIEW_TYPE_NEWS: {
                    View view = inflater.inflate(R.layout.news_item_report_news, parent, false);
                    return new NewsViewHolder(view);
                }
                case VIEW_TYPE_NEWS_SELECTOR: {
                    View view = inflater.inflate(R.layout.news_item_report_footer, parent, false);
                    return new SectionViewHolder(view);
                }
                case VIEW_TYPE_COUPON_HEADER: {
                    View view = inflater.inflate(R.layout.news_item_report_header, parent, false);
                    return new HeaderViewHolder(view);
                }
                case VIEW_TYPE_COUPON: {
                    View view = inflater.inflate(R.layout.news_item_report_coupon, parent, false);
                    return new CouponViewHolder(view);
                }
                case VIEW_TYPE_COUPON_SELECTOR: {
                    View view = inflater.inflate(R.layout.news_item_report_footer, parent, false);
                    return new SectionViewHolder(view);
                }
            }
            return null;
        }

        @Override
        public int getItemCount() {
            // Returns 0 before the first setData, since items starts out null.
            return items != null ? items.size() : 0;
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {
            TextView headerTextView;

            HeaderViewHolder(View itemView) {
                super(itemView);
                headerTextView = (TextView) itemView.findViewById(R.id.headerTitle);
            }

            /**
             * Only Integer markers set text, and the title comes from the adapter fields set in
             * setData.
             */
            public void bind(int position) {
                Object o = items.get(position);
                if (o instanceof Integer) {
                    Integer type = (Integer) o;
                    if (type == VIEW_TYPE_NEWS_HEADER) {
                        headerTextView.setText(headerTitle);
                    } else if (type == VIEW_TYPE_COUPON_HEADER) {
                        headerTextView.setText(couponHeaderTitle);
                    }
                }
            }
        }

        class NewsViewHolder extends RecyclerView.ViewHolder {
            AspectRatioImageView imageView;
            TextView newsTitleView;
            TextView newsSubtitleView;

            ImageView videoIconView;

            NewsViewHolder(View itemView) {
                super(itemView);
                imageView = (AspectRatioImageView) itemView.findViewById(R.id.newsImage);
                newsTitleView = (TextView) itemView.findViewById(R.id.newsTitle);
                newsSubtitleView = (TextView) itemView.findViewById(R.id.newsSummary);

                videoIconView = (ImageView) itemView.findViewById(R.id.newsVideoIcon);
            }

            /**
             * The click listener is attached again on every bind, so a recycled holder reports its
             * current item and position.
             */
            public void bind(int position) {
                News news = getNews(position);
                if (news == null) {
                    return;
                }

                if (listener != null) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onNewsClick(v, news, position);
                        }
                    });
                }

                // Media type 2 shows the video icon; any other value hides it.
                boolean isVideo = news.getMediaType() == 2;
                videoIconView.setVisibility(isVideo ? View.VISIBLE : View.GONE);

                // Images are sized to the screen width by width × 360 / 702. On a 1080 px screen
                // that is 1080 × 360 / 702 ≈ 553.8, which the int cast cuts to 553. A missing
                // cover or empty URL clears the image, so a recycled view does not keep the
                // previous picture.
                String imgUrl = news.getCover() == null ? null : news.getCover().getUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    ImageLoader
                            .with(itemView.getContext())
                            .fromUrl(imgUrl)
                            .overrideSize(StatusBarHelper.getScreenWidth(), (int) (StatusBarHelper.getScreenWidth() * 360f / 702f))
                            .transform(new CircleCropTransformation())
                            .setOverlay(new ImageTransformation())
                            .autoGifThumbnail()
                            .into(imageView);
                } else {
                    imageView.setImageDrawable(null);
                }

                newsTitleView.setText(news.getTitle());
                newsSubtitleView.setText(news.getSummary());
            }
        }

        class CouponViewHolder extends RecyclerView.ViewHolder {
            AspectRatioImageView imageView;
            TextView couponTitleView;
            TextView couponSubtitleView;
            TextView priceView;
            TextView originalPriceView;

            CouponViewHolder(View itemView) {
                super(itemView);
                imageView = (AspectRatioImageView) itemView.findViewById(R.id.couponImage);
                couponTitleView = (TextView) itemView.findViewById(R.id.couponTitle);
                couponSubtitleView = (TextView) itemView.findViewById(R.id.couponContent);
                priceView = (TextView) itemView.findViewById(R.id.couponDealPrice);
                originalPriceView = (TextView) itemView.findViewById(R.id.couponUsualPrice);
            }

            /**
             * The "0.##" pattern drops trailing zeros and keeps at most two decimals: 10.0 becomes
             * "$10" and 12.5 becomes "$12.5". A null price gives an empty string.
             */
            private String formatPrice(Float price) {
                DecimalFormat df = new DecimalFormat("0.##");
                return price == null ? "" : "$" + df.format(price);
            }

            public void bind(int position) {
                Coupon coupon = getCoupon(position);
                if (coupon == null) {
                    return;
                }

                if (listener != null) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onCouponClick(v, coupon, position);
                        }
                    });
                }

                // Uses the same sizing and clearing as the news image: screen width by width × 360
                // / 702, cleared when the cover or URL is missing.
                String imgUrl = coupon.getCover() == null ? null : coupon.getCover().getUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    ImageLoader
                            .with(itemView.getContext())
                            .fromUrl(imgUrl)
                            .overrideSize(StatusBarHelper.getScreenWidth(), (int) (StatusBarHelper.getScreenWidth() * 360f / 702f))
                            .transform(new CircleCropTransformation())
                            .setOverlay(new ImageTransformation())
                            .autoGifThumbnail()
                            .into(imageView);
                } else {
                    imageView.setImageDrawable(null);
                }

                couponTitleView.setText(coupon.getTitle());
                couponSubtitleView.setText(coupon.getContent());
                priceView.setText(formatPrice(coupon.getDealPrice()));

                originalPriceView.setText(formatPrice(coupon.getUsualPrice()));
                // The strike-through and anti-alias flags are OR'ed into the existing flags, so
                // binding again leaves them unchanged.
                originalPriceView.getPaint().setFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
        }

        class SectionViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;

            SectionViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.footerText);
            }

            /**
             * The footer marker decides both the text and the action. The news footer shows
             * moreNews and calls onViewAllClick, and the coupon footer shows moreCoupons and calls
             * onPromotionClick.
             */
            public void bind(int position) {
                Object o = items.get(position);
                if (o instanceof Integer) {
                    final int type = (Integer) o;
                    if (type == VIEW_TYPE_NEWS_SELECTOR) {
                        titleView.setText(R.string.moreNews);
                    } else if (type == VIEW_TYPE_COUPON_SELECTOR) {
                        titleView.setText(R.string.moreCoupons);
                    }
                    if (listener != null) {
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (type == VIEW_TYPE_NEWS_SELECTOR) {
                                    listener.onViewAllClick(v);
                                } else if (type == VIEW_TYPE_COUPON_SELECTOR) {
                                    listener.onPromotionClick(v);
                                }
                            }
                        });
                    }
                }
            }
        }

        void setListener(ItemListener listener) {
            this.listener = listener;
        }

        /**
         * Callbacks the holders raise for taps, implemented by the activity's itemListener.
         */
        interface ItemListener {
            void onPromotionClick(@NonNull View view);

            void onCouponClick(@NonNull View view, @NonNull Coupon coupon, int position);

            void onViewAllClick(@NonNull View view);

            void onNewsClick(@NonNull View view, @NonNull News news, int position);
        }

        /**
         * Returns null when the position holds a marker or a coupon, and NewsViewHolder.bind then
         * returns early.
         */
        private News getNews(int position) {
            Object o = items.get(position);
            if (o instanceof News) {
                return (News) o;
            }
            return null;
        }

        /**
         * Returns null when the position holds a marker or a news item, and CouponViewHolder.bind
         * then returns early.
         */
        private Coupon getCoupon(int position) {
            Object o = items.get(position);
            if (o instanceof Coupon) {
                return (Coupon) o;
            }
            return null;
        }
    }
}
