/*
 * Shows a paged, refreshable list of reviews for one business line, review source and related
 * item, with ads placed by the adapter. resetAndLoad cancels any pending request and restarts at
 * offset 0. loadReviews, which the adapter also calls for the next page, fetches from the current
 * offset. onReviewsLoaded either replaces the list on the first page or appends to it, then
 * advances the offset by the number of reviews received. The write action adds a submitted review
 * and broadcasts a ReviewEvent, and a one-time tooltip points at the toolbar actions after the
 * first page.
 */
package com.solnevel.android.review.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.internal.ToolbarUtils;
import com.solnevel.android.ads.utils.AdConfigHelper;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.review.api.ReviewApi;
import com.solnevel.android.restfulapi.review.model.BusinessLineData;
import com.solnevel.android.restfulapi.review.model.CompositeReviews;
import com.solnevel.android.restfulapi.review.model.Review;
import com.solnevel.android.review.adapter.ReviewListAdapter;
import com.solnevel.android.review.event.ReviewEvent;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowOrientationRules;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.solnevel.lottery.R;

import app.binding3.RefreshListBinding;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.network.ApiClient;

import prefs.PreferenceStore;

import io.reactivex.Observable;

import retrofit2.Response;

import app.review.ReviewHelper;

import io.reactivex.schedulers.Schedulers;

import app.util.CollectionUtils;

public class ActivityReviews extends BaseActivity {

    private static final String INTENT_KEY_BUSINESS_LINE = "intent_key_business_line";
    private static final String INTENT_KEY_REVIEW_SOURCE = "intent_key_review_source";
    private static final String INTENT_KEY_RELATED_ID = "intent_key_related_id";
    private static final String INTENT_KEY_HIGHLIGHT_ID = "INTENT_KEY_HIGHLIGHT_ID";
    /**
     * A response with fewer reviews than this passes true as the adapter's last argument; for
     * example, 13 reviews gives true and 20 gives false.
     */
    private static final int REVIEW_PAGE_SIZE = 20;

    private RefreshListBinding binding;
    private MaterialToolbar toolbar;

    private ReviewListAdapter adapter;

    private int businessLineId;
    private int reviewSource;
    private int relatedId;
    /**
     * Counts the reviews received since the last reset and is sent as the request offset. Pages of
     * 20, 20 and 7 request offsets 0, 20 and 40 and leave it at 47, and 0 marks the next response
     * as a first page.
     */
    private int offset;
    /**
     * Taken from the intent and 0 when absent; a positive value selects the request overload that
     * sends it and is copied onto the header item.
     */
    private int highlightId;
    /**
     * Holds the latest subscription so that a reset can cancel it before the offset returns to 0.
     */
    private Disposable pendingLoad;

