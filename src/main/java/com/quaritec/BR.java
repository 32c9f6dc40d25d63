package com.quaritec;

public class BR {
  /**
   * Variable ids matched in setVariable; each must stay distinct.
   */
  public static final int _all = 0;

  public static final int clickListener = 1;

  public static final int data = 2;

  public static final int viewModel = 3;
}
