// Stand-in for the Cocos2d-x engine's JavaScript bridge: there is no JavaScript engine, so the script
// is logged for a reader to see what reached the game.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJsBridge";

    public static int evalString(String script) {
        Log.i(TAG, "evalString: " + script);
        return 0;
    }
}
