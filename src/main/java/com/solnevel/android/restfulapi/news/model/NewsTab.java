/*
 * Models one tab of a news page and turns its query conditions into request parameters. QueryMap
 * collects Condition key/value pairs, plus an optional seed, into a string map read through
 * getQueryMap. Later writes to the same key overwrite earlier ones, so the order of addConditions
 * and setSeed calls decides which value wins.
 */
package com.solnevel.android.restfulapi.news.model;

import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Model that represents a single tab of newspaper page.
 */
@Getter
@EqualsAndHashCode
@ToString
public class NewsTab extends DataModel {
    @Setter
    private String name;
    private String trackId;
    private List<Condition> conditions;

    private static final long serialVersionUID = -550509999889921410L;

    // no-arg constructor
    public NewsTab() {
    }

    public NewsTab(String name, String trackId, List<Condition> conditions) {
        this.name = name;
        this.trackId = trackId;
        this.conditions = conditions;
    }

    // copy-constructor
    public NewsTab(NewsTab newsTab) {
        this.name = newsTab.name;
        this.trackId = newsTab.trackId;
        // Shares the same conditions list with the source rather than copying it, so changes to
        // the list show through both tabs.
        this.conditions = newsTab.conditions;
    }

    @Override
    public boolean isValid() {
        return (conditions != null);
    }

    /**
     * Model that represents a condition of query request.
     */
    @Data
    public static class Condition extends DataModel {
        private String key;
        private String value;

        private static final long serialVersionUID = -6130358715513576236L;

        // no-arg constructor
        public Condition() {
        }

        public Condition(String key, String value) {
            this.key = key;
            this.value = value;
        }

        // copy-constructor
        public Condition(Condition condition) {
            this.key = condition.key;
            this.value = condition.value;
        }

        @Override
        public boolean isValid() {
            // TextUtils.isEmpty is true for null or zero length, so key and value must each hold
            // at least one character.
            return !(TextUtils.isEmpty(key) || TextUtils.isEmpty(value));
        }
    }

    /**
     * Model that represents a map of query.
     */
    public static class QueryMap implements Serializable {
        private Map<String, String> mQueryMap = new HashMap<>();

        private static final long serialVersionUID = 2979432312070634081L;

        public void addConditions(List<NewsTab.Condition> conditions) {
            // A null or empty list leaves the map unchanged and null entries are skipped;
            // conditions are stored even if their own isValid would fail.
            if (conditions != null && conditions.size() > 0) {
                for (NewsTab.Condition condition : conditions) {
                    if (condition != null) {
                        mQueryMap.put(condition.getKey(), condition.getValue());
                    }
                }
            }
        }

        public void setSeed(long seed) {
            // Stores the decimal text, e.g. seed 42 becomes "42" under key "seed", replacing any
            // condition that used that key.
            mQueryMap.put("seed", Long.toString(seed));
        }

        public Map<String, String> getQueryMap() {
            // Returns the live backing map, not a copy, so callers' edits change this QueryMap.
            return mQueryMap;
        }
    }
}
