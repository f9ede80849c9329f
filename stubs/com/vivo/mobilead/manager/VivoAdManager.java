// Stand-in for the vivo ad SDK's manager (no ad network here): it keeps the app id. The vivo
// stand-ins answer through standin.StandInAds.
package com.vivo.mobilead.manager;

import android.app.Application;

import standin.StandInAds;

public class VivoAdManager {
    private static final VivoAdManager instance = new VivoAdManager();
    private String appId;

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Application application, String appId, final VInitCallback callback) {
        this.appId = appId;
        StandInAds.post(callback::suceess, 0);
    }

    /** No ad activity of its own here, so no navigation bar to repair. */
    public void repairNavigationBar(boolean repair) {
    }

    public String getAppId() {
        return appId;
    }
}
