/*
 * Reads ad-unit and analytics settings from a bundled asset at startup, then serves ads and
 * analytics hits in reply to EventBus events posted elsewhere in the app. onCreate reads the
 * asset, turns it into JSON through decodeConfig and passes the values to Init, which stores them,
 * builds the analytics tracker and starts loading the large native ad. Show events place a banner,
 * a native view or an ad dialog into the caller's UI, and analytics events are forwarded to the
 * one shared tracker. The native views, their loaded flags and the ad dialog are single instances
 * kept in fields and reused across calls, while the rewarded-video loader guards its in-flight
 * flag with a lock.
 */
package street.kongfu.warrior;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import street.kongfu.warrior.ads.AdsDialog;
import street.kongfu.warrior.ads.DialogUtil;
import street.kongfu.warrior.events.AnalyEvent;
import street.kongfu.warrior.events.AnalyScnEvent;
import street.kongfu.warrior.events.ShowBannerEvent;
import street.kongfu.warrior.events.ShowBigEvent;

public class GameApplication extends Application implements RewardedVideoAdListener {
    private Context mContext;
    private String mBanner;
    private String mFull;
    private String mAnalytics;
    private String mNativeBig;
    private String mNativeMid;
    private String mNativeSmall;
    private String mReward;
    private String mIncent;
    /**
     * Large native ad view, created once by LoadAds and moved into each new dialog by
     * ShowAdsDialog.
     */
    private NativeExpressAdView adView = null;
    private NativeExpressAdView adMidView = null;
    private NativeExpressAdView adSmallView = null;
    /**
     * Set true on every large-ad load and cleared when that ad is put into a dialog.
     */
    boolean mHasRefreshedAds = false;
    /**
     * Set true by the large view's onAdLoaded and never reset, so after the first successful load
     * ShowAdsDialog always takes its display branch.
     */
    boolean mHasAds = false;
    boolean mHasMidAds = false;
    boolean mHasSmallAds = false;
    /**
     * Size of the large native ad in dp, read only when the view is first built, so changing it
     * later has no effect on an existing view.
     */
    public int ADS_WIDTH = 320;
    public int ADS_HEIGHT = 320;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Guards mIsRewardedVideoLoading between the load call and the rewarded-video listener
     * callbacks.
     */
    private final Object mLock = new Object();
    public int SMALL_ADS_WIDTH = 320;
    public int SMALL_ADS_HEIGHT = 100;
    public int MID_ADS_WIDTH = 320;
    public int MID_ADS_HEIGHT = 132;
    /**
     * True from the moment a rewarded request is sent until the loaded or failed callback clears
     * it, which blocks a second request while one is pending.
     */
    private boolean mIsRewardedVideoLoading;

