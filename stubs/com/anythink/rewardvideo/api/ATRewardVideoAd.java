// Stand-in for the TopOn ad SDK's reward video ad; no ad is fetched or shown. A load needs a connected
// network, and the loaded ad belongs to the object that loaded it: a new object is not ready.
// Callbacks run at once on the calling thread.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    public static final String TAG = "ATRewardVideoAd";

    private final Context context;
    private final String placementId;
    private boolean loaded;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return loaded;
    }

    public void load() {
        Log.i(TAG, "load: " + placementId);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            listener.onRewardedVideoAdFailed(new AdError("no network connected, placement " + placementId));
            return;
        }
        loaded = true;
        listener.onRewardedVideoAdLoaded();
    }

    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i(TAG, "show: " + placementId);
        ATAdInfo info = new ATAdInfo();
        listener.onRewardedVideoAdPlayStart(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onReward(info);
        listener.onRewardedVideoAdClosed(info);
    }
}
