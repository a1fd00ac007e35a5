/*
 * Resolves data-binding objects for three of the app's layouts. A layout resource id is first
 * turned into a small local code through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must then
 * equal "layout/<name>_0" before the matching binding class is built. getLayoutId works the other
 * way, from tag to resource id, and layouts it does not know give null. collectDependencies hands
 * the library's base-adapter mapper to the framework so that its bindings can be resolved too.
 */
package com.mibero.wticabs;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mibero.wticabs.databinding.DutyDetailLayoutBindingImpl;
import com.mibero.wticabs.databinding.ProfileDetailLayoutBindingImpl;
import com.mibero.wticabs.databinding.UpcomingDutiesLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DUTYDETAILLAYOUT = 1;

  private static final int LAYOUT_PROFILEDETAILLAYOUT = 2;

  private static final int LAYOUT_UPCOMINGDUTIESLAYOUT = 3;

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and the checks
   * below treat 0 as none of these layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.duty_detail_layout, LAYOUT_DUTYDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_detail_layout, LAYOUT_PROFILEDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upcoming_duties_layout, LAYOUT_UPCOMINGDUTIESLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A root view without a tag cannot be matched to a layout variant, so it raises an error
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DUTYDETAILLAYOUT: {
          // Example: a view inflated from duty_detail_layout and tagged
          // "layout/duty_detail_layout_0" gets a DutyDetailLayoutBindingImpl, and any other tag
          // throws.
          if ("layout/duty_detail_layout_0".equals(tag)) {
            return new DutyDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for duty_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEDETAILLAYOUT: {
          if ("layout/profile_detail_layout_0".equals(tag)) {
            return new ProfileDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_UPCOMINGDUTIESLAYOUT: {
          if ("layout/upcoming_duties_layout_0".equals(tag)) {
            return new UpcomingDutiesLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for upcoming_duties_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, which is not a valid resource id.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, named "_all", is registered, so any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * These nested holder classes are not initialised until a lookup method first touches them.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/duty_detail_layout_0", com.mibero.wticabs.R.layout.duty_detail_layout);
      sKeys.put("layout/profile_detail_layout_0", com.mibero.wticabs.R.layout.profile_detail_layout);
      sKeys.put("layout/upcoming_duties_layout_0", com.mibero.wticabs.R.layout.upcoming_duties_layout);
    }
  }
}
