/*
 * Turns URL-encoded JSON into a list of AdConfig. Empty input, or any IOException (including an
 * unsupported encoding from URLDecoder), yields null rather than an empty list.
 */
package com.solnevel.android.ads.utils;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solnevel.android.restfulapi.ad.model.AdConfig;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;

import app.util.JsonUtils;

public class AdConfigParser {

    public static List<AdConfig> parseAdConfigs(String urlEncoded) {
        if (!TextUtils.isEmpty(urlEncoded)) {
            try {
                String decoded = URLDecoder.decode(urlEncoded, "UTF-8");
                return JsonUtils.fromJson(decoded, new TypeReference<List<AdConfig>>() {});
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }
}
