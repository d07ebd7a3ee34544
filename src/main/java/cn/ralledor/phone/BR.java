package cn.ralledor.phone;

/**
 * Variable ids of the app's binding layouts, as the data-binding compiler numbers them (the
 * names DataBinderMapperImpl reports for each id).
 */
public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int data = 2;

  public static final int isOrder = 3;

  public static final int item = 4;
}