    private void initViews() {
        toolbar = initToolbar(this::onMenuItemClick);
        // Retrying from the error state shows loading and then restarts from the first page.
        binding.stateView.configureErrorState(0, R.string.reviewsStateText, this::showErrorAndReload);

        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.refreshIndicator));
        binding.swipeRefresh.setOnRefreshListener(this::refresh);

        // The third argument lets the adapter request the next page, which uses whatever offset is
        // current.
        adapter = new ReviewListAdapter(this, this, this::loadReviews);
        adapter.setTargetType(businessLineId);
        adapter.setTargetId(relatedId);
        adapter.setSubTargetId(reviewSource);
        binding.recyclerView.setAdapter(adapter);
    }

    private void onReviewSubmitted(Review review) {
        // Scrolling to the top and leaving the empty state come first, so the new review is
        // visible even if the list had been empty.
        binding.recyclerView.scrollToPosition(0);
        binding.stateView.showContent();
        adapter.addReview(review);

        // Only the related id and review are set; the id, reply and related review id keep their
        // defaults of 0 and null.
        final ReviewEvent event = new ReviewEvent();
        event.setRelatedId(review.getRelatedId());
        event.setReview(review);
        EventBus.getDefault().post(event);
    }

    private boolean onMenuItemClick(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.actionWriteReview) {
            ReviewHelper.writeNewReview(this, businessLineId, relatedId, reviewSource, this::onReviewSubmitted);
            return true;
        }

        return false;
    }

    private void showErrorAndReload() {
        binding.stateView.showLoading();
        resetAndLoad();
    }

    private void refresh() {
        binding.swipeRefresh.setRefreshing(true);
        resetAndLoad();
    }

    private void onReviewsLoaded(Response<CompositeReviews> response) throws Exception {
        // The refresh indicator stops for first pages and later pages alike.
        binding.swipeRefresh.setRefreshing(false);

        final AdConfig adConfig = AdConfigHelper.findAdConfigInResponse(response, "review", "list");

        final CompositeReviews data = response.body();
        final List<Review> reviewList = data.getReviews();
        // A null review list counts as zero reviews.
        final int size = reviewList == null ? 0 : reviewList.size();

        // The first page replaces all items, while later pages only append.
        if (offset == 0) {
            if (CollectionUtils.isEmpty(reviewList)) {
                binding.stateView.showEmpty();
            } else {
                binding.stateView.showContent();
                final BusinessLineData rootItem = data.getBusinessLineData();
                if (rootItem != null) {
                    final List rootList = new ArrayList<>();
                    rootItem.setHighlightId(highlightId);
                    rootList.add(rootItem);
                    // The header item comes first when the server supplies business line data;
                    // otherwise null is passed in its place.
                    adapter.setDataWithAds(rootList, ReviewHelper.flattenReviews(reviewList), adConfig, size < REVIEW_PAGE_SIZE);
                } else {
                    adapter.setDataWithAds(null, ReviewHelper.flattenReviews(reviewList), adConfig, size < REVIEW_PAGE_SIZE);
                }
            }

            // This is checked after every first page, including pull-to-refresh, and the stored
            // preference keeps the tip to a single showing.
            showCommentTip();
        } else {
            binding.stateView.showContent();
            adapter.appendItems(ReviewHelper.flattenReviews(reviewList), adConfig, size < REVIEW_PAGE_SIZE);
        }
        // An empty later page adds 0, so the offset stays where it was.
        offset += size;
    }

    private void onLoadFailed(Throwable throwable) throws Exception {
        binding.swipeRefresh.setRefreshing(false);

        // A failed first page replaces the screen with the error state, while a failed later page
        // keeps the loaded items and shows an inline load-more error.
        if (offset == 0) {
            binding.stateView.showError();
        } else {
            adapter.showLoadMoreError();
        }
    }

    private void loadReviews() {
        final String adSource = AdConfigHelper.buildAcceptHeader(this, "review", "list");
        // The highlight overload is used only when highlightId is above 0.
        final Observable<Response<CompositeReviews>> request = highlightId > 0
            ? ApiClient.getService(ReviewApi.class)
            .getCompositeReviews(adSource, businessLineId, reviewSource, relatedId, offset, REVIEW_PAGE_SIZE, highlightId)
            : ApiClient.getService(ReviewApi.class)
            .getCompositeReviews(adSource, businessLineId, reviewSource, relatedId, offset, REVIEW_PAGE_SIZE);

        pendingLoad = request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onReviewsLoaded, this::onLoadFailed);
        // The subscription is registered for disposal when the activity is destroyed and is also
        // kept in pendingLoad for resetAndLoad.
        disposeOnDestroy(pendingLoad);
    }

    private void readIntentExtras() {
        businessLineId = getIntent().getIntExtra(INTENT_KEY_BUSINESS_LINE, 0);
        reviewSource = getIntent().getIntExtra(INTENT_KEY_REVIEW_SOURCE, 0);
        relatedId = getIntent().getIntExtra(INTENT_KEY_RELATED_ID, 0);
        highlightId = getIntent().getIntExtra(INTENT_KEY_HIGHLIGHT_ID, 0);
    }

    private void resetAndLoad() {
        if (pendingLoad != null) {
            // Without this, an older in-flight page could arrive after the offset has been set
            // back to 0 and be handled as the first page.
            pendingLoad.dispose();
        }
        offset = 0;
        loadReviews();
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = RefreshListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readIntentExtras();
        initViews();
        // The first load also goes through resetAndLoad, so pendingLoad and the offset start in a
        // known state.
        resetAndLoad();
    }

    private void showCommentTip() {
        // The tip is shown only once
        if (Boolean.TRUE.equals(PreferenceStore.getInstance(this).get("key_is_show_comment_tip", Boolean.class))) {
            return;
        }

        // The flag is stored before any display, so the tip is not tried again even when no action
        // view is found below.
        PreferenceStore.getInstance(this).put("key_is_show_comment_tip", true, true);

        // Without an action menu view on the toolbar the tip is skipped, yet it is still recorded
        // as shown.
        final ActionMenuView sendButton = ToolbarUtils.getActionMenuView(toolbar);
        if (sendButton != null) {
            Balloon balloon = new Balloon.Builder(this)
                .setArrowSize(10)
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowOrientationRules(ArrowOrientationRules.ALIGN_FIXED)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setArrowPosition(0.5f)
                .setWidth(Integer.MIN_VALUE)
                .setHeight(Integer.MIN_VALUE)
                .setPadding(8)
                .setIconDrawableResource(R.drawable.tip_drawable)
                .setCornerRadius(4f)
                .setTextResource(R.string.commentTip)
                .setTextColor(Color.WHITE)
                .setBackgroundColorResource(R.color.tipBackground)
                .setBalloonAnimation(BalloonAnimation.FADE)
                .setAutoDismissDuration(5000L)
                .setDismissWhenClicked(false)
                .setLifecycleOwner(this)
                .build();

            balloon.showAlignBottom(sendButton);
        }
    }

    public static void start(Context context, int businessLineId, int reviewSource, int relatedId) {
        final Intent intent = new Intent(context, ActivityReviews.class);
        intent.putExtra(INTENT_KEY_BUSINESS_LINE, businessLineId);
        intent.putExtra(INTENT_KEY_REVIEW_SOURCE, reviewSource);
        intent.putExtra(INTENT_KEY_RELATED_ID, relatedId);
        context.startActivity(intent);
    }

    public static void start(Context context, int businessLineId, int relatedId) {
        // Uses review source 2, the same default as the scheme matcher.
        start(context, businessLineId, 2, relatedId);
    }
}
