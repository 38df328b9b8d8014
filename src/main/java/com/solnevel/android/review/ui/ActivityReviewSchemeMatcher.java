package com.solnevel.android.review.ui;

import android.net.Uri;
import android.os.Bundle;

import com.solnevel.android.base.view.BaseSchemeMatcherActivity;

public class ActivityReviewSchemeMatcher extends BaseSchemeMatcherActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Uri uri = getIntent().getData();
        try {
            final String path = uri.getPath();
            if (path.matches("^/reviews/\\d+$")) {
                if (uri.getQueryParameter("related_id") != null && uri.getQueryParameter("business_line") != null) {
                    final int relatedId = Integer.valueOf(uri.getQueryParameter("related_id"));
                    final int businessLine = Integer.valueOf(uri.getQueryParameter("business_line"));
                    // When source is absent it defaults to 2, the same value ActivityReviews.start
                    // uses when no source is given.
                    final int source = uri.getQueryParameter("source") == null ? 2 : Integer.parseInt(uri.getQueryParameter("source"));
                    ActivityReviews.start(this, businessLine, source, relatedId);
                } else {
                    ActivityReviewDetails.start(this, Integer.valueOf(uri.getLastPathSegment()));
                }
            } else if (path.matches("^/anonymous/reviews/\\d+$")) {
                // The business line is fixed at 5, which also decides whether the details screen
                // offers its More menu.
                ActivityReviewDetails.start(this, Integer.valueOf(uri.getLastPathSegment()), 5);
            } else if (path.matches("^/reviews+$")) {
                if (uri.getQueryParameter("related_id") != null && uri.getQueryParameter("business_line") != null) {
                    final int relatedId = Integer.valueOf(uri.getQueryParameter("related_id"));
                    final int businessLine = Integer.valueOf(uri.getQueryParameter("business_line"));
                    final int source = uri.getQueryParameter("source") == null ? 2 : Integer.parseInt(uri.getQueryParameter("source"));
                    ActivityReviews.start(this, businessLine, source, relatedId);
                }
            }
        } catch (Exception e) {
            // Malformed links are ignored; the activity always finishes
        } finally {
            // Runs on every path, including unmatched paths and caught exceptions, so this routing
            // screen never stays open.
            finish();
        }
    }
}
