/*
 * Hosts a UnityPlayer as the activity's content and layers native ad views and a floating button
 * over it, turning static calls into ad and game-center SDK actions. Static entry points such as
 * PlayAd, showVideoAd, Insert and PrivatePay wrap a type string in a MYHANDLER_SHOWAD message for
 * the handler built in onCreate. That handler sends "0" to a native interstitial, "MoreGame" to
 * the game-center subject page, and any other type to a reward video whose reward goes back to
 * Unity through UnitySendMessage. Banner and icon ads are added above the player at creation and
 * refreshed by bannerrunnable until onDestroy, while a remote switch can start a capped, repeating
 * ShowAd cycle. Lifecycle, memory, focus and input events are forwarded to the UnityPlayer.
 */
package com.pelrovio.gdjs.nearme.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.game.shenlanprivacy.SlShowYsxy;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.unity3d.player.UnityPlayer;

import java.util.Date;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UnityPlayerActivity extends Activity {
    /**
     * Assigned in onCreate and static so the static entry points can post to it; every PlayAd,
     * showAdInGame or exitGame call requires onCreate to have run first, and a later onCreate
     * replaces it with a handler bound to the newer instance.
     */
    private static Handler mHandler;
    private static String TAG = "UnityPlayerActivity";
    private static String productID;
    /**
     * Epoch-millisecond threshold compared with the device clock before a "0" request may load the
     * native interstitial.
     */
    private static long time_e = 1646813538658L;
    private static String mType;
    private static String cType;
    private static int darkSwitch;
    private static int adSwitch;
    private static final int MYHANDLER_SHOWAD = 2;
    private static final int PAY = 1;
    private static final int OFFICAL = 3;
    private static final int READLYPAY = 4;
    private static final int GETCHANNEL = 1552;
    private static final int MOREGAME = 1553;
    private static final int EXITGAME = 404;
    private static final int VIDEO_SHOWAD = 7;

    /**
     * allowshowIns is the cooldown flag flipped by allowshoeInsAd; adCount counts ShowAd plays
     * against the switch's getAdMax.
     */
    private boolean isControlAdCount = false;
    private boolean allowshowIns = true;
    int adCount = 0;
    /**
     * Native interstitial loader and the first ad item it returned; showNativeAd reads instlItem
     * when the delayed runnable fires.
     */
    private NativeAd mNativeInstl = null;
    private INativeAdData instlItem = null;

    protected UnityPlayer mUnityPlayer; // don't change the name of this variable; referenced from native code

    /**
     * Interstitial container inflated once in InitNativeAd and reused for every load; mInstlQuery
     * is bound to it.
     */
    private View instlView;
    protected AQuery mInstlQuery = null;
    private InterstitialAd mInterstitialAd;
    private RewardVideoAd mRewardVideoAd;

    private Handler bannerhandler = new Handler();
    // Reloads the banner and icon ads every 30 seconds
    private Runnable bannerrunnable = new Runnable() {
        @Override
        public void run() {
            if (mNativeBannerAd != null) {
                mNativeBannerAd.loadAd();
            }
            if (mNativeIconAd != null) {
                mNativeIconAd.loadAd();
            }
            bannerhandler.postDelayed(this, 30000L);
        }
    };

    /**
     * Order matters: setContentView must install the player before the ad views, because
     * addContentView stacks each later view above it.
     */
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE); // must be before super.onCreate

        super.onCreate(savedInstanceState);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Builds the hidden interstitial container only; nothing is requested until LoadNative
        // runs.
        InitNativeAd();

        initNativeBanner();
        initNativeIcon();
        // The first refresh comes 30 seconds after the initial loads started by the two init calls
        // above.
        bannerhandler.postDelayed(bannerrunnable, 30000L);
        SlShowYsxy.getInstance().initView(this);

        // Both SDK callbacks are empty here, so startup does not wait for login or verification;
        // the parsed verification value is discarded.
        GameCenterSDK.getInstance().doLogin(this, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
            }
            @Override
            public void onFailure(String resultMsg, int resultCode) {
            }
        });
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    Integer.parseInt(s);
                } catch (Exception e) {
                 e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String s, int i) {
            }
        });

        // Created with no explicit Looper, so it binds to the thread running onCreate, and
        // messages sent from any caller are handled there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case EXITGAME:
                        // The SDK runs its own exit flow and calls exitGame only when the player
                        // confirms; only then is the activity finished.
                        GameCenterSDK.getInstance().onExit(UnityPlayerActivity.this, new GameExitCallback() {
                            @Override
                            public void exitGame() {
                                UnityPlayerActivity.this.finish();
                            }
                        });
                        break;
                    case MYHANDLER_SHOWAD:
                        // The type travels with the message, so two sends before handling each
                        // keep their own.
                        String type = (String) msg.obj;
                        if (type.equals("0")) {
                            // Before time_e a "0" request only reaches the log line below; at or
                            // after it a fresh native ad load starts.
                            if (new Date().getTime() >= time_e)
                            {
                                LoadNative();
                            }
                        }
                        else
                        {

                                // "MoreGame" opens the subject page directly; every remaining
                                // type, such as "video" or "BuyCar", plays a reward video.
                                if (type.equals("MoreGame"))
                                {
                                    MoreGame("0");
                                }
                                else
                                {
                                    // cType keeps the type for onReward, because later messages
                                    // can carry other types before the video finishes.
                                    cType = type;
                                    PlayerVideo();
                                }

                        }
                        Log.i(TAG, "======================showAd133333:======== "
                                + type);
                        break;
                }
            }
        };
        // result runs once the switch SDK has initialized; only if getIsOpen is true does the
        // repeating ShowAd cycle begin.
        thinklandSwitch.getInstance().initSdk("", "oppo", new thinklandSwitchCallBack() {
            @Override
            public void result() {
                if (thinklandSwitch.getInstance().getIsOpen()) {
                    ShowAd();
                }
            }
        });

        // showImage uses this loader, so banner and icon image callbacks depend on this init
        // having run before they display anything.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // The floating window is created last, on top of the player and the ad views.
        initFloatView();

    }

    /**
     * Rolls a number and gates on both the remote rate and a cooldown. nextInt(99)+1 yields 1 to
     * 99, so with getShowAdRate 30 the roll passes for 1 to 29, that is 29 of 99 values. After a
     * pass, further calls return false for getShowAdInterval seconds.
     */
    public boolean allowshoeInsAd() {
        Random random = new Random();
        int res = random.nextInt(99) + 1;
        boolean show = thinklandSwitch.getInstance().getShowAdRate() > res && allowshowIns;
        if (show) {
            allowshowIns = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    allowshowIns = true;
                }
            }, thinklandSwitch.getInstance().getShowAdInterval() * 1000);
        }
        return show;
    }

    /**
     * Runs the task after getShowAdDelay seconds; new Handler() binds to the caller's Looper, so
     * the caller must be on a thread that has one.
     */
    public void DelayInsAd(Runnable runnable) {
        new Handler().postDelayed(runnable, thinklandSwitch.getInstance().getShowAdDelay() * 1000);
    }

    /**
     * Self-rescheduling: each run plays a "0" ad, bumps adCount and posts itself again after
     * getAdDelay seconds. With getAdMax 3 it plays three times, and the next run returns at the
     * guard. The loop also ends early once getIsOpen turns false.
     */
    private void ShowAd() {
        if (adCount >= thinklandSwitch.getInstance().getAdMax()) {
            return;
        }
        PlayAd("0");
        adCount += 1;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (thinklandSwitch.getInstance().getIsOpen()) {
                    ShowAd();
                }
            }
        }, thinklandSwitch.getInstance().getAdDelay() * 1000);
    }

    /**
     * Entry point used by Unity and by ShowAd; the type travels in msg.obj and is copied to mType.
     * The actual work happens later on the handler's thread.
     */
    public static void PlayAd(String type) {
        mType = type;
        Message msg = new Message();
        msg.what = MYHANDLER_SHOWAD;
        msg.obj = type;
        mHandler.sendMessage(msg);
    }
    /**
     * The argument is ignored; every call opens the same game-center subject page. It runs on the
     * caller's thread, not through mHandler.
     */
    public static void MoreGame(String type) {
        GameCenterSDK.getInstance().jumpLeisureSubject();
    }

    public static void DarkPay(String type) {

    }


    /**
     * Both ignore their argument and return the current static switch value.
     */
    public static int HbSwitch(String dk) {
        return darkSwitch;
    }

    public static int AdSwitch(String ad) {
        return adSwitch;
    }

    /**
     * Both reply to the Unity object "GeneralManager" with fixed values: "1" for adSwitch and "0"
     * for dkSwitch, whatever version is passed.
     */
    public static void startGetAd(String version) {
        UnityPlayer.UnitySendMessage("GeneralManager", "adSwitch", "1");
    }

    public static void startGetDk(String version) {
        UnityPlayer.UnitySendMessage("GeneralManager", "dkSwitch", "0");
    }

    public static void hidePushAd() {
        return;
    }

    public static void showPushAd() {
        return;
    }

    /**
     * Requests the native interstitial path; AdID is only logged.
     */
    public static void Insert(String AdID) {
        PlayAd("0");
        Log.i(TAG, "Insert: " + AdID);
    }

    /**
     * The "video" type falls through to PlayerVideo, and onReward then notifies "AdPosition".
     */
    public static void showVideoAd(String type) {
        PlayAd("video");
    }


    /**
     * Only "BuyCar" starts a video; onReward then notifies "Spawn Point". Other types do nothing.
     */
    public static void PrivatePay(String type) {
        if (type.equals("BuyCar")) {
            PlayAd("BuyCar");
            Log.i(TAG, "PrivatePay: " + type);
        }
    }


    /**
     * Fallback used when the native interstitial fails; a new InterstitialAd is built on every
     * call, and it shows itself as soon as it is ready.
     */
    private void LoadInterstitial() {
        mInterstitialAd = new InterstitialAd(this, "476089");
        mInterstitialAd.setAdListener(new IInterstitialAdListener() {
            @Override
            public void onAdReady() {
                mInterstitialAd.showAd();
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdFailed(int i, String s) {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdFailed(String error) {
                Log.e(TAG, " LoadInterstitial: " + error);
            }

            @Override
            public void onAdClose() {
            }
        });
        mInterstitialAd.loadAd();
    }


    /**
     * Builds a fresh RewardVideoAd per call and replaces mRewardVideoAd, so the callbacks read
     * whichever instance was created last.
     */
    private void PlayerVideo() {
        // Gives the video request 3000 ms to return before the SDK reports a failure.
        RewardVideoAdParams params =
                new RewardVideoAdParams.Builder()
                        .setFetchTimeout(3000)
                        .build();
        mRewardVideoAd = new RewardVideoAd(this, "476095", new IRewardVideoAdListener() {
            @Override
            public void onLandingPageOpen() {

            }

            @Override
            public void onLandingPageClose() {

            }

            // Both failure overloads show the same toast; neither retries or tells Unity.
            @Override
            public void onAdFailed(int i, String s) {
                Log.e("test", "请求视频广告失败. code:" + i + ",msg:" + s);
                Utils.showToast(UnityPlayerActivity.this, "暂无广告");
            }

            @Override
            public void onAdFailed(String msg) {
                Utils.showToast(UnityPlayerActivity.this, "暂无广告");
            }

            // Shows the video only if the SDK reports it ready; otherwise the loaded ad is left
            // unused.
            @Override
            public void onAdSuccess() {
                if (mRewardVideoAd.isReady()) {
                    mRewardVideoAd.showAd();
                }
            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onVideoPlayClose(long l) {

            }

            @Override
            public void onVideoPlayError(String s) {

            }

            @Override
            public void onAdClick(long l) {

            }

            @Override
            public void onReward(Object... objects) {
                // "Levels" receives UnlockLevel on every reward. A second message follows only for
                // other types: for example, cType "BuyCar" also sends WatchVideoComplete to "Spawn
                // Point", and "video" sends it to "AdPosition".
                UnityPlayer.UnitySendMessage("Levels", "UnlockLevel", "");
                if (!cType.equals("UnlockLevel"))
                {
                    if (cType.equals("BuyCar"))
                    {
                        UnityPlayer.UnitySendMessage("Spawn Point", "WatchVideoComplete", "");
                    }
                    else
                    {
                        UnityPlayer.UnitySendMessage("AdPosition", "WatchVideoComplete", "");
                    }

                }
            }
        });
        mRewardVideoAd.loadAd(params);
    }

    /**
     * Same message path as PlayAd, so Unity can use either name.
     */
    public static void showAdInGame(String type)
    {
        mType = type;
        Message msg = new Message();
        msg.what = MYHANDLER_SHOWAD;
        msg.obj = type;
        mHandler.sendMessage(msg);
    }

    /**
     * Posts EXITGAME so the SDK exit flow runs on the handler's thread; requires mHandler to be
     * set.
     */
    public static void exitGame() {
        Message msg = new Message();
        msg.what = EXITGAME;
        mHandler.sendMessage(msg);
    }

    /**
     * Builds a centered column 60% of the screen wide and the full screen high. For example, a
     * 1080-pixel-wide screen gives floor(648.0) = 648. The ad view starts INVISIBLE and keeps its
     * space in that column.
     */
    private void InitNativeAd()
    {
        Log.e("vivo native ad", "==========================showInstlAd");
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        //屏幕宽度（像素）
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        //屏幕高度（像素）
        int height = dm.heightPixels;
        instlView =
                View.inflate(this, R.layout.activity_native_advance_text_img_640_320, null);
        mInstlQuery = new AQuery(instlView);

        LinearLayout myLinearLayout = new LinearLayout(UnityPlayerActivity.this);
        myLinearLayout.setOrientation(LinearLayout.VERTICAL);
        int adWidth = (int) Math.floor(width * 0.6);

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(adWidth, height);
        layoutParams.gravity = Gravity.CENTER;
        // Added over the Unity player; ordering against the banner and icon follows the init calls
        // in onCreate.
        addContentView(myLinearLayout, layoutParams);

        LinearLayout centerLayout = new LinearLayout(UnityPlayerActivity.this);
        centerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        myLinearLayout.addView(centerLayout);
        centerLayout.addView(instlView);
        instlView.setVisibility(View.INVISIBLE);
    }
    /**
     * Each call builds a new NativeAd. On success the container becomes visible at once and is
     * filled only after the remote delay through DelayInsAd. On failure it falls back to
     * LoadInterstitial.
     */
    public void LoadNative()
    {
        mNativeInstl = new NativeAd(this, "476094", new INativeAdListener() {

            @Override
            public void onAdSuccess(List<INativeAdData> list) {

                Log.e("vivo native ad", "onAdSuccess" + list.size());
                if (null != list && list.size() > 0) {
                    instlView.setVisibility(View.VISIBLE);
                    // Only the first returned ad is kept; later items in the list are dropped.
                    instlItem = list.get(0);
                    DelayInsAd(new Runnable() {
                        @Override
                        public void run() {
                            showNativeAd();
                        }
                    });
                } else {
                    Log.e("vivo native ad", "NOADReturn1");
                }
            }

            @Override
            public void onAdFailed(NativeAdError nativeAdError) {
                Log.e("vivo native ad", "NOADReturn + " + nativeAdError.toString());
                // onAdFailed falls back to a plain interstitial, while onAdError below only logs.
                LoadInterstitial();
            }
            @Override
            public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
                Log.e("vivo native ad", "NOADReturn + " + nativeAdError.toString());
            }
        });
        mNativeInstl.loadAd();
    }
    /**
     * Fills the inflated layout from instlItem and wires clicks. Closing only hides instlView; the
     * view and its data stay for the next load to overwrite.
     */
    private void showNativeAd()
    {
        if (instlItem != null)
        {
            mInstlQuery.id(R.id.close_iv).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    instlView.setVisibility(View.INVISIBLE);
                }
            });

            // Image choice: the first image file if it has a non-empty URL, else the first icon
            // file under the same test; with neither, no image is requested.
            String imgUrl = "";
            // The icon list is read only when there is no image or the first image URL is empty.
            if (instlItem.getImgFiles() != null && instlItem.getImgFiles().size() > 0 && !"".equals(instlItem.getImgFiles().get(0).getUrl())) {
                imgUrl = instlItem.getImgFiles().get(0).getUrl();
            } else if (instlItem.getIconFiles() != null && instlItem.getIconFiles().size() > 0 && !"".equals(instlItem.getIconFiles().get(0).getUrl())) {
                imgUrl = instlItem.getIconFiles().get(0).getUrl();
            }
            if (imgUrl != "") {
                mInstlQuery.id(R.id.img_iv).image(imgUrl, false, true);
            }
            mInstlQuery.id(R.id.title_tv).text(instlItem.getTitle());
            mInstlQuery.id(R.id.desc_tv).text(instlItem.getDesc());
            mInstlQuery.id(R.id.click_bn).text(instlItem.getClickBnText() != null
                    ? instlItem.getClickBnText() : "");
            // Reports the impression to the ad SDK once the views are filled. The button and the
            // image below both forward clicks through onAdClick.
            instlItem.onAdShow(instlView);
            mInstlQuery.id(R.id.click_bn).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    instlItem.onAdClick(v);
                }
            });
            mInstlQuery.id(R.id.img_iv).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    instlItem.onAdClick(v);
                }
            });
        }
    }

    /**
     * Banner and icon ads each keep their own loader, latest ad data, inflated view and AQuery
     * bound to that view.
     */
    private INativeAdData mINativeBannerAdData;
    private INativeAdData mINativeIconAdData;
    private NativeAd mNativeBannerAd;
    private NativeAd mNativeIconAd;
    private View nBannerView;
    private View nIconView;
    private AQuery mBannerAQuery;
    private AQuery mIconAQuery;

    /**
     * Adds a full-width banner layout above the player, hides it with GONE and starts the first
     * load. Later loads come from bannerrunnable; each success replaces mINativeBannerAdData and
     * redraws.
     */
    public void initNativeBanner() {
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        nBannerView = getLayoutInflater().inflate(R.layout.activity_native_text_icon_512_512, null);
        addContentView(nBannerView, adParams);
        mNativeBannerAd = new NativeAd(this, "476086", new INativeAdListener() {
            @Override
            public void onAdSuccess(List<INativeAdData> list) {
                //请求原生广告成功
                mINativeBannerAdData = list.get(0);
                showNativeBanner();
            }
            @Override
            public void onAdError(NativeAdError nativeAdError, INativeAdData adData) {

                Log.e("test", "onAdError: "+nativeAdError.getMsg());
            }

            @Override
            public void onAdFailed(NativeAdError error) {
                Log.e("test", "onAdFailed: "+error.getMsg());
            }
        });
        nBannerView.setVisibility(View.GONE);
        mNativeBannerAd.loadAd();
        mBannerAQuery = new AQuery(nBannerView);
    }

    /**
     * The outer view is made visible before the validity check, and the content is filled only
     * when the data exists and isAdValid is true.
     */
    private void showNativeBanner() {
        nBannerView.setVisibility(View.VISIBLE);
        if (null != mINativeBannerAdData && mINativeBannerAdData.isAdValid()) {
            nBannerView.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
            // Uses the first icon file, and shows the logo separately when one is supplied.
            if (mINativeBannerAdData.getIconFiles() != null && mINativeBannerAdData.getIconFiles().size() > 0) {
                String imgUrl = mINativeBannerAdData.getIconFiles().get(0).getUrl();
                showImage(imgUrl, nBannerView.findViewById(R.id.icon_iv));
            }
            if (mINativeBannerAdData.getLogoFile() != null) {
                showImage(mINativeBannerAdData.getLogoFile().getUrl(), nBannerView.findViewById(R.id.logo_iv));
            }
            // Null title, description or button text becomes "" so stale text from the layout is
            // replaced.
            mBannerAQuery.id(R.id.title_tv).text(mINativeBannerAdData.getTitle() != null ? mINativeBannerAdData.getTitle() : "");
            mBannerAQuery.id(R.id.desc_tv).text(mINativeBannerAdData.getDesc() != null ? mINativeBannerAdData.getDesc() : "");
            mBannerAQuery.id(R.id.action_bn).text(mINativeBannerAdData.getClickBnText() != null ? mINativeBannerAdData.getClickBnText() : "").clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mINativeBannerAdData.onAdClick(v);
                }
            });
            mBannerAQuery.id(R.id.native_ad_container).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mINativeBannerAdData.onAdClick(view);
                }
            });
            // Closing sets GONE; the next successful refresh calls this method again and makes the
            // banner visible.
            mBannerAQuery.id(R.id.close_iv2).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nBannerView.setVisibility(View.GONE);
                }
            });

            // Impression is reported against the container, the same view wired for clicks.
            mINativeBannerAdData.onAdShow(nBannerView.findViewById(R.id.native_ad_container));
        }
    }

    /**
     * Safe to call before initNativeBanner because of the null check; only hides, so loads and
     * refreshes go on.
     */
    public void hideNativeBanner() {
        if (nBannerView != null) {
            nBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as initNativeBanner, for the icon layout, with its own loader and AQuery.
     */
    public void initNativeIcon()
    {
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        nIconView = getLayoutInflater().inflate(R.layout.activity_native_text_nativeicon, null);
        addContentView(nIconView, adParams);
        mNativeIconAd = new NativeAd(this, "", new INativeAdListener() {
            @Override
            public void onAdSuccess(List<INativeAdData> list) {
                //请求原生广告成功
                mINativeIconAdData = list.get(0);
                showNativeIcon();
            }
            @Override
            public void onAdError(NativeAdError nativeAdError, INativeAdData adData) {

                Log.e("test", "icon====onAdError: "+nativeAdError.getMsg());
            }

            @Override
            public void onAdFailed(NativeAdError error) {
                Log.e("test", "icon=====onAdFailed: "+error.getMsg());
            }
        });
        nIconView.setVisibility(View.GONE);
        mNativeIconAd.loadAd();
        mIconAQuery = new AQuery(nIconView);
    }
    /**
     * Image choice: the first icon file if present, else the first image file; the logo is set on
     * its own view.
     */
    private void showNativeIcon() {
        nIconView.setVisibility(View.VISIBLE);
        if (null != mINativeIconAdData && mINativeIconAdData.isAdValid()) {
            nIconView.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
            if (mINativeIconAdData.getIconFiles() != null && mINativeIconAdData.getIconFiles().size() > 0) {
                String imgUrl = mINativeIconAdData.getIconFiles().get(0).getUrl();
                showImage(imgUrl, nIconView.findViewById(R.id.icon_iv));
            }else if(mINativeIconAdData.getImgFiles() != null &&mINativeIconAdData.getImgFiles().size() > 0)
            {
                showImage(mINativeIconAdData.getImgFiles().get(0).getUrl(), nIconView.findViewById(R.id.icon_iv));
            }
            if (mINativeIconAdData.getLogoFile() != null) {
                showImage(mINativeIconAdData.getLogoFile().getUrl(), nIconView.findViewById(R.id.logo_iv));
            }
            mIconAQuery.id(R.id.title_tv).text(mINativeIconAdData.getTitle() != null ? mINativeIconAdData.getTitle() : "");
            // AQuery applies visibility to the view last selected by id, so this hides title_tv
            // right after its text was set.
            mIconAQuery.visibility(View.GONE);
            mIconAQuery.id(R.id.native_ad_container).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mINativeIconAdData.onAdClick(view);
                }
            });
            // Closing only hides nIconView; the next refresh brings it back.
            mIconAQuery.id(R.id.close_iv2).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nIconView.setVisibility(View.GONE);
                }
            });

            mINativeIconAdData.onAdShow(nIconView.findViewById(R.id.native_ad_container));
        }
    }
    /**
     * Shows a floating view at the left edge, centered vertically; only touchEvent does work, and
     * the other callbacks are empty.
     */
    private void initFloatView() {
        EasyFloat.with(this)
                .setLayout(R.layout.float_window)
                .setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void createdResult(boolean b, @Nullable String msg, @Nullable View view) {
                    }

                    @Override
                    public void show(@NotNull View view) {
                    }

                    @Override
                    public void hide(@NotNull View view) {
                    }

                    @Override
                    public void dismiss() {
                    }

                    @Override
                    public void touchEvent(@NotNull View view, @NotNull MotionEvent motionEvent) {
                        // Acts on ACTION_UP alone, so each complete touch opens the subject page
                        // once.
                        if (motionEvent.getAction()== MotionEvent.ACTION_UP) {
                            GameCenterSDK.getInstance().jumpLeisureSubject();
                        }
                    }

                    @Override
                    public void drag(@NotNull View view, @NotNull MotionEvent motionEvent) {

                    }

                    @Override
                    public void dragEnd(@NotNull View view) {

                    }
                })
                .show();
    }
    /**
     * ImageLoader loads the URL and sets the bitmap on the view asynchronously.
     */
    private void showImage(String url,ImageView imageView)
    {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // To support deep linking, we need to make sure that the client can get access to
        // the last sent intent. The clients access this with Java: getIntent() or
        // with C/C++: AppActivity::getIntent().
        setIntent(intent);
    }

    @Override protected void onDestroy ()
    {
        // Quits the player, then removes the refresh task so no further banner or icon loads are
        // posted for this destroyed activity.
        mUnityPlayer.quit();
        bannerhandler.removeCallbacks(bannerrunnable);
        super.onDestroy();
    }

    // onPause()/onResume() must be sent to UnityPlayer to enable pause and resource recreation on resume.
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override protected void onStart()
    {
        super.onStart();
        mUnityPlayer.start();
    }

    @Override protected void onStop()
    {
        super.onStop();
        mUnityPlayer.stop();
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Lighter trim levels reach only the superclass; the player is told only at
        // TRIM_MEMORY_RUNNING_CRITICAL.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Multiple-action key events go straight to UnityPlayer
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Other key actions take the normal dispatch path and reach onKeyDown or onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Back starts the SDK exit flow, and the key event is still passed on to the player below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitGame();
        }
        return mUnityPlayer.injectEvent(event);
    }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    /**
     * Touch and generic motion events are returned straight from the player's injectEvent.
     */
    @Override public boolean onTouchEvent(MotionEvent event)        { return mUnityPlayer.injectEvent(event); }
    /*API12*/ public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }
}
