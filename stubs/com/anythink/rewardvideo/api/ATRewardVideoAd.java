// Stand-in for the TopOn ad SDK's reward video ad; no ad is fetched or shown. A load needs a connected
// network, and the loaded ad belongs to its placement ID, shared by every object of that placement in
// the same application.
// Callbacks run at once on the calling thread.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class ATRewardVideoAd {
    public static final String TAG = "ATRewardVideoAd";
    private static final Map<Context, Set<String>> loadedByApplication = new WeakHashMap<>();

    private final Context context;
    private final String placementId;
    private final Set<String> loadedPlacements;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        this.loadedPlacements = loadedByApplication.computeIfAbsent(context.getApplicationContext(), app -> new HashSet<>());
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return loadedPlacements.contains(placementId);
    }

    public void load() {
        Log.i(TAG, "load: " + placementId);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            listener.onRewardedVideoAdFailed(new AdError("no network connected, placement " + placementId));
            return;
        }
        loadedPlacements.add(placementId);
        listener.onRewardedVideoAdLoaded();
    }

    public void show(Activity activity) {
        if (!loadedPlacements.remove(placementId)) {
            return;
        }
        Log.i(TAG, "show: " + placementId);
        ATAdInfo info = new ATAdInfo();
        listener.onRewardedVideoAdPlayStart(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onReward(info);
        listener.onRewardedVideoAdClosed(info);
    }
}
