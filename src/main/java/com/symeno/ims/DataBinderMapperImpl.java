/*
 * Maps the app's four data-bound layouts to their binding classes. getDataBinder turns a layout
 * resource id into a local number from 1 to 4, checks the root view's tag and builds the matching
 * binding. getLayoutId goes the other way, from a tag string to a layout id. convertBrIdToString
 * turns a BR id into its variable name. The two inner holder classes fill their tables in static
 * blocks, so each table is built on its first use.
 */
package com.symeno.ims;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.symeno.ims.databinding.ActivityApplyAnchorBindingImpl;
import com.symeno.ims.databinding.FragmentLoginBindingImpl;
import com.symeno.ims.databinding.FragmentMineBindingImpl;
import com.symeno.ims.databinding.FragmentOnetooneBindingImpl;
import java.util.HashMap;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYAPPLYANCHOR = 1;

  private static final int LAYOUT_FRAGMENTLOGIN = 2;

  private static final int LAYOUT_FRAGMENTMINE = 3;

  private static final int LAYOUT_FRAGMENTONETOONE = 4;

  /**
   * Keys are R.layout ids and values are the local numbers 1 to 4; a missing key reads as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.symeno.ims.R.layout.activity_apply_anchor, LAYOUT_ACTIVITYAPPLYANCHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.symeno.ims.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.symeno.ims.R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.symeno.ims.R.layout.fragment_onetoone, LAYOUT_FRAGMENTONETOONE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a layout that isn't listed, so the check below sends such
    // layouts to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must exactly equal "layout/<layout name>_0". A null tag throws RuntimeException,
      // and any other tag throws IllegalArgumentException naming the layout and the tag it
      // received.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPPLYANCHOR: {
          if ("layout/activity_apply_anchor_0".equals(tag)) {
            return new ActivityApplyAnchorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_apply_anchor is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONETOONE: {
          if ("layout/fragment_onetoone_0".equals(tag)) {
            return new FragmentOnetooneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onetoone is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not handle the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has several root views, so this overload returns null for every input.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, as does an unknown tag; "layout/fragment_login_0" gives
    // R.layout.fragment_login.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for ids outside 0 to 13; for example, 13 gives "vm".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * Initial capacity 14 matches the number of BR ids.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "anchor");
      sKeys.put(3, "banner");
      sKeys.put(4, "bean");
      sKeys.put(5, "call");
      sKeys.put(6, "callback");
      sKeys.put(7, "chat");
      sKeys.put(8, "click");
      sKeys.put(9, "listener");
      sKeys.put(10, "post");
      sKeys.put(11, "state");
      sKeys.put(12, "user");
      sKeys.put(13, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder compares against.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_apply_anchor_0", com.symeno.ims.R.layout.activity_apply_anchor);
      sKeys.put("layout/fragment_login_0", com.symeno.ims.R.layout.fragment_login);
      sKeys.put("layout/fragment_mine_0", com.symeno.ims.R.layout.fragment_mine);
      sKeys.put("layout/fragment_onetoone_0", com.symeno.ims.R.layout.fragment_onetoone);
    }
  }
}
