package com.galritix.unicornfoodfair;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.crazyailinfood.unicorncakepop";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "HUAWEI";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "1.1";
}
