package com.evnovex.billing;

/** Variable ids of the billing layouts; the values are the app's, as the app's mapper names them. */
public class BR {
  public static final int _all = 0;

  public static final int familyAccount = 4;

  public static final int isShowDelete = 6;

  public static final int sku = 10;

  public static final int skuDetails = 11;

  public static final int subFragment = 14;

  public static final int viewModel = 17;
}
