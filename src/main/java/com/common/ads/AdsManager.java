package com.common.ads;

import android.app.Activity;
import android.content.Context;

import com.common.ads.pangle.PangleRewaredAds;
import com.common.ads.pangle.PangleSplashAds;
import com.common.ads.tencent.TencentBannerAds;
import com.common.ads.tencent.TencentInterstitialAds;
import com.common.ads.tencent.TencentRewaredAds;
import com.common.ads.tencent.TencentSplashAds;
import com.common.ads.util.AdsInfoBean;
import com.common.ads.vivo.VivoBannerAds;
import com.common.ads.vivo.VivoInterstitialAds;
import com.common.ads.vivo.VivoRewaredAds;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lazy singleton that builds the configured ad objects on the main activity and hands out one
 * adapter per ad type.
 */
public class AdsManager {
    private static AdsManager instance;
    private Activity mainActivity;
    private ArrayList<AdsInfoBean> adsInfos = new ArrayList<>();
    private final HashMap<AdsType, AdsAdapter> adsAdapters = new HashMap<>();

    /**
     * context may be null (BootActivity asks before any game activity exists); the ads are built
     * on the activity given to setMainActivity.
     */
    public static AdsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void setMainActivity(Activity activity) {
        mainActivity = activity;
    }

    public void setAdsInfos(ArrayList<AdsInfoBean> infos) {
        adsInfos = infos;
    }

    /**
     * For each type in mask, builds the ads of its beans on the main activity, replacing what an
     * earlier setup built for that type. A type with no ad has no adapter.
     */
    public void setup(int mask) {
        if (mainActivity == null)
            return;
        for (AdsType type : AdsType.values()) {
            if ((mask & type.value) == 0)
                continue;
            AdsAdapter adapter = type == AdsType.REWARD ? new RewaredAdsAdapter() : new AdsAdapter();
            for (AdsInfoBean bean : adsInfos) {
                if (bean.getAds_type() == type) {
                    AILINAds ads = createAds(bean);
                    if (ads != null)
                        adapter.addAds(ads);
                }
            }
            if (adapter.adsList.isEmpty())
                adsAdapters.remove(type);
            else
                adsAdapters.put(type, adapter);
        }
    }

    /**
     * The game's setup call. It was the native bridge's entry; the game has no native part, so it
     * does what setup does.
     */
    public void setUpWithJni(int mask) {
        setup(mask);
    }

    public void preLoadAds(AdsType type) {
        AdsAdapter adapter = getAds(type);
        if (adapter != null)
            adapter.preload();
    }

    public AdsAdapter getAds(AdsType type) {
        return adsAdapters.get(type);
    }

    /**
     * The class for the bean's platform and type, or null where the platform has none (Google
     * ads are only started).
     */
    private AILINAds createAds(AdsInfoBean bean) {
        switch (bean.getAds_platform()) {
            case VIVO:
                switch (bean.getAds_type()) {
                    case BANNER:
                        return new VivoBannerAds(mainActivity, bean);
                    case INTERSTITIAL:
                        return new VivoInterstitialAds(mainActivity, bean);
                    case REWARD:
                        return new VivoRewaredAds(mainActivity, bean);
                }
                break;
            case TENCENT:
                switch (bean.getAds_type()) {
                    case BANNER:
                        return new TencentBannerAds(mainActivity, bean);
                    case INTERSTITIAL:
                        return new TencentInterstitialAds(mainActivity, bean);
                    case REWARD:
                        return new TencentRewaredAds(mainActivity, bean);
                    case SPLASH:
                        return new TencentSplashAds(mainActivity, bean);
                }
                break;
            case PANGLE:
                switch (bean.getAds_type()) {
                    case REWARD:
                        return new PangleRewaredAds(mainActivity, bean);
                    case SPLASH:
                        return new PangleSplashAds(mainActivity, bean);
                }
                break;
        }
        return null;
    }
}
