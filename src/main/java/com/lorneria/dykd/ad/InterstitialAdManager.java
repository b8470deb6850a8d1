/*
 * Shows one interstitial at a time through a lazily created singleton. loadAd stores the caller's
 * context, type and callback, then asks the backend for an ad unit. The reply sets slotId and tid
 * and picks a path. A channel of 3 goes to the Baidu express interstitial in loadExpressAd.
 * Otherwise loadFullAd runs the mediation interstitial, either at once or through configCallback
 * once the SDK config is loaded. Both paths report shows and clicks to the backend and end in the
 * caller's AdCallback. Context and callback live on the shared instance, so a newer loadAd
 * replaces the previous caller's, and release clears them.
 */
package com.lorneria.dykd.ad;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.ArrayMap;
import android.util.Log;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.lorneria.dykd.config.AppConfig;
import com.lorneria.dykd.prefs.PreferenceHelper;
import com.lorneria.dykd.net.HttpRequest;
import com.lorneria.dykd.net.ResultCallback;
import com.lorneria.dykd.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 插屏广告工具类
 */

public class InterstitialAdManager {
    // Context
    private Context context;

    /** 用于穿山甲插屏广告 */
    private void loadFullAd() {
        if (fullAdPending) {
            if (fullAd != null && fullAd.isReady()) {
                fullAdPending = false;
                // 广告数据已经加载好，直接展示广告
                showFullAd(fullAd);
                return;
            }
        }
        fullAdPending = false;

        // A fresh ad object is created for each request using the current slotId. The stored
        // context must be an Activity, or this cast throws ClassCastException.
        GMInterstitialFullAd ad = new GMInterstitialFullAd((Activity) context, slotId);
        // 请求广告准备数据
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600,600)
                .setVolume(0.5f)
                .setUserID(AppConfig.userId)//用户id
                .setOrientation(2)
                .build();
        // 请求广告，调用插屏广告异步请求接口
        ad.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                // The AdError details are dropped; the caller only learns of the failure through
                // onAdFailed2.
                if (callback != null) {
                    callback.onAdFailed2();
                }
            }
            @Override
            public void onInterstitialFullAdLoad() {
                // The ad is shown as soon as loading finishes; the separate cached notification
                // below is ignored.
                showFullAd(ad);
            }
            @Override
            public void onInterstitialFullCached() {}
        });
    }

    /** 用于百度插屏广告 */
    private void loadExpressAd() {
        // The counter and any timer left from an earlier Baidu load are reset first, so an old
        // poll cannot show or fail the new ad.
        elapsedMillis = 0;
        Timer runningTimer = this.timer;
        if (runningTimer != null) {
            runningTimer.cancel();
            this.timer = null;
        }

        // Built with the backend-supplied slotId, replacing any previous Baidu ad held in the
        // field.
        expressAd = new ExpressInterstitialAd(context, slotId);

        expressAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onAdFailed(int code, String message) {
                // Load failure and no-fill (onNoAd) both map to the same onAdFailed2 result.
                if (callback != null) {
                    callback.onAdFailed2();
                }
            }
            @Override
            public void onNoAd(int code, String message) {
                if (callback != null) {
                    callback.onAdFailed2();
                }
            }
            @Override
            public void onVideoDownloadFailed() {}
            @Override
            public void onVideoDownloadSuccess() {}
            @Override
            public void onAdCacheSuccess() {}
            @Override
            public void onAdClose() {
                // Closing the Baidu ad reaches the caller through onAdClosed, the same as the
                // mediation path.
                if (callback != null) {
                    callback.onAdClosed();
                }
            }


            @Override
            public void onLpClosed() {

            }

            @Override
            public void onADLoaded() {
                // The timer polls every 500 ms starting at once. elapsedMillis grows before the
                // check, so ticks see 500, 1000 … 2500 and may show the ad. The sixth tick sees
                // 3000 and stops. An ad still not ready by then is reported through onAdFailed2.
                timer = new Timer();
                // TimerTask runs on the Timer's own thread, so isReady and show are called from
                // that thread, not the main thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        elapsedMillis = elapsedMillis + 500;

                        if (elapsedMillis >= 3 * 1000) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            if (callback != null) {
                                callback.onAdFailed2();
                            }
                        } else {
                            // For example, if isReady first turns true on the 1500 ms tick, show
                            // is called once and the timer is cancelled, so later ticks neither
                            // show it again nor report the timeout.
                            if (expressAd != null && expressAd.isReady()) {
                                expressAd.show((Activity) context);
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                            }
                        }
                    }
                }, 0, 500);


            }

            @Override
            public void onADExposureFailed() {
                if (callback != null) {
                    callback.onAdFailed2();
                }
            }

            @Override
            public void onADExposed() {
                // The caller is told of the impression before the backend report is sent.
                if (callback != null) {
                    callback.onAdShown();
                }
                // A null eCPM level leaves the ecpm parameter empty. platformname is sent empty on
                // this path, unlike the mediation path, which sends the network platform id.
                String ecpmstr = "";
                if (expressAd.getECPMLevel() != null) {
                    ecpmstr = expressAd.getECPMLevel();
                }
                // The impression report uses class 10001, the app channel, the type given to
                // loadAd and the tid from the backend reply. No result callback is passed to
                // HttpRequest.
                new HttpRequest(context, null, "GET").send(AppConfig.baseUrl + "/api/v2/ads/action/showed?class=10001&channel=" + AppConfig.channel + "&type=" + adType + "&ecpm=" + ecpmstr + "&tid=" + tid + "&platformname=", null);
            }

            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onAdClick() {
                String ecpmstr = "";
                if (expressAd.getECPMLevel() != null) {
                    ecpmstr =  expressAd.getECPMLevel();
                }
                // Click reports use the same parameters as the impression report, only to the
                // clicked endpoint.
                new HttpRequest(context, null, "GET").send(AppConfig.baseUrl + "/api/v2/ads/action/clicked?class=10001&channel=" + AppConfig.channel + "&type=" + adType + "&ecpm=" + ecpmstr + "&tid=" + tid + "&platformname=", null);
            }

        });
        // Nothing is shown here; showing happens later, from the timer started in onADLoaded.
        expressAd.load();
    }
    // 弹窗广告回调
    private AdCallback callback;



    // GMInterstitialFullAd 实例对象
    private static GMInterstitialFullAd fullAd;
    // 是否需要在配置数据加载成功后, 展示广告
    private static boolean fullAdPending;
    // 初始化SDK回调
    private GMSettingConfigCallback configCallback = this::loadFullAd;

    /** 类型 */
    private int adType = 0;
    /** 实例 */
    private static volatile InterstitialAdManager instance = null;
    /** 广告位ID, 弹窗广告 */
    private String slotId = "";
    /** trackId */
    private String tid = "0";

    //插屏广告定时器
    private Timer timer;

    //百度
    private ExpressInterstitialAd expressAd;
    // 百度插屏广告等待展示的已用时长(毫秒)
    private long elapsedMillis = 0;
    /** 获取全局唯一的一个实例对象 */
    public static InterstitialAdManager getInstance() {
        // Double-checked locking: the lock is taken only while the instance is still null, and the
        // volatile field makes the fully built instance visible to other threads.
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    /** 反注册广告 */
    public void release() {
        // Call when the hosting Activity goes away. A later loadAd sets context and callback
        // again.
        unregisterAdListener();
    }
    /**
     * Unregistering stops a pending config callback from starting loadFullAd after release.
     * Cancelling the timer stops further Baidu show attempts. Clearing context and callback lets
     * the Activity go.
     */
    private void unregisterAdListener() {
        if (this.configCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(this.configCallback);
        }
        Timer runningTimer = this.timer;

        if (runningTimer != null) {
            runningTimer.cancel();
            this.timer = null;
        }
        this.context = null;
        this.callback = null;
    }

    /**
     * The listener is attached before showAd so the show event is not missed. An ad that is null
     * or not ready goes straight to onAdFailed2.
     */
    private void showFullAd(GMInterstitialFullAd ad) {
        if (ad != null && ad.isReady()) {
            ad.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                @Override
                public void onInterstitialFullShow() {
                    if (callback != null) {
                        // 广告展示
                        callback.onAdShown();
                    }
                    // When the SDK reports eCPM info, the pre-eCPM and network name are written to
                    // preferences, overwriting the previous interstitial's values. The same eCPM
                    // is then sent in the show report.
                    String ecpmstr = "";
                    if (ad.getShowEcpm() != null) {
                        ecpmstr=ad.getShowEcpm().getPreEcpm();
                        PreferenceHelper.getInstance(context).putString("interstitial_native_ecpm",ecpmstr);
                        PreferenceHelper.getInstance(context).putString("interstitial_native_plat", ad.getShowEcpm().getAdnName());
                        Log.d("TMediationSDK end", "ecpm--" + ecpmstr + "plat" + ad.getShowEcpm().getAdNetworkRitId() + "name" + ad.getShowEcpm().getAdnName());
                    }
                    // 上报onShow
                    new HttpRequest(context, null, "GET").send(AppConfig.baseUrl + "/api/v2/ads/action/showed?class=10001&channel=" + AppConfig.channel + "&type=" + adType + "&ecpm=" + ecpmstr + "&tid=" + tid + "&platformname=" + ad.getAdNetworkPlatformId(), null);
                }
                @Override
                public void onInterstitialFullShowFail(@NonNull AdError adError) {

                    if (callback != null) {
                        callback.onAdFailed2();
                    }
                }
                @Override
                public void onInterstitialFullClick() {
                    String ecpmstr = "";
                    if (ad.getShowEcpm() != null) {
                        ecpmstr = ad.getShowEcpm().getPreEcpm();
                    }
                    // The click report repeats the show report's parameters against the clicked
                    // endpoint, including the network platform id.
                    new HttpRequest(context, null, "GET").send(AppConfig.baseUrl + "/api/v2/ads/action/clicked?class=10001&channel=" + AppConfig.channel + "&type=" + adType + "&ecpm=" + ecpmstr + "&tid=" + tid + "&platformname=" + ad.getAdNetworkPlatformId(), null);
                }
                @Override
                public void onInterstitialFullClosed() {
                    if (callback != null) {
                        // Closing reaches the caller through onAdClosed; reward, completion and
                        // skip events below are left empty for this interstitial.
                        callback.onAdClosed();
                    }
                }
                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {}
                @Override
                public void onVideoComplete() {}
                @Override
                public void onVideoError() {
                    // A video playback error is reported as an ordinary failure.
                    if (callback != null)
                        callback.onAdFailed2();
                }
                @Override
                public void onAdOpened() {}
                @Override
                public void onAdLeftApplication() {}
                @Override
                public void onSkippedVideo() {}
            });

            ad.showAd((Activity)context);
        } else {
            if (callback != null)
                callback.onAdFailed2();
        }
    }

    /**
     * The fields are set before the request, so the async handlers and later SDK callbacks read
     * this caller's context, type and callback.
     */
    public void loadAd(Context ctx, final int adType, AdCallback callback) {
        this.context = ctx;
        this.adType = adType;
        this.callback = callback;

        HttpRequest httpRequest = new HttpRequest(context, new ResultCallback() {
            @Override
            public void onSuccess(ArrayMap<String, Object> responseData) {
                // A reply counts only when aid is present and its string form is non-empty. tid is
                // taken through String.valueOf, so a missing tid becomes the text "null" in later
                // reports.
                if (responseData.containsKey("aid") && !StringUtils.isEmpty(String.valueOf(responseData.get("aid")))) {
                    tid = String.valueOf(responseData.get("tid"));
                    slotId = String.valueOf(responseData.get("aid"));
                    if (responseData.containsKey("channel")) {
                        // channel is parsed as an int, so a non-numeric value throws
                        // NumberFormatException. A value of 3 takes the Baidu path; any other
                        // value, or a missing key, falls through to the mediation path.
                        if(Integer.parseInt(String.valueOf(responseData.get("channel")))== 3){
                            //加载百度广告
                            loadExpressAd();
                            return;
                        }
                    }
                    if (GMMediationAdSdk.configLoadSuccess()) {
                        // 检查配置是否加载完成，加载完成，则开始请求广告；否则，设置加载成功回调，等待执行
                        loadFullAd();
                    } else {
                        // configCallback is a method reference to loadFullAd, so the load runs
                        // once the SDK config arrives; release unregisters it.
                        GMMediationAdSdk.registerConfigCallback(configCallback);
                    }
                } else {
                    if (callback != null) {
                        callback.onAdFailed2();
                    }
                }
            }
            @Override
            public void onFailure(@NonNull ArrayMap<String, Object> responseData, Context context) {
                // When the reply has no code, code stays -1 and is handled like any other
                // non-excluded failure.
                int code = -1;
                if (responseData.containsKey("code")) {
                    code = Integer.parseInt(String.valueOf(responseData.get("code")));
                }
                // Codes 40303 and 40304 end the attempt with onAdFailed2. Any other failure still
                // tries to show an ad from the fixed unit 102381468, the same id preloadAds uses.
                if (code != 40303 && code != 40304) {
                    slotId = "102381468";
                    if (GMMediationAdSdk.configLoadSuccess()) {
                        loadFullAd();
                    } else {
                        GMMediationAdSdk.registerConfigCallback(configCallback);
                    }
                } else {
                    super.onFailure(responseData, context);
                    if (callback != null) {
                        callback.onAdFailed2();
                    }
                }
            }
        }, "GET");
        // The request always sends channel=0; the network actually used is decided by the channel
        // field in the reply.
        httpRequest.send(AppConfig.baseUrl + "/api/v2/ads/action/load?class=10001&&channel=0&type=" + adType, null);
    }


    /** 广告回调抽象类 */
    public static abstract class AdCallback {
        public abstract void onAdFailed2();

        public void onAdShown() {}

        public void onAdClosed() {}
    }
}
