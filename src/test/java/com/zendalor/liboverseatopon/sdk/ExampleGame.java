package com.zendalor.liboverseatopon.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part, under Robolectric: the game's activity starts the engine and the library, then
 * the game's JavaScript asks for two reward videos. Run it with
 * {@code mvn -B -q test -Dtest=ExampleGame}; it prints the log.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    @Test
    public void play() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Cocos2dxHelper.init(activity);
        MyPermissionManager.getInstance().init(activity);
        MySDKManager.getInstance().init(activity);

        MySDKManager.toLoadTopOnRewardVideoAD_1();
        MySDKManager.toLoadTopOnRewardVideoAD_2();
        // Runs what the calls posted to the main looper, which Robolectric holds until idled;
        // without it, queued work would be left out of the printed log.
        shadowOf(Looper.getMainLooper()).idle();

        // ShadowLog keeps every Log call made in this test, printed here as tag and message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
