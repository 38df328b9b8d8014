package callback;

import com.solnevel.android.restfulapi.review.model.Review;

/** Told about a review (or reply) the server has saved. */
public interface ReviewCallback {
    void onReviewPosted(Review review);
}
