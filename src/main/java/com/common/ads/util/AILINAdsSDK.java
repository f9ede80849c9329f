/*
 * Starts the ad library once per process. It records the Application, may start Google Mobile Ads,
 * then downloads the ad configuration on a background thread from the server named in the severUrl
 * manifest metadata. decrypt may unscramble the bytes, and they must form a non-empty JSON array.
 * Every outcome ends in callInitlis, which falls back to the bundled appinfo.json on failure, then
 * passes the JSON to AdsSetUp.setUp and to the caller's listener. jsonStr and downBytes carry the
 * data between these steps.
 */
package com.common.ads.util;

import android.app.Application;
import android.content.res.AssetManager;
import android.util.Base64;
import android.util.Log;

import com.common.ads.AdsUitl;
import com.common.ads.googleplay.GoogleplayInit;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

public class AILINAdsSDK {
    private static AILINAdsSDK instance;
    private Application context;

    public static AILINAdsSDK getInstance() {
        if (instance == null) {
            instance = new AILINAdsSDK();
        }
        return instance;
    }
    /**
     * Static, so a second init call is ignored and its listener is never called.
     */
    private static boolean isInit = false;
    public void init(Application context, int platform) {
        init(context, null,platform);
    }

    AILINAdsSDKInitListener initListener;

    public void init(Application context, AILINAdsSDKInitListener initListener,int platform){
        if (isInit) return;
        isInit = true;
        this.context = context;
        AdsSetUp.getInstance().setApplication(context);
        String admId = AdsUitl.getMetaData(context, "com.google.android.gms.ads.APPLICATION_ID");
        // Google init runs only when the manifest declares an AdMob application id, and it gets an
        // empty bean.
        if (admId != null) {
            GoogleplayInit.init(new AdsInfoBean());
        }
        this.initListener = initListener;
        // Example: for platform 2 the query ends with bundleId=<package name>&platform=2, appended
        // to the severUrl value.
        downJson(AdsUitl.getMetaData(context.getApplicationContext(), "severUrl") + "/appinfo/appinfo.php?bundleId=" + context.getPackageName() + "&platform=" + platform);
    }

    private String jsonStr;
    private boolean isCallInitlis = false;

    /**
     * Only the first call counts, so the first outcome wins. A false result loads
     * assets/appinfo.json first. Setup and the init listener run on the download thread.
     */
    private void callInitlis(boolean isLoad) {
        if (!isCallInitlis) {
            isCallInitlis = true;
            if (!isLoad) {
                getLocalJson();
            }
            AdsSetUp.getInstance().setUp(context, jsonStr, isLoad);
            if (initListener != null) initListener.initfinish(isLoad);
        }
    }

    private void downJson(final String urls) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //获取网络连接
                    URL url = new URL(urls);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    // Connecting and reading are each bounded to 3 s before the local-file
                    // fallback takes over.
                    urlConnection.setConnectTimeout(3000);
                    //设置读取超时时间
                    urlConnection.setReadTimeout(3000);
                    //获取inputStream，当前线程会阻塞
                    InputStream is = urlConnection.getInputStream();
                    //将本地数据输出流打开
                    ByteArrayOutputStream fos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[100];
                    int len = 0;
                    while ((len = is.read(buffer, 0, buffer.length)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                    is.close();
                    urlConnection.disconnect();
                    downBytes = fos.toByteArray();
                    downFinish();
                } catch (Exception e) {
                    callInitlis(false);
                }
            }
        }).start();
    }

    private byte[] downBytes;

    private void downFinish() {
        if (downBytes == null) {
            callInitlis(false);
            return;
        }
        jsonStr = decrypt();
        if (jsonStr == null || jsonStr.isEmpty()) {
            callInitlis(false);
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            // An empty array or unparsable text reports false first. Since only the first
            // callInitlis counts, the true call below then has no effect.
            if (jsonArray.length() == 0){
                callInitlis(false);
            }
        } catch (JSONException e) {
            callInitlis(false);
        }
        callInitlis(true);
    }
    // 中间带标记的数据：去掉4字节标记后按标记中的密钥异或，再做Base64解码；否则原样返回
    private String decrypt(){
        try{
            byte[] targetByte = downBytes;
            // Layout when marked: first half, then a 4-byte marker whose last byte is the XOR key,
            // then second half. Example: 104 bytes give len 100 and mid 50, the marker sits at
            // 50..53, and 100 unscrambled bytes come from 0..49 and 54..103.
            int len = targetByte.length - 4;
            int mid = len / 2;
            // mid >= 0 rejects inputs shorter than 3 bytes. Unmarked data is taken as plain text.
            if (mid >= 0 && 23 - 6 == targetByte[mid] && 28 + 8 == targetByte[mid + 1] && 60 - 9 == targetByte[mid + 2]) {
                byte[] base64Bytes = new byte[len];
                int index = 0;
                byte key = targetByte[mid + 3];
                for (int i = 0; i < mid; ++i) {
                    base64Bytes[index++] = (byte) (targetByte[i] ^ key);
                }
                for (int i = mid; i < len; ++i) {
                    base64Bytes[index++] = (byte) (targetByte[i + 4] ^ key);
                }
                String base64Text = new String(base64Bytes);
                return new String(Base64.decode(base64Text, Base64.DEFAULT));
            }
            return new String(downBytes);
        }catch (Exception e){
           return new String(downBytes);
        }
    }

    private void getLocalJson() {
        if (context == null) return;
        StringBuffer jsonBuffer = new StringBuffer();
        AssetManager assets = context.getAssets();
        BufferedReader bf = null;
        try {
            // Lines are joined without separators, which keeps JSON valid. If the file is missing,
            // jsonStr keeps its previous value.
            bf = new BufferedReader(new InputStreamReader(assets.open("appinfo.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                jsonBuffer.append(line);
            }
            bf.close();
        } catch (IOException e) {
            Log.e("jsonErro", "can not found appinfo.json");
            return;
        }
        jsonStr = jsonBuffer.toString();
    }

    public interface AILINAdsSDKInitListener {
        public void initfinish(boolean isLoaded);
    }
}
