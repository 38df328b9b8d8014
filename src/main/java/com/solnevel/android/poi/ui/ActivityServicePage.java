/*
 * Shows a service page. It fetches the page definition for the intent's type id, then its news,
 * then pages of POIs. Everything goes into one RecyclerView whose first item is a header with
 * paged service icons and up to five news cards. The requests run as a chain: onRetry, then
 * onServicePageLoaded, then loadNews, then onNewsLoaded, then loadPoiPage. This way servicePage
 * and newsList are set before any POI request and before the header is built. Later pages come
 * through the same loadPoiPage and share offset and seedTime. A failure at any step shows the
 * error state.
 */
package com.solnevel.android.poi.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solnevel.android.base.view.StatefulActivity;
import com.solnevel.android.poi.R;
import com.solnevel.android.restfulapi.news.api.NewsApiRx;
import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.android.restfulapi.poi.api.HomeServiceApi;
import com.solnevel.android.restfulapi.poi.api.PoiApi;
import com.solnevel.android.restfulapi.poi.model.Poi;
import com.solnevel.android.restfulapi.poi.model.ServiceIconItem;
import com.solnevel.android.restfulapi.poi.model.ServicePage;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.icons.BaseListAdapter;
import app.network.ApiClient;
import app.adapter.NewsAdapter;
import app.adapter.PoiCardAdapter;
import app.util.AppUtils;
import app.util.SchedulerUtils;
import app.image.ImageLoader;
import deeplink.DeepLinkRouter;
import app.image.overlay.ImageTransformation;
import app.image.transform.CircleCropTransformation;
import retrofit2.Response;
import io.reactivex.Observable;
import com.fondesa.recyclerviewdivider.DividerBuilder;

public class ActivityServicePage extends StatefulActivity {

    private Toolbar toolbar;
    /**
     * Service page type read from the intent in onCreate, 0 when absent. It is used only to fetch
     * the page definition.
     */
    private int typeId;
    private PoiApi poiApi = ApiClient.getService(PoiApi.class);

    /**
     * Set in onServicePageLoaded. The POI requests, the header holder and click routing all read
     * it, so none of them may run before it arrives.
     */
    private ServicePage servicePage;

    /**
     * Replaced by the loaded list in onNewsLoaded. renderIcons trims it in place to five entries.
     */
    private List<News> newsList = new ArrayList<>();
    private ServiceAdapter adapter;
    /**
     * Fixed for the activity's lifetime, so every POI page request sends the same seed value.
     */
    private long seedTime = System.currentTimeMillis();
    /**
     * Number of POIs already shown. At 0 the next response replaces the list and adds the header;
     * any other value appends.
     */
    private int offset;


    private Observable<Response<List<Poi>>> loadPois(Map<String, String> params) {
        params.put("seed", String.valueOf(seedTime));
        if (servicePage.getBusinessLine() == 2) {
            return ApiClient.getService(HomeServiceApi.class).getHomeServices(null, params, offset, 10);
        } else {
            return ApiClient.getService(PoiApi.class).getPois(null, params, offset, 10);
        }
    }

    /**
     * Requests selected news of the page's news type. If more than five entries come back, the
     * header shows the more button and displays only five.
     */
    private void loadNews() {
        disposeOnDestroy(ApiClient.getService(NewsApiRx.class).getSelectedNewsList(0, 6, servicePage.getNewsType() + "", "r_servicepage_app_reads")
                .compose(SchedulerUtils.getTransformer())
                .subscribe(this::onNewsLoaded,
                        this::onNewsError));
    }


    /**
     * Launch helper that stores the type id under the extra key onCreate reads.
     */
    public static void start(Context context, int typeId) {
        Intent intent = new Intent(context, ActivityServicePage.class);
        intent.putExtra("INTENT_KEY_TYPE_ID", typeId);
        context.startActivity(intent);
    }

    @Override
    protected void onRetry() {
        // Also serves as the first load. It restarts the whole chain from the page definition, and
        // the subscription is disposed when the activity is destroyed.
        disposeOnDestroy(poiApi.getServicePages(typeId).compose(SchedulerUtils.getTransformer())
                .subscribe(this::onServicePageLoaded,
                        this::onServicePageError));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_page);

        typeId = getIntent().getIntExtra("INTENT_KEY_TYPE_ID", 0);
        toolbar = findViewById(R.id.toolbar);

        RecyclerView recyclerView = findViewById(R.id.list);
        // The list-host lambda lets the adapter trigger loadPoiPage, which fetches from the
        // current offset.
        adapter = new ServiceAdapter(this, this, () -> loadPoiPage());
        adapter.setClickListener((position, viewId) -> onPoiClicked(position, viewId));
        recyclerView.setAdapter(adapter);

