/*
 * Holds the parsed ad configuration and starts the platforms and the ad manager once the needed
 * inputs are present, in whatever order they arrive. setUp supplies the JSON, setMainActivity the
 * activity, and initAds the go-ahead to start SDKs, and each of these calls retries the gated
 * steps. initAdsPlatform needs initAds and setUp, then runs each platform's Init class once on the
 * main thread. setAdsPlatform needs a main activity and at least one bean, then hands the full
 * bean list to AdsManager once on the UI thread.
 */
package com.common.ads.util;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.common.ads.AdsManager;
import com.common.ads.AdsPlatform;
import com.common.ads.googleplay.GoogleplayInit;
import com.common.ads.pangle.PangleInit;
import com.common.ads.tencent.TencentInit;
import com.common.ads.vivo.VivoInit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsSetUp {
    private static AdsSetUp instance;

    public static AdsSetUp getInstance() {
        if (instance == null) {
            instance = new AdsSetUp();
        }
        return instance;
    }

    private Application context;

    public void setApplication(Application applicationContext){
        context = applicationContext;
    }
    public Application getApplication(){
        return context;
    }
    private Activity mainActivity;
    public void setMainActivity(Activity activity){
        mainActivity = activity;
        setAdsPlatform();
        // Unlike the bean list, the activity is passed to AdsManager on every call.
        AdsManager.getInstance(mainActivity).setMainActivity(mainActivity);
    }
    private synchronized void setAdsPlatform(){
        if(isSetAdsPlatforms) return;
        if (mainActivity == null || adsBeans.size()<=0) return;
        isSetAdsPlatforms = true;
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsManager.getInstance(mainActivity).setAdsInfos(adsBeans);
            }
        });
    }
    private ArrayList<AdsInfoBean> adsBeans = new ArrayList<>();
    /**
     * Keeps one bean per platform, the first one seen in the JSON. It decides which SDKs are
     * initialised, while adsBeans keeps every entry.
     */
    private HashMap<AdsPlatform, AdsInfoBean> adsPlatforms = new HashMap<>();
    boolean isSetAdsPlatforms = false;

    public void setUp(Application context, String jsonStr, boolean isLoad) {
        this.context = context;
        try {
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i<array.length(); ++i){
                Object obj = array.get(i);
                // Entries that are not objects, or that pareJson turns into null, are skipped. A
                // JSONException stops parsing but keeps the beans already added.
                if(obj instanceof JSONObject){
                    AdsInfoBean bean = AdsInfoBean.pareJson((JSONObject) obj);
                    if(bean != null){
                        adsBeans.add(bean);
                        if(adsPlatforms.get(bean.getAds_platform()) == null){
                            adsPlatforms.put(bean.getAds_platform(),bean);
                        }
                    }
                }
            }
        } catch (JSONException e) {

        }
        // Marked even when nothing parsed, so platform init may still run with an empty map.
        // setAdsPlatform stays blocked until a bean exists.
        isDownJson = true;
        initAdsPlatform();
        setAdsPlatform();
    }

    private boolean canInitAds = false;
    private boolean isDownJson = false;
    private boolean isInitAds = false;
    public interface InitAdsListener{
        public void initfinish();
    }
    InitAdsListener initListener;
    private boolean isInitFinish = false;
    public void initAds(InitAdsListener listener){
        initListener = listener;
        canInitAds = true;
        // A later caller, such as a relaunched boot screen, is told at once when init has finished.
        if(isInitFinish && listener != null) listener.initfinish();
        initAdsPlatform();
    }

    private synchronized void initAdsPlatform(){
            // Runs once, and only after both initAds and setUp. It is synchronized because setUp
            // arrives on the download thread while initAds comes from the caller's thread.
            if(!canInitAds || !isDownJson || isInitAds) return;
            isInitAds = true;
            if(initListener != null){
                // The listener is told 2 s after init is posted, not when the platform SDKs report
                // done. A listener set before then replaces the earlier one.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        isInitFinish = true;
                        if(initListener != null)initListener.initfinish();
                    }
                }, 2000);
            }
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {

                    // Platforms with no matching case are ignored. HashMap order means the init
                    // order across platforms is not fixed.
                    for (Map.Entry<AdsPlatform, AdsInfoBean> entry : adsPlatforms.entrySet()) {
                        AdsInfoBean info = entry.getValue();
                        switch (info.getAds_platform()) {
                            case PANGLE:
                                PangleInit.init(info);
                                break;
                            case GOOGLEPLAY:
                                GoogleplayInit.init(info);
                                break;
                            case VIVO:
                                VivoInit.init(info);
                                break;
                            case TENCENT:
                                TencentInit.init(info);
                                break;
                        }
                    }
                }
            });
    }
}
