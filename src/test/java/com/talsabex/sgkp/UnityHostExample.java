package com.talsabex.sgkp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: launches the app, then calls it as Unity's scripts do and prints what comes
 * back. Not a test; run it with mvn -B test -Dtest=UnityHostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity unity = (MainActivity) UnityPlayer.currentActivity;

        unity.InitLMAds();
        System.out.println("isRewardedVideoReady: " + unity.isRewardedVideoReady());
        unity.OnShowReward();
        unity.GetOwnChannelId();
        MainActivity.onPurchase("prop1", 600, "gems", "60 gems", 1);
        unity.ExitGame();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("exit dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        unity.hideSplash();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