        new DividerBuilder(this).color(getResources().getColor(R.color.divider2))
                .size(1).build().addTo(recyclerView);

        // Starts the load chain. The list gets no items until the first POI page arrives.
        onRetry();
    }


    /**
     * Routes by business line: 1 opens the plain detail and 2 the typed detail. Any other value
     * does nothing.
     */
    private void onPoiClicked(int position, int viewId) {
        switch (servicePage.getBusinessLine()) {
            case 1:
                ActivityPoiDetail.start(this, position);
                break;
            case 2:
                ActivityPoiDetail.startWithType(this, position, true);
                break;
        }
    }

    /**
     * Runs only after servicePage is set, so the first POI page can be requested with its
     * category.
     */
    private void onNewsLoaded(List<News> newses) throws Exception {
        this.newsList = newses;

        loadPoiPage();
    }

    /**
     * An unsuccessful or empty response is turned into an exception. RxJava routes it to
     * onPoisError, which shows the error state.
     */
    private void onPoisLoaded(Response<List<Poi>> poiApi) throws Exception {
        if (!poiApi.isSuccessful() || null == poiApi.body()) {
            throw new RuntimeException("error");
        }
        List<Poi> pois = poiApi.body();
        // On the first page the ServicePage itself goes in front of the POIs as the header item.
        // Fewer than 10 results marks the end; for example, 7 POIs on the first page means no
        // further loads.
        if (offset == 0) {
            adapter.setItems(Arrays.asList(servicePage), pois,
                    pois.size() < 10);
        } else {
            adapter.appendItems(pois, pois.size() < 10);
        }


        // Example: pages of 10 and then 3 bring offset to 10 and then 13, which is where the next
        // request starts.
        offset += pois.size();
        // After the addition, the footer is off only when the first page returned no POIs.
        adapter.setFooterEnabled(offset != 0 || pois.size() != 0);
    }

    /**
     * Builds fresh params on each call, filtered by the page category. Completion of the request
     * switches to the content state.
     */
    private void loadPoiPage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("category", servicePage.getCategory());

        disposeOnDestroy(loadPois(params).compose(SchedulerUtils.getTransformer())
                .subscribe(this::onPoisLoaded,
                        this::onPoisError,
                        this::onPoisComplete));
    }

    /**
     * A news failure stops the chain before any POI request, so the screen shows the error state
     * rather than a list without news.
     */
    private void onNewsError(Throwable throwable) throws Exception {
        showErrorState();
    }

    private void onPoisError(Throwable throwable) throws Exception {
        showErrorState();
    }

    /**
     * Reached after onPoisLoaded has filled the adapter without throwing.
     */
    private void onPoisComplete() throws Exception {
        showContentState();
    }

    /**
     * Checks the response the same way as the POI response. On success it sets the title and moves
     * on to the news request.
     */
    private void onServicePageLoaded(Response<ServicePage> servicePage) throws Exception {
        if (!servicePage.isSuccessful() || null == servicePage.body()) {
            throw new RuntimeException("getEmployeeHomeData failed!");
        }
        this.servicePage = servicePage.body();
        toolbar.setTitle(this.servicePage.getTitle());

        loadNews();
    }

    private void onServicePageError(Throwable throwable) throws Exception {
        showErrorState();
    }

    /**
     * Adds a header row for the ServicePage item above the POI cards of the parent adapter.
     */
    private class ServiceAdapter extends PoiCardAdapter {

        public ServiceAdapter(@NonNull Context context, LifecycleOwner lifecycleOwner, BaseListAdapter.ListHost listHost) {
            super(context, lifecycleOwner, listHost);
        }


        // 9527 is the view type of the service page header
        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            if (item instanceof ServicePage) {
                return 9527;
            }
            // Any item other than the ServicePage keeps the parent's view type.
            return super.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only the header type is built here. The header fills its views in its own
            // constructor.
            if (viewType == 9527) {
                return new ServiceHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.service_page_header, parent, false));
            }
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        /**
         * Holds the icon pager, its indicator and the news cards. It reads servicePage and
         * newsList from the activity; both are set before setItems adds the header.
         */
        class ServiceHeaderHolder extends RecyclerView.ViewHolder {

            Context context;
            ViewPager pager;
            PageIndicatorView indicator;
            RecyclerView iconList;
            TextView moreButton;
            NewsAdapter cardAdapter;
            View indicatorRow, sectionRow;

            public ServiceHeaderHolder(View itemView) {
                super(itemView);
                context = itemView.getContext();
                pager = itemView.findViewById(R.id.pager);
                indicator = itemView.findViewById(R.id.pageIndicator);
                iconList = itemView.findViewById(R.id.service_icons);
                moreButton = itemView.findViewById(R.id.more_button);
                indicatorRow = itemView.findViewById(R.id.indicator_row);
                sectionRow = itemView.findViewById(R.id.section_row);

                // The news cards go into the iconList RecyclerView field. renderIcons builds the
                // icon pages into the pager using a separate local list.
                cardAdapter = new NewsAdapter();
                iconList.setAdapter(cardAdapter);
                new DividerBuilder(context).size(AppUtils.dpToPx(context, 4))
                        .color(Color.WHITE).build()
                        .addTo(iconList);

                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the full selection for the same news type that loadNews requested.
                        DeepLinkRouter.openNewsSelections(view.getContext(), servicePage.getNewsType() + "");
                    }
                });
                // Rendered once, at creation; nothing calls renderIcons again on rebinding.
                renderIcons();
            }


            /**
             * Builds one pager page per eight icons: two horizontal rows of four, each row 96dp
             * tall.
             */
            void renderIcons() {

                List<ServiceIconItem> icons = servicePage.getServices();
                List<View> iconPageViews = new ArrayList<>();

                // each page holds two rows of four icons
                LinearLayout iconPages = new LinearLayout(context);
                LinearLayout iconList = new LinearLayout(context);
                for (int i = 0; i < icons.size(); i++) {

                    // A new row starts at every fourth icon and a new page at every eighth.
                    // Example: 11 icons start rows at 0, 4 and 8 and pages at 0 and 8, so page two
                    // holds one row of three.
                    if (i % 4 == 0) {
                        iconList = new LinearLayout(context);
                        iconList.setOrientation(LinearLayout.HORIZONTAL);
                        if (i % 8 == 0) {
                            iconPages = new LinearLayout(context);
                            iconPages.setOrientation(LinearLayout.VERTICAL);
                            iconPageViews.add(iconPages);
                        }
                        iconPages.addView(iconList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 96f)));
                    }

                    View item = LayoutInflater.from(context).inflate(R.layout.service_icon_item, iconList, false);
                    ImageView icon = item.findViewById(R.id.icon);
                    TextView textView = item.findViewById(R.id.icon_title);


                    ServiceIconItem iconItem = icons.get(i);
                    textView.setText(iconItem.getName());
                    ImageLoader.with(context)
                            .fromUrl(iconItem.getIcon())
                            .useOriginalImage()
                            .setOverlay(new ImageTransformation())
                            .transform(new CircleCropTransformation())
                            .into(icon);

                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each icon opens its own scheme through the deep link router.
                            DeepLinkRouter.openUrlWithoutTitle(view.getContext(), iconItem.getScheme());
                        }
                    });

                    iconList.addView(item);
                }

                // fill the empty column
                for (int i = 0; i < iconList.getChildCount() % 4; i++) {
                    View emptyView = LayoutInflater.from(context).inflate(R.layout.service_icon_item, iconList, false);
                    emptyView.setVisibility(View.INVISIBLE);
                    iconList.addView(emptyView);
                }

                // An empty icon list yields a pager with no pages.
                IconPagerAdapter pagerAdapter = new IconPagerAdapter(iconPageViews);
                pager.setAdapter(pagerAdapter);

                // The indicator shows only when the icons need more than one page, that is, 9 or
                // more icons.
                indicator.setVisibility(icons.size() > 8 ? View.VISIBLE : View.GONE);
                moreButton.setVisibility(newsList.size() > 5 ? View.VISIBLE : View.GONE);
                // Trims newsList to its first five entries by removing from the end. The
                // more-button check above has already used the full size.
                if (newsList.size() > 5) {
                    for (int i = newsList.size() - 1; i >= 5; i--) {
                        newsList.remove(i);
                    }
                }
                cardAdapter.setNews(newsList);
                // The news section hides when no news was loaded.
                sectionRow.setVisibility(cardAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                indicatorRow.setVisibility(pagerAdapter.getCount() <= 1 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Serves the prebuilt icon page views. Each position maps to a fixed view object, which is
     * attached on instantiate and detached on destroy.
     */
    public class IconPagerAdapter extends PagerAdapter {

        List<View> views;

        public IconPagerAdapter(List<View> views) {
            this.views = new ArrayList<>();
            this.views = views;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View item = views.get(position);
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Views serve as their own keys, so identity comparison matches the object returned by
            // instantiateItem.
            return view == o;
        }
    }


}
