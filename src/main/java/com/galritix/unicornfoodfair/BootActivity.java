/*
 * Launch screen that holds the game back until the user has agreed to the privacy terms and
 * permissions are settled, then starts ads and AppActivity. On the first resume it compares the
 * stored "LastAppVersion" with the current version code: a mismatch shows the consent dialog,
 * while a match goes straight to finishGetChoice. Agreeing stores the version and continues.
 * Declining resets the stored value, broadcasts "action.exit" and ends the process.
 * finishGetChoice sets choicePrivacy and requests permissions on API 23 and up. Every permission
 * outcome reaches finishGetPermission, and gotoSplash proceeds only when both flags are set and it
 * has not yet run.
 */
package com.galritix.unicornfoodfair;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.common.ads.AILINAds;
import com.common.ads.AdsAdapter;
import com.common.ads.AdsListener;
import com.common.ads.AdsManager;
import com.common.ads.AdsType;
import com.common.ads.FullScreenAds;
import com.common.ads.util.AdsSetUp;
import com.common.agreement.Agreement;
import com.common.android.LaunchActivity;

import java.util.ArrayList;
import java.util.List;

public class BootActivity extends Activity {

	boolean isGotoSetting = false;
	/**
	 * The consent and permission flags are the two gates that gotoSplash checks; each is set once
	 * and never cleared.
	 */
	boolean choicePrivacy = false;
	boolean hasPermission=false;
    String appName="";
    /**
     * This default stays if the version lookup below throws, and it is then compared with the
     * stored value as usual.
     */
    String appVersion="1.0";

