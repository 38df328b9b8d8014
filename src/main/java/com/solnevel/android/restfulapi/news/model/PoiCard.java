/*
 * Holds one point-of-interest card as a key paired with HTML content, with a copy constructor that
 * takes over both references and a validity check requiring each to be present.
 */
package com.solnevel.android.restfulapi.news.model;

import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * POI (points of interest) card model.
 */
@Getter
@EqualsAndHashCode
@ToString
public class PoiCard extends DataModel {

    String key;
    String htmlContent;

    private static final long serialVersionUID = 8532587926509224660L;

    // no-arg constructor
    public PoiCard() {
    }

    public PoiCard(String key, String htmlContent) {
        this.key = key;
        this.htmlContent = htmlContent;
    }

    // copy-constructor
    public PoiCard(PoiCard card) {
        this.key = card.key;
        this.htmlContent = card.htmlContent;
    }

    @Override
    public boolean isValid() {
        // Valid only when both strings are non-null and non-empty; the fields are package-private,
        // so same-package code can also change them.
        return !(TextUtils.isEmpty(key) || TextUtils.isEmpty(htmlContent));
    }
}
