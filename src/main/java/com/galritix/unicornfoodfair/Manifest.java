/*
 * Holds custom permission name strings, each prefixed with the application id, for code that
 * declares or checks them.
 */
package com.galritix.unicornfoodfair;

public final class Manifest {
  public static final class permission {
    public static final String KW_SDK_BROADCAST = "com.crazyailinfood.unicorncakepop.permission.KW_SDK_BROADCAST";
    /**
     * 自定义权限
     */
    public static final String TT_PANGOLIN = "com.crazyailinfood.unicorncakepop.openadsdk.permission.TT_PANGOLIN";
  }
}
