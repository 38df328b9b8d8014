/*
 * Represents one feed entry with a source code, a related id, content and a post time. It is
 * written without Lombok, and equality and hashing use only source and content. The fields are
 * package-private and have no setters, so outside this package they are fixed once constructed.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

public class UserFeed extends DataModel {
    private static final long serialVersionUID = 1433278786720384642L;
    Integer source;
    String relatedId;
    UserFeedContent content;
    Long postTime;

    /**
     * Makes a shallow copy: the new feed shares the same UserFeedContent object as the original.
     */
    public UserFeed(UserFeed userFeed) {
        source = userFeed.source;
        relatedId = userFeed.relatedId;
        content = userFeed.content;
        postTime = userFeed.postTime;
    }

    /**
     * relatedId and postTime are ignored, so two feeds with equal source and content are equal
     * even when posted at different times. hashCode uses the same two fields to stay consistent
     * with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserFeed feed = (UserFeed) o;

        if (source != null ? !source.equals(feed.source) : feed.source != null) return false;
        return content != null ? content.equals(feed.content) : feed.content == null;
    }

    @Override
    public int hashCode() {
        int result = source != null ? source.hashCode() : 0;
        result = 31 * result + (content != null ? content.hashCode() : 0);
        return result;
    }

    public UserFeed() {
    }

    public UserFeed(Integer source, String relatedId, UserFeedContent content, Long postTime) {
        this.source = source;
        this.relatedId = relatedId;
        this.content = content;
        this.postTime = postTime;
    }

    public Integer getSource() {
        return source;
    }

    public UserFeedContent getContent() {
        return content;
    }

    public Long getPostTime() {
        return postTime;
    }

    /**
     * A feed is valid only when source is set. content may still be null.
     */
    @Override
    public boolean isValid() {
        return this.source != null;
    }
}
