/*
 * Data-binding mapper for this module that registers no layouts of its own. It hands binding work
 * to the base adapters mapper listed in collectDependencies, maps binding id 0 to "_all", and
 * resolves layout tags through an empty table.
 */
package com.solnevel.android.uikit;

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
  private static final SparseIntArray emptyTags = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> required_result = new ArrayList<DataBinderMapper>(1);
    required_result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return required_result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String localizedName = BrIdHolder.brIds.get(localId);
    return localizedName;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // emptyTags holds no entries, and SparseIntArray.get yields 0 for a missing key. So the tag
    // check never fires, and this returns null for every layout.
    int tag = emptyTags.get(layoutId);
    if (tag > 0) {
      if(view.getTag() == null) { throw new RuntimeException("view must have a tag"); }
    }
    
return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int layoutId) {
    // A null or empty view array returns null before the first element is read.
    if(view == null || view.length == 0) { return null; }
    int tag = emptyTags.get(layoutId);
    if (tag > 0) {
      if(view[0].getTag() == null) { throw new RuntimeException("view must have a tag"); }
    }
    
return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Tags not in the map give 0, and here that is every tag. The lookup's null result is turned
    // into 0 before unboxing.
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class BrIdHolder {
    static final SparseArray<String> brIds = new SparseArray<String>(1);

    static {
      brIds.put(0, "_all");
    }
  }

  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
