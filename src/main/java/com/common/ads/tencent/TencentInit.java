/*
 * Sets up the Tencent ad SDK for the application and offers a runtime permission request. init
 * reads the app id from the ad info and runs config on the application held by AdsSetUp. On
 * Android P and later it also gives WebView a separate data directory when the code runs outside
 * the main process. config initializes GDTAdSdk and sets the global channel, mediation and
 * preload-adapter options. requestPermission asks only for the permissions that are not yet
 * granted.
 */
package com.common.ads.tencent;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.common.ads.util.AdsInfoBean;
import com.common.ads.util.AdsSetUp;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.vivo.mobilead.util.TTAdManagerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TencentInit {

    public static void init(AdsInfoBean adsInfo){

        String TencentAPP_ID = adsInfo.getAds_appid();
        Log.e("TencentAPP_ID",TencentAPP_ID);
        config(AdsSetUp.getInstance().getApplication(), TencentAPP_ID);

        // From Android P on, WebView cannot share one data directory between processes, so each
        // non-main process gets its own suffix named after that process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(AdsSetUp.getInstance().getApplication());
            // The package name is the default name of the app's main process, and that process
            // keeps WebView's default directory.
            if (!AdsSetUp.getInstance().getApplication().getPackageName().equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
        DemoUtil.setAQueryImageUserAgent();

    }

    /**
     * 使用 SDK 初始化方法进行初始化。
     */
    static void config(Context context, String appId) {
        GDTAdSdk.init(context, appId);

        GlobalSetting.setChannel(1);    //设置渠道参数
        GlobalSetting.setEnableMediationTool(true);
        // Maps the key TT to the class name of TTAdManagerHolder, so the SDK can find that adapter
        // by name.
        Map<String, String> preLoadAdapters = new HashMap<>();
        preLoadAdapters.put("TT", TTAdManagerHolder.class.getName());
        GlobalSetting.setPreloadAdapters(preLoadAdapters);
    }

    private static String getProcessName(Context context) {
        // Returns null for a null context, or when no running process entry matches the current
        // pid.
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    //key permissions
    public static void requestPermission(Activity context) {
        // Runtime permission checks apply only from Android M. On earlier versions the whole block
        // is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> needRequestPermissionList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // The request is made only when at least one permission is missing. It lists just the
            // missing ones and uses request code 0, which is the code the activity's result
            // callback receives.
            if (needRequestPermissionList.size() != 0) {
                String[] permissions = new String[needRequestPermissionList.size()];
                needRequestPermissionList.toArray(permissions);
                ActivityCompat.requestPermissions(context, permissions, 0);
            }
        }
    }


}