    @Override
    public void onCreate() {
        super.onCreate();
        //注册事件订阅者
        EventBus.getDefault().register(this);
        // Any failure here, such as a missing asset, unparsable JSON or an absent key, is caught
        // and printed; Init is then skipped, so every ad-unit field stays null and the show
        // methods that check their unit id do nothing.
        try {
            String config = ReadAssetsFile(this, "cust.raw");
            config = decodeConfig(config, "K");
            JSONObject json = new JSONObject(config);
            String full = json.getString("full");
            String banner = json.getString("banner");
            String analytics = json.getString("analytics");
            String nativeBig = json.getString("native_big");
            String nativeMid = json.getString("native_mid");
            String nativeSmall = json.getString("native_small");
            String incent = json.getString("incent");
            // The value is discarded, but getString throws when the key is absent, so the config
            // must still contain it.
            json.getString("package");
            Init(this, banner, full, analytics, nativeBig, nativeMid, nativeSmall, incent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    private Tracker mTracker;

    /**
     * Builds the tracker lazily for the mAnalytics id; synchronized so two first calls cannot
     * create two trackers. mContext and mAnalytics must be set first, which Init does.
     */
    private synchronized Tracker getDefaultTracker() {
        if(mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);
            mTracker = analytics.newTracker(mAnalytics);
        }
        return mTracker;
    }

    /**
     * Uses the tracker created in Init; a missing tracker or a send failure is caught and printed,
     * so event handlers calling this are never interrupted.
     */
    private void PostAnalytics(String category, String action) {
        try {
            mTracker.send(new HitBuilders.EventBuilder().
                    setCategory(category).
                    setAction(action).build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The screen name stays set on the shared tracker, so later hits sent through it also carry
     * this screen.
     */
    private void PostAnalyticsScreen(String screen) {
        try {
            mTracker.setScreenName(screen);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The direct argument is not used; the single small view is detached from any old parent and
     * added, centred, to the given container.
     */
    private void ShowSmallAds(int direct, RelativeLayout adContainer) {
        if (mNativeSmall != null && !mNativeSmall.trim().equals("")) {
            Log.i("Ads", "Show small ads");
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            // removeAllViews clears the whole previous container, so any other children there are
            // removed too; an exception while detaching is ignored.
            try {
                if (adSmallView.getParent() != null)
                    ((RelativeLayout) adSmallView.getParent())
                            .removeAllViews();
            } catch (Exception ex) {
            }
            // When no small ad has loaded yet a load is started, and the view is still added right
            // away without waiting for it.
            if (!mHasSmallAds) {
                Log.i("Ads", "Load small ads");
                LoadSmallAds();
            }
            if (adSmallView != null)
                adContainer.addView(adSmallView, lp);
            else
                Log.i("Ads", "Small adview empty!");
        }
    }

    /**
     * Same flow as ShowSmallAds for the mid-size view; direct is not used and nothing is logged
     * when the view is null.
     */
    private void ShowMidAds(int direct, RelativeLayout adContainer) {
        if (mNativeMid != null && !mNativeMid.trim().equals("")) {
            Log.i("Ads", "Show mid ads");
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            try {
                if (adMidView.getParent() != null)
                    ((RelativeLayout) adMidView.getParent())
                            .removeAllViews();
            } catch (Exception ex) {
            }
            if (!mHasMidAds){
                Log.i("Ads", "Load mid ads");
                LoadMidAds();
            }
            if (adMidView != null)
                adContainer.addView(adMidView, lp);
        }
    }

    /**
     * Unlike the native views, a fresh banner is created on each call; the container is emptied
     * first so repeated events do not stack banners.
     */
    private void ShowBannerAds(Activity activity, int direct, RelativeLayout adContainer) {
        if (mBanner != null && !mBanner.trim().equals("")) {
            AdView mAdView = new AdView(activity);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(mBanner);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            adContainer.removeAllViews();
            adContainer.addView(mAdView, lp);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("A8220912D48F3F5463F817F4C16725E7")
                    .build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Returns null when no banner unit is configured, so callers must check; otherwise the view
     * comes back unattached with its load already started.
     */
    public View GetAdBannerView(Activity activity) {
        View bannerView = null;
        if (mBanner != null && !mBanner.trim().equals("")) {
            AdView mAdView = new AdView(activity);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(mBanner);
            bannerView = mAdView;
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("A8220912D48F3F5463F817F4C16725E7")
                    .build();
            mAdView.loadAd(adRequest);
        }
        return bannerView;
    }

    /**
     * The view and its listener are built only on the first call with a configured unit; later
     * calls just send a new request, skipped while one is still loading.
     */
    public void LoadAds() {
        if (mNativeBig != null && !mNativeBig.trim().equals("")) {
            if (adView == null) {
                adView = new NativeExpressAdView(mContext);
                AdSize size = new AdSize(ADS_WIDTH, ADS_HEIGHT);
                adView.setAdSize(size);
                adView.setAdUnitId(mNativeBig);
                // Closing the ad dismisses the ad dialog and reloads, so a fresh ad is requested
                // for the next show.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (mAdsDlg != null && mAdsDlg.isShowing()) {
                            mAdsDlg.dismiss();
                        }
                        LoadAds();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLoaded() {
                        // Marks the large ad as available, which switches ShowAdsDialog to its
                        // display branch.
                        super.onAdLoaded();
                        mHasAds = true;
                        mHasRefreshedAds = true;
                    }
                });
            }
            if (!adView.isLoading()) {
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("D9F7E4EA94EC5395AE22D300FE6CA344")
                        .build();
                adView.loadAd(adRequest);
            }
        }
    }

    // rewarded....
    private void loadRewardedVideoAd(String adUintId) {
        // The check and the set happen under one lock so two callers cannot both start a request;
        // the flag is cleared only by the loaded or failed callbacks.
        synchronized (mLock) {
            if (!mIsRewardedVideoLoading) {
                mIsRewardedVideoLoading = true;
                Bundle extras = new Bundle();
                // Passed to the AdMob adapter as a network extras bundle attached to the request.
                extras.putBoolean("_noRefresh", true);
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .addTestDevice("D9F7E4EA94EC5395AE22D300FE6CA344")
                        .addTestDevice("A61721BF2D42B69EB0ED601CE5E3403A")
                        .build();
                mRewardedVideoAd.loadAd(adUintId, adRequest);
            }
        }
    }

    /**
     * Shows the video only when it has finished loading; otherwise the call does nothing.
     */
    private void ShowRewardAd() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }
    public void LoadRewardAds() {
        if (mReward!=null&&!mReward.trim().equals("")) {

        }
    }
    /**
     * The shared rewarded-video instance is created and this class registered as its listener only
     * once; every call then asks for a load, which loadRewardedVideoAd ignores while one is in
     * flight.
     */
    public void LoadIncentAds() {
        if (mIncent!=null&&!mIncent.trim().equals("")) {
            if (mRewardedVideoAd == null) {
                mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
                mRewardedVideoAd.setRewardedVideoAdListener(this);
            }
            loadRewardedVideoAd(mIncent);
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        synchronized (mLock) {
            mIsRewardedVideoLoading = false;
        }
        Toast.makeText(this, "onRewardedVideoAdLoaded", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    /**
     * Also clears the in-flight flag, so a failed load can be retried by calling LoadIncentAds
     * again.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        synchronized (mLock) {
            mIsRewardedVideoLoading = false;
        }
        Toast.makeText(this, "onRewardedVideoAdFailedToLoad", Toast.LENGTH_SHORT).show();
    }
    // rewarded end..

    public void LoadSmallAds() {
        // The small view is built only on the first call with a configured unit; afterwards the
        // same view is reused and only requests are repeated.
        if (mNativeSmall != null && !mNativeSmall.trim().equals("") && adSmallView == null) {
            adSmallView = new NativeExpressAdView(mContext);
            AdSize size = new AdSize(SMALL_ADS_WIDTH, SMALL_ADS_HEIGHT);
            adSmallView.setAdSize(size);
            adSmallView.setAdUnitId(mNativeSmall);
            adSmallView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Reloading on close keeps a fresh small ad ready for the next ShowSmallAds.
                    LoadSmallAds();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.i("Ads", "Small ads load failed!");
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.i("Ads", "Small ads load ok");
                    // Once set, ShowSmallAds stops triggering loads; nothing in this class clears
                    // it.
                    mHasSmallAds = true;
                }
            });
        }
        // A request is sent only when the view is not already loading.
        if (!adSmallView.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("A61721BF2D42B69EB0ED601CE5E3403A")
                    .addTestDevice("D9F7E4EA94EC5395AE22D300FE6CA344")
                    .build();
            adSmallView.loadAd(adRequest);
        }
    }

    public void LoadMidAds() {
        // Same lifecycle as LoadSmallAds, using the mid unit, the mid size and mHasMidAds.
        if (mNativeMid != null && !mNativeMid.trim().equals("") && adMidView == null) {
            adMidView = new NativeExpressAdView(mContext);
            AdSize size = new AdSize(MID_ADS_WIDTH, MID_ADS_HEIGHT);
            adMidView.setAdSize(size);
            adMidView.setAdUnitId(mNativeMid);
            adMidView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    LoadMidAds();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.i("Ads", "Mid ads load failed!");
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.i("Ads", "Mid ads load ok");
                    mHasMidAds = true;
                }
            });
        }
        if (!adMidView.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("A61721BF2D42B69EB0ED601CE5E3403A")
                    .addTestDevice("D9F7E4EA94EC5395AE22D300FE6CA344")
                    .build();
            adMidView.loadAd(adRequest);
        }
    }

    /**
     * Current ad dialog, replaced on each ShowAdsDialog call and also read by the large view's
     * close listener.
     */
    private Dialog mAdsDlg;

    /**
     * With a loaded large ad, builds a new dialog, moves the shared adView into it and shows it
     * using direct; without one, it calls quitListener at once as if quit had been tapped and
     * starts a load instead of showing anything.
     */
    private void ShowAdsDialog(Activity activity, int direct, View.OnClickListener quitListener) {
        if (mHasAds) {
            // The old dialog's container is emptied first so adView loses its parent; Android's
            // addView throws when a child still has a parent.
            if (mAdsDlg != null) {
                RelativeLayout adsContainer = (RelativeLayout) mAdsDlg.findViewById(R.id.adsView);
                adsContainer.removeAllViews();
                mAdsDlg = DialogUtil.CreateAdsDialog(
                        activity, null);
            } else {
                mAdsDlg = DialogUtil.CreateAdsDialog(
                        activity, null);
            }
            // Dismissing the dialog requests a new large ad, so the next show does not reuse the
            // ad just seen.
            mAdsDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LoadAds();
                }
            });
            RelativeLayout adsContainer = (RelativeLayout) mAdsDlg.findViewById(R.id.adsView);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            adsContainer.addView(adView, params);
            mHasRefreshedAds = false;
            // The quit area is shown and wired only when a listener is given; otherwise it is
            // hidden.
            if (quitListener != null) {
                mAdsDlg.findViewById(R.id.ads_quit_wrap).setVisibility(View.VISIBLE);
                ((AdsDialog) mAdsDlg).setmClickListener(quitListener);
            } else {
                mAdsDlg.findViewById(R.id.ads_quit_wrap).setVisibility(View.GONE);
            }
            ((AdsDialog) mAdsDlg).show(direct);
        } else {
            // In this branch the dialog is created but not shown, and its quit view is passed to
            // the listener as the clicked view.
            mAdsDlg = DialogUtil.CreateAdsDialog(
                    activity, null);
            if (quitListener != null) {
                mAdsDlg.findViewById(R.id.ads_quit).setVisibility(View.VISIBLE);
                quitListener.onClick(mAdsDlg.findViewById(R.id.ads_quit));
            } else {
                mAdsDlg.findViewById(R.id.ads_quit_wrap).setVisibility(View.GONE);
            }
            LoadAds();
        }
        // Set for both branches: logs the close click, then dismisses, which in the display branch
        // also triggers the reload listener.
        mAdsDlg.findViewById(R.id.ads_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostAnalytics("Click", "CloseFull");
                mAdsDlg.dismiss();
            }
        });
    }

    /**
     * Lines are joined without separators, so line breaks in the asset are dropped; content is
     * assigned only after the whole file is read, so a read error leaves it empty and the JSON
     * parse in onCreate then fails and is caught there.
     */
    private String ReadAssetsFile(Context context, String assetsName) {
        String content = "";
        BufferedReader reader = null;
        try {
            AssetManager manager = context.getAssets();
            InputStream ins = manager.open(assetsName);
            reader = new BufferedReader(new InputStreamReader(ins));
            StringBuilder sb = new StringBuilder();
            String currentString = "";
            while ((currentString = reader.readLine()) != null) {
                sb.append(currentString);
            }
            content = sb.toString();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return content;
    }

    // Config is either plain JSON or XOR-ed with the first character of the key
    private String decodeConfig(String dataStr, String keyStr) {
        String result = "";
        Character key = keyStr.charAt(0);
        // Data that already begins with a brace is treated as plain JSON and returned unchanged.
        if (dataStr.startsWith("{")){
            result = dataStr;
        } else {
            for (int i = 0; i < dataStr.length(); i++) {
                result += (char) (dataStr.charAt(i) ^ key);
            }
        }
        return result;
    }

    /**
     * Fields must be assigned before the two calls at the end, since getDefaultTracker reads
     * mContext and mAnalytics and LoadAds reads mContext and mNativeBig.
     */
    public void Init(Context context, String banner, String full, String analytics, String nativeBig, String nativeMid, String nativeSmall, String incent) {
        mContext = context;
        mBanner = banner;
        mFull = full;
        mAnalytics = analytics;
        mNativeBig = nativeBig;
        mNativeMid = nativeMid;
        mNativeSmall = nativeSmall;
        mIncent = incent;
        getDefaultTracker();
        LoadAds();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//订阅者进行事件处理的回调方法
    public void onMessageEvent(ShowBigEvent event) {
        try {
            PostAnalytics("Show", "FullAds");
            if (mNativeBig != null && !mNativeBig.trim().equals("")) {
                ShowAdsDialog(event.activity, event.direct, event.clickListener);
            }
        } catch (Exception ex) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//订阅者进行事件处理的回调方法
    public void onMessageEvent(ShowBannerEvent event) {
        PostAnalytics("Show", "BannerAds");
        ShowBannerAds(event.activity, event.direct, event.adContainer);
    }

    /**
     * With BACKGROUND mode EventBus uses a background thread for events posted from the main
     * thread and the posting thread otherwise, so analytics sends never block the UI.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(AnalyEvent event) {
        PostAnalytics(event.mCategory, event.mAction);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(AnalyScnEvent event) {
        PostAnalyticsScreen(event.mScreenName);
    }
}
