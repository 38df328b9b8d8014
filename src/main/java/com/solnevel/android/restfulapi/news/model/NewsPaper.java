/*
 * Models for one newspaper page: a NewsPaper holds a title, a from/to pair, a type code and two
 * sections, NewsData with a list of News and CouponsData with a list of Coupon. Each class extends
 * DataModel and overrides isValid, and the page's check delegates to its two sections. Lombok
 * supplies getters, equals, hashCode and toString but no setters, so values are fixed by the full
 * constructor.
 */
package com.solnevel.android.restfulapi.news.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Model that represents a news paper.
 */
@Getter
@EqualsAndHashCode
@ToString
public class NewsPaper extends DataModel {

    private String pageTitle;
    private Long from;
    private Long to;
    private Integer type;
    private NewsData news;
    private CouponsData coupons;

    private static final long serialVersionUID = 7777801481337627761L;

    // no-arg constructor
    public NewsPaper() {
    }

    public NewsPaper(String pageTitle, Long from, Long to, Integer type,
                     NewsData news, CouponsData coupons) {
        this.pageTitle = pageTitle;
        this.from = from;
        this.to = to;
        this.type = type;
        this.news = news;
        this.coupons = coupons;
    }

    @Override
    public boolean isValid() {
        // Short-circuits: coupons is consulted only when the news section has no list, so a page
        // with news but a null couponsList is still valid; news is dereferenced first and must be
        // non-null, and coupons must be non-null whenever news fails.
        return news.isValid() || coupons.isValid();
    }

    /**
     * Model that represents the list of news articles.
     */
    @Getter
    @EqualsAndHashCode
    @ToString
    public static class NewsData extends DataModel {
        private String title;
        private List<News> newsList;

        private static final long serialVersionUID = 3168769663590196352L;

        // no-arg constructor
        public NewsData() {
        }

        public NewsData(String title, List<News> newsList) {
            this.title = title;
            this.newsList = newsList;
        }

        @Override
        public boolean isValid() {
            // An empty list still passes; only a null list fails.
            return (newsList != null);
        }
    }

    /**
     * Model that represents a coupon.
     */
    @Getter
    @EqualsAndHashCode
    @ToString
    public static class Coupon extends DataModel {
        private String title;
        private Integer couponId;
        private String content;
        private NewsImage cover;
        /**
         * Primitive prices default to 0 when the no-arg constructor is used.
         */
        private float dealPrice;
        private float usualPrice;

        private static final long serialVersionUID = 1836372867206159060L;

        // no-arg constructor
        public Coupon() {
        }

        public Coupon(String title, Integer couponId, String content,
                      NewsImage cover, float dealPrice, float usualPrice) {
            this.title = title;
            this.couponId = couponId;
            this.content = content;
            this.cover = cover;
            this.dealPrice = dealPrice;
            this.usualPrice = usualPrice;
        }

        @Override
        public boolean isValid() {
            // Every coupon counts as valid regardless of its fields, even with a null title or
            // cover.
            return true;
        }
    }

    /**
     * Model that represents the list of coupons.
     */
    @Getter
    @EqualsAndHashCode
    @ToString
    public static class CouponsData extends DataModel {
        private String title;
        private List<Coupon> couponsList;

        private static final long serialVersionUID = 8726654613719441250L;

        // no-arg constructor
        public CouponsData() {
        }

        public CouponsData(String title, List<Coupon> couponsList) {
            this.title = title;
            this.couponsList = couponsList;
        }

        @Override
        public boolean isValid() {
            return (couponsList != null);
        }
    }
}
