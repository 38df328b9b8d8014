/*
 * Data binding mapper for this module. It lists three dependent mappers, maps BR ids 0 to 15 to
 * property names, and holds empty layout and tag tables. Since both tables are empty,
 * getDataBinder can only return null and getLayoutId can only return 0.
 */
package com.solnevel.lottery;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray tagRequiredViews;

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the three mappers added below.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.solnevel.android.restfulapi.library.DataBinderMapperImpl());
    result.add(new com.solnevel.android.uikit.DataBinderMapperImpl());
    return result;
  }

  private static final class BrIdNames {
    /**
     * convertBrIdToString returns null for any id missing here, such as 16 or -1, because
     * SparseArray.get returns null for absent keys.
     */
    static final SparseArray<String> names = new SparseArray<String>(16);

    static {
      names.put(0, "_all");
      names.put(1, "advantages");
      names.put(2, "description");
      names.put(3, "employmentType");
      names.put(4, "expireDate");
      names.put(5, "location");
      names.put(6, "maxSalary");
      names.put(7, "minSalary");
      names.put(8, "requireEducation");
      names.put(9, "requireExperience");
      names.put(10, "requireIcTypes");
      names.put(11, "requireLanguages");
      names.put(12, "salaryNegotiable");
      names.put(13, "salaryPeriod");
      names.put(14, "subCategory");
      names.put(15, "title");
    }
  }

  private static final class LayoutIdMap {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so with an empty table this check never
    // throws.
    if(tagRequiredViews.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    if(tagRequiredViews.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    } else {
      return null;
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int id) {
    String tmpVal = BrIdNames.names.get(id);
    return tmpVal;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    // A missing tag returns 0 instead of unboxing null, which would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  static {
    // The static initializer runs on class load, so the table exists before any instance method
    // reads it.
    tagRequiredViews = new SparseIntArray(0);
  }
}
