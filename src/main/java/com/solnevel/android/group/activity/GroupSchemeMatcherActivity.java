/*
 * Routes an incoming link to a screen by matching the path of the intent's data URI against a
 * fixed set of patterns. Ids and options come from path segments, query parameters or intent
 * extras. At most one target activity is opened, and this activity finishes itself in every case,
 * so it shows nothing of its own.
 */
package com.solnevel.android.group.activity;

import android.net.Uri;
import android.os.Bundle;

import com.solnevel.android.base.view.BaseSchemeMatcherActivity;
import com.solnevel.android.restfulapi.group.model.BusinessCard;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.AppUtils;

public class GroupSchemeMatcherActivity extends BaseSchemeMatcherActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Uri uri = getIntent().getData();
    // Any parsing failure lands in the empty catch and the link is dropped. Examples are a null
    // URI, a missing query value, or a number too large for an int.
    try {
      String path = uri.getPath();
      if ("/groups/joined".equals(path)) {
        MyGroupListActivity.start(this);
      } else if (path.matches("^/groups/\\d+$")) {
        int groupId = Integer.parseInt(uri.getLastPathSegment());
        String from = uri.getQueryParameter("from");
        GroupFeedListActivity.startWithFrom(this, groupId, from);
      } else if (path.matches("^/posts/\\d+$")) {
        boolean showDrawAds = uri.getBooleanQueryParameter("show_draw_ads", false);
        int postId = Integer.parseInt(uri.getLastPathSegment());
        String srcId = uri.getQueryParameter("highlight_id");
        // A highlight_id query value wins over the intent extra. For example,
        // /posts/42?highlight_id=7 opens post 42 with highlight 7. With neither present, the
        // highlight is 0.
        int highlightId = (srcId != null ? Integer.parseInt(srcId) :
                getIntent().getIntExtra("INTENT_KEY_HIGHLIGHT_ID", 0));
        GroupFeedDetailsActivity.start(this, postId, highlightId, showDrawAds);
      } else if(path.equals("/share")) {
        BusinessCard card = (BusinessCard) getIntent().getSerializableExtra("INTENT_KEY_INTERNAL_REDIRECT_WITH_OBJECT");
        GroupChooseActivity.startForBusinessCard(this, card);
      } else if(path.matches("^/discover")) {
        // String.matches must fit the whole path, so only exactly /discover reaches here. A
        // missing category makes parseInt throw, which the catch absorbs.
        int categoryId = Integer.parseInt(uri.getQueryParameter("category"));
        GroupDiscoverActivity.start(this, categoryId);
      } else if(path.matches("^/home")) {
        String target = uri.getQueryParameter("show_tab");
        Integer tab = null;
        // show_tab maps group to tab 1 and popular to tab 0, ignoring case. Any other value leaves
        // tab null.
        if("group".equalsIgnoreCase(target)) {
          tab = 1;
        } else if("popular".equalsIgnoreCase(target)) {
          tab = 0;
        }
        AppUtils.openMainTab(this, 1, tab);
      } else if(path.matches("^/categories/(\\d+)/groups")) {
        Pattern pattern = Pattern.compile("^/categories/(\\d+)/groups");
        Matcher matcher = pattern.matcher(path);
        if(matcher.find()) {
          int categoryId = Integer.parseInt(matcher.group(1));
          String categoryName = uri.getQueryParameter("category_name");
          String sort = uri.getQueryParameter("sort");
          GroupCategoryDetailsActivity.startById(this, categoryId, sort);
        }
      } else if(path.matches("^/topics/\\d+")) {
        int topicId = Integer.parseInt(uri.getLastPathSegment());
        String sort = uri.getQueryParameter("show_tab");
        // show_tab is forwarded as the sort text. In startWithSort, hot or no value gives sort
        // type 1 and anything else gives 2.
        GroupTopicHomeActivity.startWithSort(this, topicId, sort);
      }
    } catch (Exception ignore) {
    } finally {
      // Runs whether a route matched, nothing matched, or parsing threw.
      finish();
    }
  }
}
