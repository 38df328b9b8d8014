/*
 * Routes POI links to list, detail and category screens: onCreate matches the whole URI path,
 * builds ConfigItem arguments from query parameters where a list opens, launches the screen and
 * closes itself. Missing or non-numeric numeric parameters end the flow without launching
 * anything.
 */
package com.solnevel.android.poi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.solnevel.android.base.view.BaseSchemeMatcherActivity;
import com.solnevel.android.poi.ui.ActivityPoiClassifyHome;
import com.solnevel.android.poi.ui.ActivityPoiClassifyList;
import com.solnevel.android.poi.ui.ActivityPoiDetail;
import com.solnevel.android.poi.ui.ActivityPoiFlagshipDetail;
import com.solnevel.android.poi.ui.ActivityPoiList;
import com.solnevel.android.restfulapi.poi.model.ConfigItem;

/**
 * scheme匹配
 */
public class ActivityPoiSchemeMatcher extends BaseSchemeMatcherActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String path = uri.getPath();
            if (path.matches("^/pois/\\d+$")) {
                try {
                    // For /pois/17?recommend=true the flagship detail opens with id 17; without
                    // the parameter it defaults to false and the ordinary detail opens. A number
                    // too large for an int makes Integer.valueOf throw, which the empty catch
                    // absorbs before finish runs.
                    boolean recommend = uri.getBooleanQueryParameter("recommend", false);
                    int id = Integer.valueOf(uri.getLastPathSegment());
                    if (recommend) {
                        //跳转精选详情
                        ActivityPoiFlagshipDetail.launch(this, id);
                    } else {
                        //跳转普通
                        ActivityPoiDetail.start(this, id);
                    }
                } catch (Exception e) {
                }
            } else if (path.matches("^/pois")) {
                String name = uri.getQueryParameter("name");
                String key = uri.getQueryParameter("category");
                String childKey = uri.getQueryParameter("child_category");//这是二级目录
                // Both category and name are required; without either a toast is shown and the
                // method returns early, so no list is launched.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "Primary value and name must exist", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                ConfigItem config = new ConfigItem();
                config.setValue(key);
                config.setKey("category");
                config.setName(name);
                config.setBusinessLine(1);
                ConfigItem childConfig = null;
                //二级目录
                if (!TextUtils.isEmpty(childKey)) {
                    childConfig = new ConfigItem();
                    childConfig.setKey("category");
                    childConfig.setValue(childKey);
                    childConfig.setBusinessLine(1);
                }
                ActivityPoiList.start(this, config, childConfig);
            } else if (path.matches("^/recommend/pois")) {
                //跳转到CLASSIFY LIST
                String name = uri.getQueryParameter("name");
                String categoryId = uri.getQueryParameter("category_id");
                
                //过滤条件
                String filterKey = uri.getQueryParameter("filter_key");
                String filterValue = uri.getQueryParameter("filter_value");
                
                ConfigItem config = new ConfigItem();
                config.setName(name);
                config.setKey("category");
                // Here the value field is set from name, and the numeric category_id is stored
                // separately as the id below.
                config.setValue(name);
                try {
                    // A missing category_id reaches Integer.valueOf as null, which throws
                    // NumberFormatException just like non-numeric text, so the screen closes
                    // without launching.
                    config.setId(Integer.valueOf(categoryId));
                } catch (NumberFormatException ignored) {
                    //参数有缺失
                    finish();
                    return;
                }
                
                //filter标签
                ConfigItem filter = new ConfigItem();
                filter.setKey(filterKey);
                filter.setValue(filterValue);
                
                ActivityPoiClassifyList.launchClassifyList(this, config, filter);
            } else if (path.matches("^/recommend/pois/home")) {
                try {
                    String name = uri.getQueryParameter("name");
                    String value = uri.getQueryParameter("category_id");
                    // Same rule as above: category_id must parse as an int, otherwise nothing
                    // opens.
                    int id = Integer.valueOf(value);
                    ActivityPoiClassifyHome.start(this, name, id);
                } catch (NumberFormatException ignored) {
                    //参数有缺失
                    finish();
                    return;
                }
            }
        }
        finish();
    }
}
