/*
 * Assembles the ad request header as "pairs|accepted ids|installer", with pairs joined by ";" and
 * each pair written as "type,id". addSource may be called any number of times, but
 * setAcceptSources must run before build.
 */
package com.solnevel.android.ads.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class HeaderBuilder {
    private final List<SourcePair> sources = new ArrayList<>();
    private String acceptSources;

    /**
     * 构造并返回一个可以放进 HTTP Header 的字符串。
     *
     * @param context 上下文
     * @return 实际用在请求 Header 中的字符串
     */
    public String build(Context context) {
        if (acceptSources == null)
            throw new IllegalStateException("You should set accept sources before getting encoded header");

        // Example: pairs ("news","top") and ("news","side"), accepted ids "1,3,5,6" and no
        // installer give "news,top;news,side|1,3,5,6|unknown". With no pairs, the first field is
        // empty.
        return String.format(Locale.getDefault(), "%s|%s|%s", TextUtils.join(";", sources),
                acceptSources, AdConfigHelper.getCarrierName(context));
    }

    public void addSource(@NonNull String area, @NonNull String elementId) {
        sources.add(new SourcePair(area, elementId));
    }

    public void setAcceptSources(@NonNull Context context) {
        acceptSources = AcceptedAdSources.buildAcceptSources(context);
    }

    public static class SourcePair {
        private final String sourceType;
        private final String sourceId;

        public SourcePair(String sourceType, String sourceId) {
            this.sourceType = sourceType;
            this.sourceId = sourceId;
        }

        @NonNull
        @Override
        public String toString() {
            return String.format(Locale.getDefault(), "%s,%s", sourceType, sourceId);
        }
    }
}
