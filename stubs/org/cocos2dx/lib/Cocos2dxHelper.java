// Stand-in for the Cocos2d-x engine's Cocos2dxHelper: keeps the game's activity and has no GL thread.
// A real game brings the engine; this file only lets the library's code run.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    private static Activity sActivity;

    /** The engine's own start hands the game's activity here. */
    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    /** There is no GL thread here: the task runs at once on the calling thread. */
    public static void runOnGLThread(Runnable task) {
        task.run();
    }
}
