/*
 * Response body of the homepage feed call: a list of feed items, each wrapping a news entry with a
 * source number, a related id and a trace id, plus one recommendation block of columns with a
 * position. The nested types follow the response's shape, and each overrides isValid with its own
 * required fields.
 */
package com.solnevel.android.restfulapi.socialmedia.model;

import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import java.util.List;

import lombok.Data;

@Data
public class HomepageFeeds extends SimpleDataModel {

    private static final long serialVersionUID = 424569839679305345L;

    private List<HomepageFeed> feeds;
    private HomepageColumn recommends;

    public HomepageFeeds() {
    }

    public HomepageFeeds(List<HomepageFeed> feeds, HomepageColumn recommends) {
        this.feeds = feeds;
        this.recommends = recommends;
    }

    @Override
    public boolean isValid() {
        // The top level always validates, so feeds and recommends may each be null.
        return true;
    }

    @Data
    public static class HomepageFeed extends SimpleDataModel {
        private static final long serialVersionUID = 6766856598192592474L;
        Integer source;
        Integer relatedId;
        FeedContent content;
        String traceId;

        public HomepageFeed() {
        }

        public HomepageFeed(Integer source, Integer relatedId, FeedContent content, String traceId) {
            this.source = source;
            this.relatedId = relatedId;
            this.content = content;
            this.traceId = traceId;
        }

        @Override
        public boolean isValid() {
            // A feed item needs both source and content to pass checkRequired; relatedId and
            // traceId are optional.
            return checkRequired(source, content);
        }
    }

    @Data
    public static class FeedContent extends SimpleDataModel {
        private static final long serialVersionUID = -8114872567860879628L;

        News news;

        public FeedContent() {
        }

        public FeedContent(News news) {
            this.news = news;
        }

        @Override
        public boolean isValid() {
            // Always valid, even when news is null.
            return true;
        }
    }

    @Data
    public static class HomepageColumn extends SimpleDataModel {

        private static final long serialVersionUID = -8632763746835479254L;

        Integer position;
        List<Column> columns;

        public HomepageColumn() {
        }

        public HomepageColumn(Integer position, List<Column> columns) {
            this.position = position;
            this.columns = columns;
        }

        @Override
        public boolean isValid() {
            // Only the columns list is checked; position may be null.
            return checkRequired(columns);
        }
    }
}
