package com.zendalor.liboverseatopon.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MySDKManagerTest {
    private static final String REWARD = "evalString: RewardVideoPlayComplete.onComplete()";
    private Activity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Cocos2dxHelper.init(activity);
    }

    /** The messages logged since the last call. */
    private static List<String> drainLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) lines.add(item.msg);
        // Clearing after reading means each call returns only the lines logged since the previous
        // call, so a test sees only the output of its latest step.
        ShadowLog.clear();
        return lines;
    }

    /** What the ad stand-in showed and what reached the game's JavaScript, in order. */
    private static List<String> played() {
        List<String> lines = drainLog();
        lines.removeIf(msg -> !msg.startsWith("show: ") && !msg.equals(REWARD));
        return lines;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSlotPlaysItsOwnPlacementAndRewardsOnceThenReloads() {
        MySDKManager.getInstance().init(activity);
        ShadowLog.clear();
        Runnable[] slots = {MySDKManager::toLoadTopOnRewardVideoAD_1, MySDKManager::toLoadTopOnRewardVideoAD_2,
                MySDKManager::toLoadTopOnRewardVideoAD_3, MySDKManager::toLoadTopOnRewardVideoAD_4,
                MySDKManager::toLoadTopOnRewardVideoAD_5};
        String[] ids = {"b60dbd4b78c54c", "b60dbd4bf59cbe", "b60dbd4c7951a8", "b60dbd4cd42303", "b60dbd4d498b27"};
        for (int i = 0; i < slots.length; i++) {
            slots[i].run();
            idle();
            // Each call gives exactly one show and one reward for its own placement; for example,
            // slot 1 gives show: b60dbd4b78c54c, then REWARD.
            assertEquals(List.of("show: " + ids[i], REWARD), played());
        }
        MySDKManager.toLoadTopOnRewardVideoAD_1();
        idle();
        assertEquals(List.of("show: " + ids[0], REWARD), played());
    }

    @Test
    public void failedLoadIsToastedAndGivesNoReward() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MySDKManager.getInstance().init(activity);
        idle();
        // The loads made by init alone give five failure toasts, and the latest names the fifth
        // placement.
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals("onRewardedVideoAdFailed:no network connected, placement b60dbd4d498b27",
                ShadowToast.getTextOfLatestToast());

        MySDKManager.toLoadTopOnRewardVideoAD_3();
        idle();
        assertEquals(6, ShadowToast.shownToastCount());
        assertEquals("onRewardedVideoAdFailed:no network connected, placement b60dbd4c7951a8",
                ShadowToast.getTextOfLatestToast());
        // A failed load leaves nothing ready to show, so no show line and no reward reach the
        // game.
        assertEquals(List.of(), played());
    }

    @Test
    public void debuggableFlagDecidesNetworkLog() {
        ApplicationInfo info = activity.getApplicationInfo();
        // The flag is changed on the activity's ApplicationInfo, and the asserts show that
        // isApkInDebug and the next init both read the new value.
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(MySDKManager.isApkInDebug(activity));
        MySDKManager.getInstance().init(activity);
        assertTrue(drainLog().contains("setNetworkLogDebug: true"));

        info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertFalse(MySDKManager.isApkInDebug(activity));
        MySDKManager.getInstance().init(activity);
        assertTrue(drainLog().contains("setNetworkLogDebug: false"));
    }

    @Test
    public void toastFromAnotherThreadIsShownOnTheUiThread() throws InterruptedException {
        MySDKManager.getInstance().init(activity);
        idle();
        Thread worker = new Thread(() -> MySDKManager.toShowToast("from the game"));
        worker.start();
        worker.join();
        // The toast text is still null after the worker has finished, so the toast was posted to
        // the main looper and appears only after idle.
        assertNull(ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals("from the game", ShadowToast.getTextOfLatestToast());
    }
}
