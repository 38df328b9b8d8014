/*
 * Builds the lower part of a news article page by inflating a layout with a header image, a bottom
 * ad, a second ad slot, and a reviews list with a no-comments label and a view-all link. The host
 * must call setupReviews before showReviews, setReviews or getReviewAdapter, because the adapter
 * only exists after that call. Taps on the view-all link and on single reviews go to one
 * NewsFrameClickListener. Taps that arrive while no listener is set are dropped.
 */
package com.solnevel.android.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.review.model.Review;
import com.solnevel.android.review.adapter.ReviewAdapter;
import com.solnevel.lottery.R;

import java.util.List;

import app.review.ReviewHelper;

public class OriginalNewsFrameView extends FrameLayout {
    private TextView noCommentsText;
    private ImageView headerImage;
    private RecyclerView reviewsRecycler;
    private TextView viewAllText;

    private AdView bottomAdView;
    private ReviewAdapter reviewAdapter;
    /**
     * Stays null until setNewsFrameClickListener is called, so both click handlers check it before
     * forwarding.
     */
    private NewsFrameClickListener frameClickListener;
    private AdView taboolaAdView;

    public OriginalNewsFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates with a zero default style attribute, so inflation and view lookup happen only
        // in the three-argument constructor.
        this(context, attrs, 0);
    }

    /**
     * Runs once from the constructor. The layout is attached directly to this frame, so every view
     * id is looked up under it.
     */
    private void initViews(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.news_original_news_frame, this, true);
        headerImage = v.findViewById(R.id.headerImage);
        bottomAdView = v.findViewById(R.id.bottomAd);
        taboolaAdView = v.findViewById(R.id.taboolaAd);

        noCommentsText = v.findViewById(R.id.noCommentsText);
        viewAllText = v.findViewById(R.id.viewAllText);
        viewAllText.setOnClickListener(this::onViewAllClicked);

        reviewsRecycler = v.findViewById(R.id.reviewsRecycler);
        // Nested scrolling is turned off so the reviews list does not run its own nested scroll
        // inside the surrounding page.
        reviewsRecycler.setNestedScrollingEnabled(false);
        reviewsRecycler.setLayoutManager(new LinearLayoutManager(context));
    }

    private void onViewAllClicked(View view) {
        if (frameClickListener != null) frameClickListener.onViewAll();
    }

    private void onReviewClicked(Review review) {
        if (frameClickListener != null) frameClickListener.onReviewTapped(review);
    }

    /**
     * Starts loading the bottom placement, then attaches the listener, which may be null. It
     * returns the same ad view so the caller can keep a reference to it.
     */
    public AdView loadBottomAd(AppCompatActivity activity, @Nullable AdView.AdViewListener listener) {
        bottomAdView.loadAd(activity, "news", "framework_detail_bottom");
        bottomAdView.setAdListener(listener);
        return bottomAdView;
    }

    /**
     * Creates a fresh adapter on every call and swaps it into the list, discarding any earlier
     * adapter and its items. Reviews the adapter reports as tapped reach the frame listener
     * through onReviewClicked.
     */
    public void setupReviews(int targetId, LifecycleOwner owner) {
        reviewAdapter = new ReviewAdapter(getContext(), owner);
        reviewAdapter.setTargetType(2);
        reviewAdapter.setTargetId(targetId);
        reviewAdapter.setCallback(this::onReviewClicked);
        reviewsRecycler.setAdapter(reviewAdapter);
    }

    public void setupAdViewYouMayLike(AppCompatActivity activity) {
        taboolaAdView.loadAd(activity, "news", "detail_taboola");
        // This second ad slot is made visible only from the loaded callback. A load that never
        // completes leaves its visibility untouched.
        taboolaAdView.setAdListener(new AdView.AdViewListener() {
            @Override
            public void onLoaded(@NonNull AdView ad) {
                taboolaAdView.setVisibility(VISIBLE);
            }
        });
    }

    public OriginalNewsFrameView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The reviews are first passed through ReviewHelper.flattenReviews, and the adapter then
     * combines that list with ads described by adConfig. This throws if setupReviews has not run
     * yet.
     */
    public void showReviews(List<Review> reviews, AdConfig adConfig) {
        reviewAdapter.setDataWithAds(null, ReviewHelper.flattenReviews(reviews), adConfig, true);
    }

    public ReviewAdapter getReviewAdapter() {
        return reviewAdapter;
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setNoCommentsVisibility(int i) {
        noCommentsText.setVisibility(i);
    }

    public void setViewAllVisibility(int i) {
        viewAllText.setVisibility(i);
    }

    public void setNewsFrameClickListener(@NonNull NewsFrameClickListener listener) {
        this.frameClickListener = listener;
    }

    /**
     * Unlike showReviews, this sets the flattened reviews with no ad configuration.
     */
    public void setReviews(List<Review> reviews) {
        reviewAdapter.setItems(ReviewHelper.flattenReviews(reviews), true);
    }


    public interface NewsFrameClickListener {
        void onViewAll();

        void onReviewTapped(Review review);
    }
}
