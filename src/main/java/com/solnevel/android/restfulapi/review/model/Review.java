/*
 * Models a single review or reply, with its author, the reviewed user, counters and nested
 * replies. The owner flags arrive as separate booleans and are pushed onto the user objects only
 * when a WithOwnerFlag getter is called. addReply creates the reply list lazily.
 */
package com.solnevel.android.restfulapi.review.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class Review implements java.io.Serializable {

    private static final long serialVersionUID = 843685124966341092L;

    private int id;
    private int businessLine;
    private int reviewSource;
    private int relatedId;
    private int type;

    private int relatedReviewId;
    private int replyId;

    /**
     * Copied onto author only by getAuthorWithOwnerFlag; the plain Lombok getAuthor returns the
     * user without setting the flag.
     */
    private boolean ownerSign;
    private ReviewUser author;
    private boolean reviewedOwnerSign;
    private ReviewUser reviewed;
    private String content;
    private boolean isPraise;
    private int praiseCount;

    private long createTime;

    /**
     * Stays null until addReply is called.
     */
    private List<Review> replies;

    private boolean highlighted;

    private int score;

    /**
     * Mutates the author object itself, so later reads through getAuthor also see the owner flag.
     */
    public ReviewUser getAuthorWithOwnerFlag() {
        if (author != null) {
            author.setOwner(ownerSign);
        }
        return author;
    }

    public ReviewUser getReviewedWithOwnerFlag() {
        if (reviewed != null) {
            reviewed.setOwner(reviewedOwnerSign);
        }
        return reviewed;
    }

    /**
     * A null reply still creates the empty list, so after addReply(null) the replies list is empty
     * rather than null.
     */
    public void addReply(Review reply) {
        if (replies == null) {
            replies = new ArrayList<>();
        }
        if (reply != null) {
            replies.add(reply);
        }
    }
}
