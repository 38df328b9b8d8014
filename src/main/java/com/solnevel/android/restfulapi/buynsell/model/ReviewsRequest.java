/*
 * Carries a review: its text, type and source, the related item and review ids, the reviewed user,
 * the author's name and id, a cover string, a score and its own id. Only empty and all-field
 * constructors exist, with no copy constructor, and validation always passes.
 */
package com.solnevel.android.restfulapi.buynsell.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class ReviewsRequest extends DataModel {
    private static final long serialVersionUID = -7728150549559020985L;

    String content;
    Integer type;
    Integer reviewSource;
    Integer relatedId;
    Integer reviewToUserId;
    Integer relatedReviewId;
    String authorUserName;
    Integer authorUserId;
    String cover;
    Integer score;
    Integer id;

    public ReviewsRequest() {
    }

    /**
     * Arguments must follow the field order exactly; several adjacent Integer parameters can be
     * swapped without any compile error.
     */
    public ReviewsRequest(String content, Integer type, Integer reviewSource, Integer relatedId, Integer reviewToUserId, Integer relatedReviewId, String authorUserName, Integer authorUserId, String cover, Integer score, Integer id) {
        this.content = content;
        this.type = type;
        this.reviewSource = reviewSource;
        this.relatedId = relatedId;
        this.reviewToUserId = reviewToUserId;
        this.relatedReviewId = relatedReviewId;
        this.authorUserName = authorUserName;
        this.authorUserId = authorUserId;
        this.cover = cover;
        this.score = score;
        this.id = id;
    }

    @Override
    public boolean isValid() {
        return true;
    }

}
