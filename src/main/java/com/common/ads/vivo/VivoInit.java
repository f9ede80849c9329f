/*
 * Static setup helpers for the vivo ad SDK. init starts VivoAdManager with the app id from the
 * bean and the application held by AdsSetUp, then turns on navigation bar repair.
 * requestPermission asks at runtime for phone-state and storage permissions that are not yet
 * granted.
 */
package com.common.ads.vivo;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.common.ads.util.AdsInfoBean;
import com.common.ads.util.AdsSetUp;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.ArrayList;
import java.util.List;

public class VivoInit {

    //初始化ad sdk
    public static void init(AdsInfoBean bean) {
        String vivo_app_id = bean.getAds_appid();
        Log.e("VIVOAPP_ID", vivo_app_id);
        // Both callback bodies are empty, so nothing here waits for or reports the result of
        // initialization.
        VivoAdManager.getInstance().init(AdsSetUp.getInstance().getApplication(), vivo_app_id, new VInitCallback() {
            @Override
            public void suceess() {

            }

            @Override
            public void failed(@NonNull VivoAdError vivoAdError) {

            }
        });
        //如果您的app存在控制底部虚拟键显示
        VivoAdManager.getInstance().repairNavigationBar(true);

    }


    public static void requestPermission(Activity activity){
        // Runtime permission requests exist only from API 23; on older devices nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // The system dialog appears only if at least one permission is missing; the result
            // goes to the activity's permission-result callback with request code 0.
            if (permissionList.size() != 0) {
                String[] permissions = new String[permissionList.size()];
                permissionList.toArray(permissions);
                ActivityCompat.requestPermissions(activity, permissions,0);
            }
        }
    }



}
