/*
 * Main game screen, a Cocos2d-x activity that BootActivity starts after consent, permissions and
 * the splash ad. onCreate registers a receiver for "action.exit" (the broadcast BootActivity sends
 * when the user declines) that finishes this screen and ends the process. onDestroy removes that
 * receiver. onCreate then prepares the native environment and the banner, rewarded and
 * interstitial ads, in that order. onCreateView supplies a translucent GL surface with a stencil
 * buffer.
 */
package com.galritix.unicornfoodfair;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.common.ads.AdsManager;
import com.common.ads.AdsType;
import com.common.ads.util.AdsSetUp;
import com.common.android.LaunchActivity;
import com.common.lqview.LQ_glView;
import com.common.rf.Cocos2dxReflectionHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {
	private static ImageView sSplashBgImageView;
    private static final String EXITACTION = "action.exit";
    /**
     * Non-null only while registered, so onCreate and onDestroy each act at most once per
     * instance.
     */
    private ExitReceiver exitReceiver = null;

	private void showSplash() {
		sSplashBgImageView = new ImageView(this);
		sSplashBgImageView.setImageResource(R.drawable.bg);
		sSplashBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		WindowManager.LayoutParams winParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		addContentView(sSplashBgImageView, winParams);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The null check keeps a single registration per instance; onDestroy unregisters it and
		// sets it back to null.
		if (exitReceiver == null) {
		    exitReceiver = new ExitReceiver();
		    IntentFilter intentFilter = new IntentFilter();
		    intentFilter.addAction(EXITACTION);
		    registerReceiver(exitReceiver, intentFilter);
        }

		AdsSetUp.getInstance().setMainActivity(this);
		Cocos2dxReflectionHelper.hieUI();
        //初始化JniHelper内部的activity
        setupNativeEnvironment();
        //初始化广告
        AdsManager.getInstance(LaunchActivity.actInstance).setUpWithJni(AdsType.BANNER.value | AdsType.REWARD.value |  AdsType.INTERSTITIAL.value);
        //单独预加载广告
        AdsManager.getInstance(LaunchActivity.actInstance).preLoadAds(AdsType.BANNER);
        AdsManager.getInstance(LaunchActivity.actInstance).preLoadAds(AdsType.REWARD);
        AdsManager.getInstance(LaunchActivity.actInstance).preLoadAds(AdsType.INTERSTITIAL);
    }

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new LQ_glView(this);
		// create a stencil buffer
		glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);
		// A translucent format, drawn above the window, lets content behind the GL surface show
		// through transparent pixels.
		glSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
		glSurfaceView.setZOrderOnTop(true);
		glSurfaceView.setZOrderMediaOverlay(true);
		return glSurfaceView;
	}

	@Override
	public int getPlatformCode() {
		return 40;
	}

	@Override
	public int getAnalyticsCode() {
		return 0;
	}

	@Override
	public boolean getDebugMode() {
		return true;
	}

	@Override
	public boolean enableEvent(){
        // getDebugMode always returns true here, so this always returns false.
        if(this.getDebugMode())
            return false;
        else
            return true;
	}

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

	@Override
	protected void onResume() {
		super.onResume();
		Cocos2dxReflectionHelper.hieUI();
		if (isFirst) {
			isFirst = false;
        }
	}

	boolean isFirst = true;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (exitReceiver != null) {
		    // Unregistering here pairs with the registration in onCreate; clearing the field makes
		    // a repeated call do nothing.
		    unregisterReceiver(exitReceiver);
		    exitReceiver = null;
        }
	}

    class ExitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // finish() closes the activity first, then System.exit(0) ends the whole process.
            finish();
            System.exit(0);
        }
    }

}