	/**
	 * Set on the first pass through gotoSplash, so ads are initialised and AppActivity is launched
	 * only once, even if finishGetPermission runs again.
	 */
	boolean hasGotoSplash = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boot);
    }

    /**
     * Per instance, so the consent check runs once for each boot screen, a relaunched or rotated
     * one included. Later resumes, such as returning from the Agreement screen, skip it.
     */
    boolean isFirst=true;
    /**
     * Assigned on the first resume; both dialog buttons write through it, and the dialog only
     * opens after this assignment.
     */
    private SharedPreferences pref;
    @Override
    protected void onResume() {
        super.onResume();

        if (isFirst) {
            isFirst=false;
            pref = PreferenceManager.getDefaultSharedPreferences(this);
            // A missing key yields "NEVER_USED", which never equals a numeric version string. On a
            // fresh install with version code 11, "11" differs from "NEVER_USED", so the dialog
            // appears.
            String lastAppVersion = pref.getString("LastAppVersion", "NEVER_USED");
            //获取版本号
            try
            {
                //获取packagemanager的实例
                PackageManager packageManager = getPackageManager();
                PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);

                // If anything in this try block throws, the fields not yet assigned keep their
                // defaults and the flow continues.
                int labelRes = packInfo.applicationInfo.labelRes;
                appName = getResources().getString(labelRes);

                // From API 28 the version code comes from getLongVersionCode, called by
                // reflection, and is turned into a decimal string. Older devices use the int
                // versionCode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    appVersion=Long.toString( (Long) PackageInfo.class.getDeclaredMethod("getLongVersionCode").invoke(packInfo));
                else
                    appVersion=Integer.toString(packInfo.versionCode);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Once the user has agreed, the stored value equals appVersion, so later launches of
            // the same version skip the dialog. A new version code shows it again.
            if (!appVersion.equals(lastAppVersion))
            {
                startPrivacyDialog();
            }
            else
            {
                finishGetChoice();
            }
        }

        // If isGotoSetting is true on a resume it is cleared and the permission step is treated as
        // done.
        if (isGotoSetting) {
            isGotoSetting = false;
            finishGetPermission();
        }
    }

    /**
     * The single completion point of the permission step, whether permissions were granted, denied
     * or not needed.
     */
    private void finishGetPermission() {
	    hasPermission=true;
        gotoSplash();
    }

	private void finishGetChoice() {
        choicePrivacy=true;
		// Runtime permission requests exist from API 23 (M). Older releases grant permissions at
		// install time, so the step completes at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			checkAndRequestPermission();
		} else {
            finishGetPermission();
		}
	}

    /**
     * The broadcast closes any AppActivity whose exit receiver is registered; then this screen
     * finishes and the process exits.
     */
    private void canclegetChoice() {
        sendBroadcast(new Intent("action.exit"));
        finish();
        System.exit(0);
    }

	private void gotoSplash() {
        // Both gates must be open, and hasGotoSplash is set before any work, so a second call does
        // nothing.
        if(hasPermission && choicePrivacy && !hasGotoSplash) {
            hasGotoSplash=true;

            AdsSetUp.getInstance().setMainActivity(this);
            AdsSetUp.getInstance().initAds(new AdsSetUp.InitAdsListener() {
                @Override
                public void initfinish() {
                    // The init callback is posted to the main looper, so ad setup, the splash ad
                    // and the switch to AppActivity run on the UI thread.
                    new Handler(BootActivity.this.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            //初始化广告
                            AdsManager.getInstance(BootActivity.this).setup(AdsType.BANNER.value | AdsType.REWARD.value | AdsType.INTERSTITIAL.value | AdsType.SPLASH.value);

                            final AdsAdapter adsAdapter = AdsManager.getInstance(BootActivity.this).getAds(AdsType.SPLASH);
                            // If a splash ad is shown, navigation waits for onAdsClosed. If there
                            // is no adapter or show() returns false, AppActivity starts at once in
                            // the else branch.
                            if (adsAdapter != null && adsAdapter.show()) {
                                adsAdapter.setListener(new AdsListener() {
                                    @Override
                                    public void onAdsClosed(AILINAds ads) {
                                        new Handler(BootActivity.this.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Finishing before starting AppActivity removes the
                                                // boot screen from the back stack; passing 0 and 0
                                                // suppresses the transition animation.
                                                finish();
                                                startActivity(new Intent(BootActivity.this, AppActivity.class));
                                                BootActivity.this.overridePendingTransition(0, 0);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onLoadedSuccess(AILINAds ads) {

                                    }

                                    @Override
                                    public void onLoadedFail(AILINAds ads) {

                                    }

                                    @Override
                                    public void onAdsClicked(AILINAds ads) {

                                    }

                                    @Override
                                    public void onAdsOpened(AILINAds ads) {

                                    }

                                    @Override
                                    public void onOtherEvent(AILINAds ads, String event, Object... objects) {

                                    }
                                });
                            } else {
                                finish();
                                startActivity(new Intent(BootActivity.this, AppActivity.class));
                                BootActivity.this.overridePendingTransition(0, 0);
                            }
                        }
                    });

                }
            });

            // This runs right after initAds is called, without waiting for its callback, and shows
            // a splash ad if the manager already has one.
            final AdsAdapter adsAdapter = AdsManager.getInstance(LaunchActivity.actInstance).getAds(AdsType.SPLASH);
            if (adsAdapter != null) {
                adsAdapter.show();
            }
        }
    }

	@TargetApi(Build.VERSION_CODES.M)
	private void checkAndRequestPermission() {
		// Collects only the permissions that are not yet granted: phone state and external storage
		// writes.
		List<String> lackedPermission = new ArrayList<String>();
		if (!(checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(android.Manifest.permission.READ_PHONE_STATE);
		}

		if (!(checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}

		// 权限都已经有了
		if (lackedPermission.size() == 0) {
            finishGetPermission();

		} else {
			// 请求所缺少的权限，结果在onRequestPermissionsResult中处理
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			// The request code 3333 is the one that onRequestPermissionsResult checks for.
			requestPermissions(requestPermissions, 3333);
		}
	}

	/**
	 * Returns false at the first denied entry. An empty array has no denials, so it counts as all
	 * granted.
	 */
	private boolean hasAllPermissionsGranted(int[] grantResults) {
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 3333) {
			// Both branches call finishGetPermission, so a denial only adds a toast and the launch
			// continues.
			if (hasAllPermissionsGranted(grantResults)) {
                finishGetPermission();

			} else {
				// 如果用户没有授权，提示用户去设置里面授权
				Toast.makeText(this, R.string.open_settings_title, Toast.LENGTH_LONG).show();
                finishGetPermission();
			}
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming BACK and HOME by returning true keeps these keys from closing the screen while
        // consent is pending.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME))
        {
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The full-screen-ad flag is set true on start and on pause, and set false only in
        // onDestroy.
        FullScreenAds.setFullScreenAdsShowing(true);
    }

    @Override
    protected void onPause() {
        FullScreenAds.setFullScreenAdsShowing(true);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FullScreenAds.setFullScreenAdsShowing(false);
    }

    private void startPrivacyDialog() {
        BootActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // show() is called before the window content is replaced, so the custom layout
                // takes the place of the default dialog content. Because the dialog is not
                // cancelable, only the two buttons close it.
                final AlertDialog alertDialog = new AlertDialog.Builder(BootActivity.this).create();
                alertDialog.show();
                alertDialog.setCancelable(false);
                final Window window = alertDialog.getWindow();
                if (window != null) {
                    window.setContentView(R.layout.dialog_initmate);
                    window.setGravity(Gravity.CENTER);

                    TextView tvTitle = window.findViewById(R.id.tv_title);
                    TextView tvContent = window.findViewById(R.id.tv_content);
                    TextView tvCancel = window.findViewById(R.id.tv_cancel);
                    TextView tvAgree = window.findViewById(R.id.tv_agree);
                    // The message is built as tvContent0 + appName + tvContent1; appName is "" if
                    // the label lookup failed.
                    String string=getString(R.string.tvContent0);
                    string+=BootActivity.this.appName;
                    string+=getString(R.string.tvContent1);
                    tvContent.setText(string);

                    TextView tvContent2 = window.findViewById(R.id.tv_all);
                    String content2 = tvContent2.getText().toString();
                    SpannableStringBuilder spBuilder = new SpannableStringBuilder();
                    spBuilder.append(content2);
                    ClickableSpan clickableSpan1 = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(BootActivity.this, Agreement.class);
                            intent.putExtra("option", "privacy");
                            startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(BootActivity.this.getResources().getColor(R.color.tpsl2Blue));
                            ds.setUnderlineText(false);
                        }
                    };
                    // The first 《…》 pair links to the privacy text. The end index is one past 》,
                    // so the brackets are part of the link. The lastIndexOf pair below links to
                    // the agreement; if the text holds only one pair, both spans cover the same
                    // range.
                    int statePos1 = content2.indexOf("《");
                    int endPos1 = content2.indexOf("》");
                    spBuilder.setSpan(clickableSpan1, statePos1, endPos1+1, 0);

                    ClickableSpan clickableSpan2 = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(BootActivity.this, Agreement.class);
                            intent.putExtra("option", "agreement");
                            startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(BootActivity.this.getResources().getColor(R.color.tpsl2Blue));
                            ds.setUnderlineText(false);
                        }
                    };
                    int statePos2 = content2.lastIndexOf("《");
                    int endPos2 = content2.lastIndexOf("》");
                    spBuilder.setSpan(clickableSpan2, statePos2, endPos2+1, 0);

                    // LinkMovementMethod is what sends taps to the ClickableSpans; without it the
                    // links would not respond.
                    tvContent2.setMovementMethod(LinkMovementMethod.getInstance());
                    tvContent2.setText(spBuilder, TextView.BufferType.SPANNABLE);

                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreferences.Editor editor = pref.edit();
                            // Writing "NEVER_USED", the same as the lookup default, makes the next
                            // launch show the dialog again.
                            editor.putString("LastAppVersion", "NEVER_USED");
                            editor.apply();
                            alertDialog.cancel();
                            canclegetChoice();
                        }
                    });

                    tvAgree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreferences.Editor editor = pref.edit();
                            // Storing the current version means this dialog is skipped until the
                            // version code changes.
                            editor.putString("LastAppVersion", appVersion);
                            editor.apply();
                            alertDialog.cancel();
                            finishGetChoice();
                        }
                    });
                }
            }
        });
    }
}
