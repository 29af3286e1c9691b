// Stand-in for the TopOn ad SDK's entry point: it logs what it was given and starts nothing.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    public static final String TAG = "ATSDK";

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "setNetworkLogDebug: " + debug);
    }

    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init: appId=" + appId + " appKey=" + appKey);
    }
}
