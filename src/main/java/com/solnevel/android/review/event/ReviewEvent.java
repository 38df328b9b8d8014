/*
 * Carries one review change as a serializable value made of an id, a related id, a related review
 * id and optional review and reply objects. ActivityReviews fills only the related id and review
 * and then posts it on the default EventBus. Equality and the hash cover all five fields, and a
 * null review or reply matches only another null.
 */
package com.solnevel.android.review.event;

import com.solnevel.android.restfulapi.review.model.Review;

import java.io.Serializable;

public class ReviewEvent implements Serializable {
    /**
     * The fixed serial version keeps serialized events readable across builds for as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = -6378337948126233535L;
    private int mRelatedId;
    private Review mReview;
    private Review mReply;
    private int mRelatedReviewId;
    private int mId;

    /**
     * A subclass can override this to accept only its own type, and equals checks it from the
     * other side, so the result stays symmetric between a plain event and a subclass event.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ReviewEvent;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ReviewEvent)) {
            return false;
        }
        ReviewEvent other = (ReviewEvent) o;
        // The check is called on the other object with this one as argument, so a subclass's
        // stricter canEqual still applies.
        if (!other.canEqual(this)) {
            return false;
        }
        if (getRelatedId() != other.getRelatedId()) {
            return false;
        }
        if (getRelatedReviewId() != other.getRelatedReviewId()) {
            return false;
        }
        if (getId() != other.getId()) {
            return false;
        }
        Review review = getReview();
        Review otherReview = other.getReview();
        if (review == null ? otherReview != null : !review.equals(otherReview)) {
            return false;
        }
        Review reply = getReply();
        Review otherReply = other.getReply();
        if (reply == null ? otherReply != null : !reply.equals(otherReply)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the 59 multiplier with 43 for null. For example, related id 1, related review id 2
        // and id 3 give ((1+59)*59+2)*59+3 = 208981 before the review and reply are mixed in.
        int result = ((getRelatedId() + 59) * 59 + getRelatedReviewId()) * 59 + getId();
        Review review = getReview();
        result = result * 59 + (review == null ? 43 : review.hashCode());
        Review reply = getReply();
        return result * 59 + (reply != null ? reply.hashCode() : 43);
    }

    public int getId() {
        return mId;
    }

    public int getRelatedId() {
        return mRelatedId;
    }

    public int getRelatedReviewId() {
        return mRelatedReviewId;
    }

    public Review getReply() {
        return mReply;
    }

    public Review getReview() {
        return mReview;
    }

    public void setRelatedId(int mRelatedId) {
        this.mRelatedId = mRelatedId;
    }

    public void setReview(Review mReview) {
        this.mReview = mReview;
    }

    @Override
    public String toString() {
        return "ReviewEvent(mRelatedId=" + getRelatedId() + ", mReview=" + getReview() + ", mReply=" + getReply()
                + ", mRelatedReviewId=" + getRelatedReviewId() + ", mId=" + getId() + ")";
    }
}
