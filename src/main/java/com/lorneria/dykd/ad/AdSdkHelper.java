/*
 * Starts the ad mediation SDK once per process and preloads one rewarded-video and one full-screen
 * interstitial slot. init goes through initSdkOnce, which calls buildAdConfig only on the first
 * pass. buildAdConfig combines a JSON asset read by readAssetText with the device id from
 * getAndroidId. The static sdkInitialized flag is the only shared state, and preloadAds does not
 * consult it, so it needs the SDK to have been initialized first.
 */
package com.lorneria.dykd.ad;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPreloadRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.lorneria.dykd.R;
import com.lorneria.dykd.config.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 广告SDK初始化辅助类, 用于初始化穿山甲SDK及预加载广告
 */

public class AdSdkHelper {

    /**
     * Parses the bundled local config asset. If the asset text is empty or not valid JSON, the
     * exception is printed, jsonObject stays null, and that null is what setCustomLocalConfig
     * receives.
     */
    public static GMAdConfig buildAdConfig(Context context) { // 构建穿山甲SDK配置
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(readAssetText("site_config_5407105.json", context));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // The app name comes from string resources and the publisher device id from getAndroidId,
        // which may be null.
        return new GMAdConfig.Builder()
                .setAppId("5407105")
                .setAppName(context.getString(R.string.app_name))
                .setPublisherDid(getAndroidId(context))
                .setCustomLocalConfig(jsonObject)
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false)
                        .setTitleBarTheme(1)
                        .setAllowShowNotify(true)
                        .setAllowShowPageWhenScreenLock(true)
                        .setDirectDownloadNetworkType(4, 3)
                        .setIsUseTextureView(true)
                        .setNeedClearTaskReset()
                        .setKeywords("")
                        .build())
                .build();
    }
    /** SDK仅需初始化一次 */
    private static boolean sdkInitialized;
    /** 获取设备唯一标识 */
    public static String getAndroidId(Context context) {
        // Any exception from the lookup is printed and null is returned, so callers get no other
        // sign of failure.
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return androidId;
    }
    /** 用于初始化穿山甲SDK */
    private static void initSdkOnce(@NonNull Context context) {
        // The flag is set only after initialize returns, so if initialize throws, the next init
        // call tries again.
        if (!sdkInitialized) {
            GMMediationAdSdk.initialize(context, buildAdConfig(context));
            sdkInitialized = true;
        }
    }

    /**
     * 读取assets中的指定文件
     * @param fileName 文件名, 包括文件后缀, 如"ad_config.json"
     * @param context 上下文对象, 即: Activity、Service等的引用
     */
    public static String readAssetText(String fileName, Context context) {
        // Lines are appended without separators, so the whole file comes back as one line; for
        // JSON this does not change the parsed result.
        StringBuilder sb = new StringBuilder();
        try (InputStream is = context.getAssets().open(fileName);
             BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            String str;
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
        } catch (IOException e) {
            // On IOException, whatever was read so far is returned, which may be an empty string,
            // rather than an error.
            e.printStackTrace();
        }
        return sb.toString();
    }
    /** 用于初始化穿山甲SDK */
    public static void init(Context context) {
        AdSdkHelper.initSdkOnce(context);
    }

    /** 用于预加载一些广告 */
    public static void preloadAds(Activity activity) {
        // 通过这种方式, 可以实现应用内广告不用每次都去请求广告
        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0.0F)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setRewardName("金币")
                .setRewardAmount(666)
                .setUserID(AppConfig.userId)
                .setUseSurfaceView(false)
                .setOrientation(1)
                .build();

        // Each preload request pairs one slot template with a list of ad unit ids; here the list
        // holds a single id.
        List<String> rewardedAids =new ArrayList<>();
        rewardedAids.add("102382105");
        GMPreloadRequestInfo rewardedPreloadInfo = new GMPreloadRequestInfo(adSlotRewardVideo,rewardedAids);

        // This slot matches the one InterstitialAdManager.loadFullAd builds: Baidu and GDT
        // options, 600x600 image size, volume 0.5, orientation 2. Its unit id 102381468 is also
        // the fallback used in loadAd's failure handler.
        GMAdSlotInterstitialFull adSlotInterstitialFull = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600,600)
                .setVolume(0.5f)
                .setUserID(AppConfig.userId)//用户id
                .setOrientation(2)
                .build();

        List<String> interstitialAids =new ArrayList<>();
        interstitialAids.add("102381468");

        GMPreloadRequestInfo interstitialFullPreloadInfo = new GMPreloadRequestInfo(adSlotInterstitialFull,interstitialAids);

        List<GMPreloadRequestInfo> preloadInfos=new ArrayList<>();
        preloadInfos.add(rewardedPreloadInfo);
        preloadInfos.add(interstitialFullPreloadInfo);


        // Both requests go to the SDK in a single call.
        GMMediationAdSdk.preload(activity, preloadInfos, 2, 2);
    }
}
