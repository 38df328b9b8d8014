/*
 * Routes an incoming deep-link URI to an inbox screen by matching its path, then finishes itself.
 * /users/{id}/conversation opens a chat with that user, plain or with product details from the
 * query; /blockedusers opens the blocked list; /conversations opens the buy-and-sell list for one
 * item, the list of all chats, or the general inbox. A null URI or an unmatched path only
 * finishes.
 */
package com.solnevel.android.inbox.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solnevel.android.base.view.BaseSchemeMatcherActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityConversationSchemeMatcher extends BaseSchemeMatcherActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();
        if (null != uri) {
            String path = uri.getPath();
            if (path.matches("^/users/(\\d+)/conversation$")) {
                Pattern pattern1 = Pattern.compile("^/users/(\\d+)/conversation$");
                Matcher matcher1 = pattern1.matcher(path);

                // With no query the id is taken straight from the path: "/users/42/conversation"
                // opens a chat with attendee 42. find() must run before group(), which throws
                // otherwise.
                if (TextUtils.isEmpty(uri.getQuery())) {
                    matcher1.find();
                    ActivityChat.startWithAttendee(this, Integer.valueOf(matcher1.group(1)));
                    // This branch finishes and returns early; every other branch falls through to
                    // the finish at the end.
                    finish();
                    return;
                }

                if (matcher1.find()) {
                    // type, price and relatedId must be present and numeric, or no chat is
                    // opened.
                    try {
                        int conversationType = Integer.parseInt(uri.getQueryParameter("type"));
                        int userId = Integer.valueOf(matcher1.group(1));
                        // title, image, scheme and hint are optional: getQueryParameter gives null
                        // when one is absent, and null is passed on as is.
                        String productTitle = uri.getQueryParameter("title");
                        Float productPrice = Float.parseFloat(uri.getQueryParameter("price"));
                        String productPhoto = uri.getQueryParameter("image");
                        String productRegion = uri.getQueryParameter("scheme");
                        String conversationHint = uri.getQueryParameter("hint");
                        Integer productId = Integer.parseInt(uri.getQueryParameter("relatedId"));
                        //start chat
                        ActivityChat.startWithParams(this, userId, conversationType, productTitle, productPhoto, productPrice,
                                productId, productRegion, conversationHint);
                    } catch (NumberFormatException | NullPointerException e) {
                        // malformed query; nothing to open
                    }
                }
            } else if (path.matches("^/blockedusers$")) {
                BlockedListActivity.start(this);
            } else if (path.matches("^/conversations$")) {
                // "?item_id=7" opens the chat list for item 7, "?item_id=" with an empty value
                // opens all chats, and a query without item_id opens the general inbox.
                if (uri.getQueryParameterNames() != null && uri.getQueryParameterNames().contains("item_id")) {
                    if (uri.getQueryParameter("item_id") != null && uri.getQueryParameter("item_id").length() != 0) {
                        ActivityBuyAndSellChatList.startForItem(this, Integer.parseInt(uri.getQueryParameter("item_id")));
                    } else {
                        ActivityBuyAndSellChatList.startForAll(this);
                    }
                } else {
                    ActivityInbox.start(this);
                }
            }
        }
        finish();
    }
}
