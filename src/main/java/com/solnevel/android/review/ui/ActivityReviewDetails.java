/*
 * Shows a single review loaded by its id. onCreate reads the intent extras, sets up the toolbar,
 * the state view and the list adapter, then requests the composite review. On success, the review
 * and an optional business line header go to the adapter, and a More menu may be inflated. An HTTP
 * 404 shows the empty state, and other failures show the error state. The More action opens a
 * two-item dialog that either follows the business line link or opens a notification topic.
 */
package com.solnevel.android.review.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import androidx.appcompat.app.AlertDialog;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.review.api.ReviewApi;
import com.solnevel.android.restfulapi.review.model.BusinessLineData;
import com.solnevel.android.restfulapi.review.model.CompositeReview;
import com.solnevel.android.restfulapi.review.model.Review;
import com.solnevel.android.review.adapter.ReviewListAdapter;
import com.solnevel.lottery.R;

import app.binding3.ListBinding;

import deeplink.DeepLinkRouter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.network.ApiClient;

import retrofit2.Response;

import app.review.ReviewHelper;

import io.reactivex.schedulers.Schedulers;

public class ActivityReviewDetails extends BaseActivity {

    private static final String INTENT_KEY_REVIEW_ID = "intent_key_review_id";
    private static final String INTENT_KEY_BUSINESS_LINE_ID = "intent_key_business_line_id";

    private ListBinding binding;

    private ReviewListAdapter adapter;

    private int reviewId;
    /**
     * Starts from the intent extra, which defaults to -1, and is replaced by the loaded review's
     * business line in onDetailsLoaded.
     */
    private int businessLineId;
    /**
     * Holds the scheme from the loaded business line data; while it is null or empty, the link
     * option in the dialog does nothing.
     */
    private String businessLine;

    private void initViews() {
        initToolbar(this::onMenuItemClick);
        // The retry action on the state view reruns the whole request through loadDetails.
        binding.stateView.configure(0, R.string.detailsStateText, this::retryLoad);

        // Unlike ActivityReviews, this passes no callback as the third argument, which that screen
        // uses to load further pages.
        adapter = new ReviewListAdapter(this, this, null);
        binding.recyclerView.setAdapter(adapter);
    }

    private void onOptionSelected(DialogInterface dialog, int which) {
        // which is the index into the items array built in onMenuItemClick: 0 is openLink and 1 is
        // openTopic, so both places must be reordered together.
        if (which == 0) {
            if (!TextUtils.isEmpty(businessLine)) {
                DeepLinkRouter.openUrlAtIndex(this, businessLine, reviewId);
            }
        } else if (which == 1) {
            DeepLinkRouter.openNotificationTopic(this, 9, true);
        }
    }

    private boolean onMenuItemClick(MenuItem item) {
        final int itemId = item.getItemId();
        // Returns true only for the More action; any other item is reported as not handled.
        if (itemId == R.id.actionMore) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(new String[]{getString(R.string.openLink), getString(R.string.openTopic)},
                    this::onOptionSelected);
            builder.show();
            return true;
        }

        return false;
    }

    private void onDetailsLoaded(Response<CompositeReview> response) throws Exception {
        if (response.isSuccessful()) {
            binding.stateView.showContent();
            final CompositeReview data = response.body();
            final Review review = data.getReview();
            businessLineId = review.getBusinessLine();
            adapter.setTargetType(businessLineId);
            adapter.setTargetId(review.getRelatedId());
            adapter.setSubTargetId(review.getReviewSource());
            final BusinessLineData businessLineData = data.getBusinessLineData();
            if (businessLineData != null) {
                businessLine = businessLineData.getScheme();
            }

            // The options menu is only offered for these business lines when a link is available
            if ((businessLineId == 2 || businessLineId == 5 || businessLineId == 7) && !TextUtils.isEmpty(businessLine)) {
                binding.toolbar.getMenu().clear();
                getMenuInflater().inflate(R.menu.review_details, binding.toolbar.getMenu());
            }

            final List<Review> list = new ArrayList<>();
            // The review's type and related review id are overwritten before flattening, whatever
            // values the server sent.
            review.setType(1);
            review.setRelatedReviewId(0);
            list.add(review);

            // This is a raw list because it holds BusinessLineData header items; it stays empty,
            // and no header is shown, when there is no link.
            final List records = new ArrayList<>();
            if (!TextUtils.isEmpty(businessLine)) {
                records.add(businessLineData);
            }
            adapter.setItems(records, ReviewHelper.flattenReviews(list), true);
        } else {
            // A 404 means the review was not found and shows the empty state; every other
            // unsuccessful code shows the error state.
            if (response.code() == 404) {
                binding.stateView.showEmpty();
            } else {
                binding.stateView.showError();
            }
        }
    }

    /**
     * RxJava also routes here any exception thrown inside onDetailsLoaded, such as one from a
     * missing body.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        binding.stateView.showError();
    }

    private void readIntentExtras() {
        // A missing id becomes 0 and is still requested.
        reviewId = getIntent().getIntExtra(INTENT_KEY_REVIEW_ID, 0);
        businessLineId = getIntent().getIntExtra(INTENT_KEY_BUSINESS_LINE_ID, -1);
    }

    public static void start(@NonNull Context context, int reviewId) {
        // -1 stands for a business line that is not yet known; the loaded review supplies the real
        // one.
        start(context, reviewId, -1);
    }

    public static void start(@NonNull Context context, int reviewId, int businessLineId) {
        final Intent intent = new Intent(context, ActivityReviewDetails.class);
        intent.putExtra(INTENT_KEY_REVIEW_ID, reviewId);
        intent.putExtra(INTENT_KEY_BUSINESS_LINE_ID, businessLineId);
        context.startActivity(intent);
    }

    public void loadDetails() {
        // The request runs on the io scheduler, and the callbacks run on the main thread because
        // they touch views.
        disposeOnDestroy(ApiClient.getService(ReviewApi.class)
                .getCompositeReviewDetails(reviewId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDetailsLoaded, this::onLoadError));
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The intent must be read before loadDetails, which uses reviewId, and initViews must run
        // before it because the callbacks use the adapter and the state view.
        readIntentExtras();
        initViews();
        loadDetails();
    }

    private void retryLoad() {
        loadDetails();
    }
}
