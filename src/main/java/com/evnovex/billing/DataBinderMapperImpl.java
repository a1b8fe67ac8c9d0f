package com.evnovex.billing;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evnovex.billing.databinding.FragmentFamilyAccountBindingImpl;
import com.evnovex.billing.databinding.FragmentSubscribeFamilyBindingImpl;
import com.evnovex.billing.databinding.FragmentSubscriptionBindingImpl;
import com.evnovex.billing.databinding.ItemFamilyAccountBindingImpl;
import com.evnovex.billing.databinding.ItemInventoryBindingImpl;
import com.evnovex.billing.databinding.ItemSubInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the billing module's layouts to their binding classes, by R.layout id and by root tag, and
 * maps the module's BR ids to variable names. The app's mapper adds this one as a dependency.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run without gaps from 1, in alphabetical order of layout name; 0 is the miss
   * value of INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_FRAGMENTFAMILYACCOUNT = 1;

  private static final int LAYOUT_FRAGMENTSUBSCRIBEFAMILY = 2;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTION = 3;

  private static final int LAYOUT_ITEMFAMILYACCOUNT = 4;

  private static final int LAYOUT_ITEMINVENTORY = 5;

  private static final int LAYOUT_ITEMSUBINFO = 6;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_family_account, LAYOUT_FRAGMENTFAMILYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscribe_family, LAYOUT_FRAGMENTSUBSCRIBEFAMILY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription, LAYOUT_FRAGMENTSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_family_account, LAYOUT_ITEMFAMILYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inventory, LAYOUT_ITEMINVENTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sub_info, LAYOUT_ITEMSUBINFO);
  }

  /**
   * Returns the binding for a layout with a single root view, or null if layoutId is not one of
   * the six layouts here. It throws if the layout is listed but the view's tag is missing or does
   * not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTFAMILYACCOUNT: {
          if ("layout/fragment_family_account_0".equals(tag)) {
            return new FragmentFamilyAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_family_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSCRIBEFAMILY: {
          if ("layout/fragment_subscribe_family_0".equals(tag)) {
            return new FragmentSubscribeFamilyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscribe_family is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSCRIPTION: {
          if ("layout/fragment_subscription_0".equals(tag)) {
            return new FragmentSubscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFAMILYACCOUNT: {
          if ("layout/item_family_account_0".equals(tag)) {
            return new ItemFamilyAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_family_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVENTORY: {
          if ("layout/item_inventory_0".equals(tag)) {
            return new ItemInventoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_inventory is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBINFO: {
          if ("layout/item_sub_info_0".equals(tag)) {
            return new ItemSubInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sub_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Variant for layouts with several root views; none of this module's layouts has them.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag such as "layout/item_sub_info_0" to its R.layout id; 0 when
   * the tag is null or not one of this module's.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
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
   * The module's variable names under the ids of BR, which are the app's ids for the same names.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.familyAccount, "familyAccount");
      sKeys.put(BR.isShowDelete, "isShowDelete");
      sKeys.put(BR.sku, "sku");
      sKeys.put(BR.skuDetails, "skuDetails");
      sKeys.put(BR.subFragment, "subFragment");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/fragment_family_account_0", R.layout.fragment_family_account);
      sKeys.put("layout/fragment_subscribe_family_0", R.layout.fragment_subscribe_family);
      sKeys.put("layout/fragment_subscription_0", R.layout.fragment_subscription);
      sKeys.put("layout/item_family_account_0", R.layout.item_family_account);
      sKeys.put("layout/item_inventory_0", R.layout.item_inventory);
      sKeys.put("layout/item_sub_info_0", R.layout.item_sub_info);
    }
  }
}
