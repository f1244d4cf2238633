package com.eldedor.app.decor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norvonia.togo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 111;
  public static final String VERSION_NAME = "6.7.1";
  public static final boolean GIOENABLE = true;
  public static final String CHANNEL = "huawei";
}
