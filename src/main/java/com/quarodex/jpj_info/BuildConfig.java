package com.quarodex.jpj_info;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quarodex.jpj_info";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1121;
  public static final String VERSION_NAME = "4.0.4";
}
