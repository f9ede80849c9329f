package com.common.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AdsUitl {

    /**
     * Reads an application meta-data entry of the manifest as text, or null when it is missing.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get(key) == null)
                return null;
            return info.metaData.get(key).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
