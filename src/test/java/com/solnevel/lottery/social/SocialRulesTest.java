/*
 * Checks three helpers against fixed examples. ReviewHelper must build replies that point at their
 * thread's root and new ratings that start a thread, and flattenReviews must list each root
 * followed by its replies. CommonUtils.formatPrice must render floats as grouped price text.
 */
package com.solnevel.lottery.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.solnevel.android.restfulapi.review.model.Review;
import com.solnevel.android.restfulapi.review.model.ReviewUser;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import app.review.ReviewHelper;

/** The rules the review jobs rest on: how replies attach to their thread, and how threads are listed. */
public class SocialRulesTest {

    /**
     * A relatedReviewId of 0 makes a root (type 1), and any other value makes a reply (type 2) in
     * that root's thread. Only id, type, thread and author are set.
     */
    private static Review review(int id, int relatedReviewId, int authorId) {
        Review review = new Review();
        review.setId(id);
        review.setType(relatedReviewId == 0 ? 1 : 2);
        review.setRelatedReviewId(relatedReviewId);
        ReviewUser author = new ReviewUser();
        author.setId(authorId);
        review.setAuthor(author);
        return review;
    }

    @Test
    public void repliesJoinTheRootOfTheThreadTheyAnswer() {
        Review root = review(7, 0, 1002);
        Review reply = review(9, 7, 1003);

        // Answering the root: the thread is 7, replyId stays 0, and the reviewed user is the
        // root's author, 1002.
        Review toRoot = ReviewHelper.createReply(5, 2, 9001, root, "me too");
        assertEquals(2, toRoot.getType());
        assertEquals(7, toRoot.getRelatedReviewId());
        assertEquals(0, toRoot.getReplyId());
        assertEquals(1002, toRoot.getReviewed().getId());
        assertEquals(0, toRoot.getScore());

        // Answering reply 9 keeps the thread at root 7, records 9 as replyId and reviews its
        // author, 1003.
        Review toReply = ReviewHelper.createReply(5, 2, 9001, reply, "good luck");
        assertEquals(7, toReply.getRelatedReviewId());
        assertEquals(9, toReply.getReplyId());
        assertEquals(1003, toReply.getReviewed().getId());

        Review rating = ReviewHelper.createNewReview(8, 55, 4, "clean and quick");
        assertEquals(1, rating.getType());
        assertEquals(2, rating.getReviewSource());
        assertEquals(4, rating.getScore());
        assertEquals(0, rating.getRelatedReviewId());
    }

    @Test
    public void threadsAreListedEachFollowedByItsReplies() {
        Review a = review(1, 0, 1);
        Review a1 = review(2, 1, 2);
        Review a2 = review(3, 1, 3);
        Review b = review(4, 0, 4);
        a.setReplies(Arrays.asList(a1, a2));

        // Expected order: a, then a's replies in list order, then b, which has no replies set.
        List<Review> flat = ReviewHelper.flattenReviews(Arrays.asList(a, b));
        assertEquals(4, flat.size());
        assertSame(a, flat.get(0));
        assertSame(a1, flat.get(1));
        assertSame(a2, flat.get(2));
        assertSame(b, flat.get(3));
        // A null list gives an empty list rather than an exception.
        assertEquals(0, ReviewHelper.flattenReviews(null).size());
    }

    @Test
    public void chatCardPricesGroupThousandsAndKeepAtMostTwoDecimals() {
        // Trailing zeros are dropped, so 88f prints with no decimal point.
        assertEquals("1,234.5", app.util2.CommonUtils.formatPrice(1234.5f));
        assertEquals("88", app.util2.CommonUtils.formatPrice(88f));
        assertEquals("0.99", app.util2.CommonUtils.formatPrice(0.99f));
        assertEquals("12,000,000", app.util2.CommonUtils.formatPrice(12000000f));
    }
}
