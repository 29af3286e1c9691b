/*
 * Connects a Cocos2d-x game to rewarded video ads from the AnyThink SDK through five ad IDs, one
 * ad object per slot. init stores the activity, clears the slot objects, starts the SDK and then
 * preloads every slot on the UI thread. The game calls the static toLoad methods, which move to
 * the UI thread and call the matching load method: it creates the slot's ad object if needed, sets
 * a listener, then shows the ad if it is ready or loads it otherwise. A reward runs a JavaScript
 * callback on the GL thread, and a closed ad makes its slot load again, so the next request can
 * show at once.
 */
package com.zendalor.liboverseatopon.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MySDKManager {
    /**
     * 日志输出TAG标签
     */
    public static final String TAG = "Kola_TC";

    /**
     * TopOn官方的AppID
     */
    private static final String TopOn_ID = "YOUR_TOPON_APP_ID";
    /**
     * TopOn官方的APPKey
     */
    private static final String TopOn_KEY = "YOUR_TOPON_APP_KEY";
    /**
     * 奖励广告的ID
     */
    private static final String TopOnAD_ID1 = "b60dbd4b78c54c";
    private static final String TopOnAD_ID2 = "b60dbd4bf59cbe";
    private static final String TopOnAD_ID3 = "b60dbd4c7951a8";
    private static final String TopOnAD_ID4 = "b60dbd4cd42303";
    private static final String TopOnAD_ID5 = "b60dbd4d498b27";
    private static MySDKManager self;
    /**
     * Static so that the static toShowToast can post to it; it is null until init sets it.
     */
    private static Activity mActivity;
    /**
     * Each field keeps its slot's ad object across calls, so an ad loaded earlier can be shown by
     * a later request; null means the next load call for that slot creates a new object.
     */
    ATRewardVideoAd atRewardVideoAd_Position1;
    ATRewardVideoAd atRewardVideoAd_Position2;
    ATRewardVideoAd atRewardVideoAd_Position3;
    ATRewardVideoAd atRewardVideoAd_Position4;
    ATRewardVideoAd atRewardVideoAd_Position5;
    ATRewardVideoAd atRewardVideoAd_Position6;
    ATRewardVideoAd atRewardVideoAd_Position7;

    /**
     * The static toLoad methods go through this shared instance, so they reach the same slot
     * objects that init preloaded.
     */
    public static MySDKManager getInstance() {
        if (self == null) self = new MySDKManager();
        return self;
    }

    /**
     * Must run before any toLoad call, because the load methods build ad objects with mActivity
     * and toShowToast posts to it.
     */
    public void init(Activity activity) {
        mActivity = activity;
        // The ad objects are made with the activity, so a new init preloads the slots afresh.
        atRewardVideoAd_Position1 = atRewardVideoAd_Position2 = atRewardVideoAd_Position3 = null;
        atRewardVideoAd_Position4 = atRewardVideoAd_Position5 = null;
        initTopOnSDK();
    }

    //通知Cocos激励视频播放完成，发放奖励
    private void getRewardToCocos() {
        // evalString has to run on the Cocos GL thread, so the call is posted there instead of
        // running on the thread that delivered the reward.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Invokes the script-side RewardVideoPlayComplete.onComplete handler with no
                // arguments.
                Cocos2dxJavascriptJavaBridge.evalString("RewardVideoPlayComplete.onComplete()");
            }
        });
    }

    /**
     * Public static with no arguments, as the log line says it is requested from Cocos; it posts
     * to the UI thread of the Cocos activity, the same thread the init preload uses, so the slot
     * fields are touched from one thread.
     */
    public static void toLoadTopOnRewardVideoAD_1() {
        Log.d(TAG, "收到Cocos发来的加载toLoadTopOnRewardVideoAD_1激励视频的请求:");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Either shows the preloaded ad or, if it is not ready yet, starts another load;
                // in that case nothing is shown and the game must ask again.
                MySDKManager.getInstance().loadTopOnRewardVideoAD_1(TopOnAD_ID1);
            }
        });
    }

    /**
     * Same as toLoadTopOnRewardVideoAD_1, for slot 2 with TopOnAD_ID2.
     */
    public static void toLoadTopOnRewardVideoAD_2() {
        Log.d(TAG, "收到Cocos发来的加载toLoadTopOnRewardVideoAD_2激励视频的请求:");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MySDKManager.getInstance().loadTopOnRewardVideoAD_2(TopOnAD_ID2);
            }
        });
    }

    /**
     * Same as toLoadTopOnRewardVideoAD_1, for slot 3 with TopOnAD_ID3.
     */
    public static void toLoadTopOnRewardVideoAD_3() {
        Log.d(TAG, "收到Cocos发来的加载toLoadTopOnRewardVideoAD_3激励视频的请求:");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MySDKManager.getInstance().loadTopOnRewardVideoAD_3(TopOnAD_ID3);
            }
        });
    }

    /**
     * Same as toLoadTopOnRewardVideoAD_1, for slot 4 with TopOnAD_ID4.
     */
    public static void toLoadTopOnRewardVideoAD_4() {
        Log.d(TAG, "收到Cocos发来的加载toLoadTopOnRewardVideoAD_4激励视频的请求:");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MySDKManager.getInstance().loadTopOnRewardVideoAD_4(TopOnAD_ID4);
            }
        });
    }

    /**
     * Same as toLoadTopOnRewardVideoAD_1, for slot 5 with TopOnAD_ID5.
     */
    public static void toLoadTopOnRewardVideoAD_5() {
        Log.d(TAG, "收到Cocos发来的加载toLoadTopOnRewardVideoAD_5激励视频的请求:");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MySDKManager.getInstance().loadTopOnRewardVideoAD_5(TopOnAD_ID5);
            }
        });
    }

    //原生初始化TopOnSDK
    private void initTopOnSDK() {
        // SDK network logging is switched on only when isApkInDebug finds the app debuggable.
        ATSDK.setNetworkLogDebug(isApkInDebug(mActivity));
        // The SDK gets the application context, while the ad objects created by the load methods
        // get the activity itself.
        ATSDK.init(mActivity.getApplicationContext(), TopOn_ID, TopOn_KEY);
        // These preloads run on the UI thread, like the Cocos-triggered loads, so the ad fields and
        // the SDK are only used from that thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //初始化的时候加载5个
                loadTopOnRewardVideoAD_1(TopOnAD_ID1);
                // Because init has just cleared the slots, each call creates a fresh ad object,
                // which is not ready, so it starts a load rather than showing anything.
                loadTopOnRewardVideoAD_2(TopOnAD_ID2);
                loadTopOnRewardVideoAD_3(TopOnAD_ID3);
                loadTopOnRewardVideoAD_4(TopOnAD_ID4);
                loadTopOnRewardVideoAD_5(TopOnAD_ID5);
            }
        });
    }

    /**
     * The first call creates the slot's ad object, which is not ready yet, so it loads; a later call
     * finds the same object ready and shows it.
     */
    private void loadTopOnRewardVideoAD_1(String adID) {
        // The object is built only when the field is null, so adID matters only on the first call
        // after init; later calls reuse that object.
        if (atRewardVideoAd_Position1 == null) atRewardVideoAd_Position1 = new ATRewardVideoAd(mActivity, adID);
        // A listener is set again on every call, and each listener reads the field rather than a
        // captured object, so its reload on close always acts on the slot's current ad.
        atRewardVideoAd_Position1.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.e(TAG, "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
                // Besides logging, the failure reaches the player as a toast, which toShowToast
                // posts to the UI thread.
                toShowToast("onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo mATAdInfo) {
                // Reloading on close prepares the next ad, so the next request for this slot can
                // find it ready and show it at once.
                atRewardVideoAd_Position1.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }

            @Override
            public void onReward(ATAdInfo entity) {
                // Only this callback tells the game to grant the reward; the play-end and close
                // callbacks send nothing to Cocos.
                getRewardToCocos();
            }
        });
        //加载完立马检测是否ok
        if (atRewardVideoAd_Position1.isAdReady()) {
            // Example: init preloads slot 1 and the load finishes before the game calls
            // toLoadTopOnRewardVideoAD_1, so isAdReady is true and the ad shows. If the load has
            // not finished, load runs again and no ad is shown.
            atRewardVideoAd_Position1.show(mActivity);
        } else {
            atRewardVideoAd_Position1.load();
        }
    }

    /**
     * Same steps as loadTopOnRewardVideoAD_1, using the slot 2 field, so its reload and reward
     * callbacks stay tied to that slot.
     */
    private void loadTopOnRewardVideoAD_2(String adID) {
        if (atRewardVideoAd_Position2 == null) atRewardVideoAd_Position2 = new ATRewardVideoAd(mActivity, adID);
        atRewardVideoAd_Position2.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.e(TAG, "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
                toShowToast("onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo mATAdInfo) {
                atRewardVideoAd_Position2.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }

            @Override
            public void onReward(ATAdInfo entity) {
                getRewardToCocos();
            }
        });
        //加载完立马检测是否ok
        if (atRewardVideoAd_Position2.isAdReady()) {
            atRewardVideoAd_Position2.show(mActivity);
        } else {
            atRewardVideoAd_Position2.load();
        }
    }

    /**
     * Same steps as loadTopOnRewardVideoAD_1, using the slot 3 field.
     */
    private void loadTopOnRewardVideoAD_3(String adID) {
        if (atRewardVideoAd_Position3 == null) atRewardVideoAd_Position3 = new ATRewardVideoAd(mActivity, adID);
        atRewardVideoAd_Position3.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.e(TAG, "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
                toShowToast("onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo mATAdInfo) {
                atRewardVideoAd_Position3.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }

            @Override
            public void onReward(ATAdInfo entity) {
                getRewardToCocos();
            }
        });
        //加载完立马检测是否ok
        if (atRewardVideoAd_Position3.isAdReady()) {
            atRewardVideoAd_Position3.show(mActivity);
        } else {
            atRewardVideoAd_Position3.load();
        }
    }

    /**
     * Same steps as loadTopOnRewardVideoAD_1, using the slot 4 field.
     */
    private void loadTopOnRewardVideoAD_4(String adID) {
        if (atRewardVideoAd_Position4 == null) atRewardVideoAd_Position4 = new ATRewardVideoAd(mActivity, adID);
        atRewardVideoAd_Position4.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.e(TAG, "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
                toShowToast("onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo mATAdInfo) {
                atRewardVideoAd_Position4.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }

            @Override
            public void onReward(ATAdInfo entity) {
                getRewardToCocos();
            }
        });
        //加载完立马检测是否ok
        if (atRewardVideoAd_Position4.isAdReady()) {
            atRewardVideoAd_Position4.show(mActivity);
        } else {
            atRewardVideoAd_Position4.load();
        }
    }

    /**
     * Same steps as loadTopOnRewardVideoAD_1, using the slot 5 field.
     */
    private void loadTopOnRewardVideoAD_5(String adID) {
        if (atRewardVideoAd_Position5 == null) atRewardVideoAd_Position5 = new ATRewardVideoAd(mActivity, adID);
        atRewardVideoAd_Position5.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.e(TAG, "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
                toShowToast("onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo mATAdInfo) {
                atRewardVideoAd_Position5.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }

            @Override
            public void onReward(ATAdInfo entity) {
                getRewardToCocos();
            }
        });
        //加载完立马检测是否ok
        if (atRewardVideoAd_Position5.isAdReady()) {
            atRewardVideoAd_Position5.show(mActivity);
        } else {
            atRewardVideoAd_Position5.load();
        }
    }

    /**
     * Masks the application flags with FLAG_DEBUGGABLE; a set bit gives true. Any exception while
     * reading them gives false, which leaves SDK network logging off.
     */
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

            return false;

        }

    }

    /**
     * Can be called from any thread, since it posts the Toast to the UI thread; it reads the
     * static mActivity, so init must have run first.
     */
    public static void toShowToast(final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the application context for the toast, and LENGTH_SHORT keeps each failure
                // message brief.
                Toast.makeText(mActivity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
