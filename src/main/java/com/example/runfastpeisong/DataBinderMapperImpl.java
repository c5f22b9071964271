/*
 * Maps Android layout resource ids to the view-binding classes of this module, so the data-binding
 * runtime can turn an inflated root view into its typed binding. A layout resource id is first
 * mapped to a small internal number, which picks a switch case. That case then checks the root
 * view's tag string before building the binding. The nested lookup classes answer the reverse
 * questions: layout id from tag, and variable name from numeric id. Layouts this mapper does not
 * know are left to the three mappers returned from collectDependencies.
 */
package com.example.runfastpeisong;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.runfastpeisong.databinding.FragmentMineDefaultBindingImpl;
import com.example.runfastpeisong.databinding.FragmentMineKdBindingImpl;
import com.example.runfastpeisong.databinding.FragmentMineWzBindingImpl;
import com.example.runfastpeisong.databinding.ItemCalendarViewBindingImpl;
import com.example.runfastpeisong.databinding.ItemCommonViewMenuPopBindingImpl;
import com.example.runfastpeisong.databinding.ItemExceptionNorBindingImpl;
import com.example.runfastpeisong.databinding.ItemInsuranceRecordBindingImpl;
import com.example.runfastpeisong.databinding.ItemLoginDeviceBindingImpl;
import com.example.runfastpeisong.databinding.ItemMainViewTopPopBindingImpl;
import com.example.runfastpeisong.databinding.ItemMainWaitOrderBindingImpl;
import com.example.runfastpeisong.databinding.ItemPopCommonViewCenterBindingImpl;
import com.example.runfastpeisong.databinding.ItemSearchAddress2BindingImpl;
import com.example.runfastpeisong.databinding.ItemSearchTypeMenuPopBindingImpl;
import com.example.runfastpeisong.databinding.ItemTagSingleSelectViewBindingImpl;
import com.example.runfastpeisong.databinding.ItemTagSingleSelectViewNewBindingImpl;
import com.example.runfastpeisong.databinding.ItemZhuandanBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 16 and start at 1 on purpose, because SparseIntArray.get
   * returns 0 for a missing key, so 0 can mean "not a layout of this module".
   */
  private static final int LAYOUT_FRAGMENTMINEDEFAULT = 1;

  private static final int LAYOUT_FRAGMENTMINEKD = 2;

  private static final int LAYOUT_FRAGMENTMINEWZ = 3;

  private static final int LAYOUT_ITEMCALENDARVIEW = 4;

  private static final int LAYOUT_ITEMCOMMONVIEWMENUPOP = 5;

  private static final int LAYOUT_ITEMEXCEPTIONNOR = 6;

  private static final int LAYOUT_ITEMINSURANCERECORD = 7;

  private static final int LAYOUT_ITEMLOGINDEVICE = 8;

  private static final int LAYOUT_ITEMMAINVIEWTOPPOP = 9;

  private static final int LAYOUT_ITEMMAINWAITORDER = 10;

  private static final int LAYOUT_ITEMPOPCOMMONVIEWCENTER = 11;

  private static final int LAYOUT_ITEMSEARCHADDRESS2 = 12;

  private static final int LAYOUT_ITEMSEARCHTYPEMENUPOP = 13;

  private static final int LAYOUT_ITEMTAGSINGLESELECTVIEW = 14;

  private static final int LAYOUT_ITEMTAGSINGLESELECTVIEWNEW = 15;

  private static final int LAYOUT_ITEMZHUANDAN = 16;

  /**
   * Keyed by the real R.layout id, valued by the internal numbers above; the capacity of 16
   * matches the sixteen put calls below, and each internal number needs exactly one entry here and
   * one case in getDataBinder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Filled once in the class's static initializer, before any lookup can run, so the table is
    // read-only afterwards.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine_default, LAYOUT_FRAGMENTMINEDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine_kd, LAYOUT_FRAGMENTMINEKD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine_wz, LAYOUT_FRAGMENTMINEWZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_calendar_view, LAYOUT_ITEMCALENDARVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_common_view_menu_pop, LAYOUT_ITEMCOMMONVIEWMENUPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_exception_nor, LAYOUT_ITEMEXCEPTIONNOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_insurance_record, LAYOUT_ITEMINSURANCERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_login_device, LAYOUT_ITEMLOGINDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_view_top_pop, LAYOUT_ITEMMAINVIEWTOPPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_wait_order, LAYOUT_ITEMMAINWAITORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pop_common_view_center, LAYOUT_ITEMPOPCOMMONVIEWCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_address_2, LAYOUT_ITEMSEARCHADDRESS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_type_menu_pop, LAYOUT_ITEMSEARCHTYPEMENUPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tag_single_select_view, LAYOUT_ITEMTAGSINGLESELECTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tag_single_select_view_new, LAYOUT_ITEMTAGSINGLESELECTVIEWNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zhuandan, LAYOUT_ITEMZHUANDAN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here, which skips all checks and reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The layout's root view carries a tag naming its layout and variant; the tag decides
      // whether the view really came from the expected layout file.
      final Object tag = view.getTag();
      // A mapped layout whose root has no tag fails fast rather than returning null, so the caller
      // sees the problem at bind time.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with exactly one string and builds one binding class. For
      // example, R.layout.item_zhuandan maps to 16, and the case for 16 accepts only
      // "layout/item_zhuandan_0" and returns an ItemZhuandanBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMINEDEFAULT: {
          // equals is called on the literal, so a non-String tag simply fails the comparison
          // instead of throwing a ClassCastException.
          if ("layout/fragment_mine_default_0".equals(tag)) {
            return new FragmentMineDefaultBindingImpl(component, view);
          }
          // A tag naming a different layout or variant (for example one ending in "_1") is
          // rejected with the received tag in the message, to help trace which view was passed in.
          throw new IllegalArgumentException("The tag for fragment_mine_default is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINEKD: {
          if ("layout/fragment_mine_kd_0".equals(tag)) {
            return new FragmentMineKdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine_kd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINEWZ: {
          if ("layout/fragment_mine_wz_0".equals(tag)) {
            return new FragmentMineWzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine_wz is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCALENDARVIEW: {
          if ("layout/item_calendar_view_0".equals(tag)) {
            return new ItemCalendarViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_calendar_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONVIEWMENUPOP: {
          if ("layout/item_common_view_menu_pop_0".equals(tag)) {
            return new ItemCommonViewMenuPopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_common_view_menu_pop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXCEPTIONNOR: {
          if ("layout/item_exception_nor_0".equals(tag)) {
            return new ItemExceptionNorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_exception_nor is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINSURANCERECORD: {
          if ("layout/item_insurance_record_0".equals(tag)) {
            return new ItemInsuranceRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_insurance_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOGINDEVICE: {
          if ("layout/item_login_device_0".equals(tag)) {
            return new ItemLoginDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_login_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINVIEWTOPPOP: {
          if ("layout/item_main_view_top_pop_0".equals(tag)) {
            return new ItemMainViewTopPopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_view_top_pop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINWAITORDER: {
          if ("layout/item_main_wait_order_0".equals(tag)) {
            return new ItemMainWaitOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_wait_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPCOMMONVIEWCENTER: {
          if ("layout/item_pop_common_view_center_0".equals(tag)) {
            return new ItemPopCommonViewCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pop_common_view_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHADDRESS2: {
          if ("layout/item_search_address_2_0".equals(tag)) {
            return new ItemSearchAddress2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_address_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHTYPEMENUPOP: {
          if ("layout/item_search_type_menu_pop_0".equals(tag)) {
            return new ItemSearchTypeMenuPopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_type_menu_pop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTAGSINGLESELECTVIEW: {
          if ("layout/item_tag_single_select_view_0".equals(tag)) {
            return new ItemTagSingleSelectViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tag_single_select_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTAGSINGLESELECTVIEWNEW: {
          if ("layout/item_tag_single_select_view_new_0".equals(tag)) {
            return new ItemTagSingleSelectViewNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tag_single_select_view_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMZHUANDAN: {
          if ("layout/item_zhuandan_0".equals(tag)) {
            return new ItemZhuandanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_zhuandan is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, leaving the runtime free
    // to ask the dependency mappers next.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same 0-means-unknown rule as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked, and only for presence: a missing tag throws, but no
      // case builds a multi-root binding.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every input that does not throw ends here, so this overload always returns null for this
    // module's layouts.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 rather than throwing, matching the "unknown layout" result.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for tags not listed in InnerLayoutIdLookup. That null is turned
    // into 0 below before unboxing, which would otherwise throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 2, so callers must accept a null name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added; the runtime can use them to resolve layouts and
    // variable ids this class does not list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding variable names in a nested class, so the table is created only when
   * convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is "_all", the name used for a change of every variable; ids 1 and 2 name the two
      // variables this module's layouts declare.
      sKeys.put(0, "_all");
      sKeys.put(1, "clickHelper");
      sKeys.put(2, "loginDeviceBean");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the tag string instead of by the internal
   * number; its keys must stay identical to the strings tested in getDataBinder, or getLayoutId
   * and getDataBinder would disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/fragment_mine_default_0", R.layout.fragment_mine_default);
      sKeys.put("layout/fragment_mine_kd_0", R.layout.fragment_mine_kd);
      sKeys.put("layout/fragment_mine_wz_0", R.layout.fragment_mine_wz);
      sKeys.put("layout/item_calendar_view_0", R.layout.item_calendar_view);
      sKeys.put("layout/item_common_view_menu_pop_0", R.layout.item_common_view_menu_pop);
      sKeys.put("layout/item_exception_nor_0", R.layout.item_exception_nor);
      sKeys.put("layout/item_insurance_record_0", R.layout.item_insurance_record);
      sKeys.put("layout/item_login_device_0", R.layout.item_login_device);
      sKeys.put("layout/item_main_view_top_pop_0", R.layout.item_main_view_top_pop);
      sKeys.put("layout/item_main_wait_order_0", R.layout.item_main_wait_order);
      sKeys.put("layout/item_pop_common_view_center_0", R.layout.item_pop_common_view_center);
      sKeys.put("layout/item_search_address_2_0", R.layout.item_search_address_2);
      sKeys.put("layout/item_search_type_menu_pop_0", R.layout.item_search_type_menu_pop);
      sKeys.put("layout/item_tag_single_select_view_0", R.layout.item_tag_single_select_view);
      sKeys.put("layout/item_tag_single_select_view_new_0", R.layout.item_tag_single_select_view_new);
      sKeys.put("layout/item_zhuandan_0", R.layout.item_zhuandan);
    }
  }
}
