/*
 * Each test builds MainActivity through Robolectric, calls the entry points that Unity's scripts
 * call, and checks what comes back. The UnityPlayer stub logs every UnitySendMessage under the
 * "Unity" tag, so results are read from that log. Before any assertion the test idles the main
 * looper, so that work posted there has run. The billing and video stubs succeed or fail only as
 * payNextRecharge and failNextPlay tell them, which lets one test cover both outcomes.
 */
package com.talsabex.sgkp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.m4399.operate.SingleOperateCenter;
import com.md.videosdkshell.VideoSdk;
import com.talsabex.sgkp.m4399.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

/** Launches the app from its manifest, then calls it as Unity does. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume, so the content view and
        // UnityPlayer.currentActivity exist before any test body runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void hideSplash() {
        // UnitySplash is a singleton: an overlay left up would keep the next test's splash away.
        activity.hideSplash();
        idle();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so callbacks posted there have reached the log
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached GameMgr through UnityPlayer.UnitySendMessage, in order. */
    private static List<String> gameMgr() {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Only the GameMgr prefix is removed: "UnitySendMessage GameMgr.PurchaseSuc(2)"
            // becomes "PurchaseSuc(2)", while a message to any other object keeps its full text.
            sent.add(item.msg.replace("UnitySendMessage GameMgr.", ""));
        }
        return sent;
    }

    @Test
    public void crashReportingStartsWithTheApplication() {
        assertEquals(Constants.CrashReportId, CrashReport.getAppID());
    }

    @Test
    public void splashLiesOverTheUnityViewUntilHidden() {
        assertSame(activity, UnityPlayer.currentActivity);
        // The content root's first child is the view that the UnityPlayerActivity stub installed
        // with setContentView.
        ViewGroup unityView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(unityView instanceof UnityPlayer);
        // The splash adds two children to the Unity view: a white background first, then the logo
        // on top of it.
        assertEquals(2, unityView.getChildCount());
        assertEquals(Color.WHITE, ((ColorDrawable) unityView.getChildAt(0).getBackground()).getColor());
        Bitmap logo = ((BitmapDrawable) ((ImageView) unityView.getChildAt(1)).getDrawable()).getBitmap();
        Bitmap decoded = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo1);
        // The logo is shown at half the size of the decoded resource, so a 400x200 decode would
        // give a 200x100 bitmap.
        assertEquals(decoded.getWidth() / 2, logo.getWidth());
        assertEquals(decoded.getHeight() / 2, logo.getHeight());

        activity.hideSplash();
        idle();
        assertEquals(0, unityView.getChildCount());
    }

    @Test
    public void purchaseFailsUnpaidAndDeliversWhenPaid() {
        MainActivity.onPurchase("prop1", 600, "gems", "60 gems", 1);
        idle();
        // With no payNextRecharge call, the billing stub answers unpaid, so the only message is a
        // PurchaseFail.
        assertEquals(Arrays.asList("PurchaseFail(单机充值查询到的订单状态不正常，建议不要发放物品)"), gameMgr());

        SingleOperateCenter.getInstance().payNextRecharge();
        MainActivity.onPurchase("prop2", 650, "coins", "650 coins", 2);
        idle();
        // Index 1, because the failed purchase above is still entry 0 of this test's log.
        assertEquals("PurchaseSuc(2)", gameMgr().get(1));
        boolean rechargedSix = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Constants.TAG)) {
            // The price 650 reaches the recharge as money=6, so the fraction left after scaling
            // (6.5) is not rounded up.
            rechargedSix |= item.msg.contains("money=6, name=coins");
        }
        assertTrue(rechargedSix);
    }

    @Test
    public void rewardedVideoOnlyPlaysOnceInitialised() {
        // Before InitLMAds the video stub reports no ad, and showing a reward sends nothing to
        // GameMgr.
        assertFalse(activity.isRewardedVideoReady());
        activity.OnShowReward();
        assertTrue(gameMgr().isEmpty());

        activity.InitLMAds();
        assertTrue(activity.isRewardedVideoReady());
        activity.OnShowReward();
        // failNextPlay affects only the next play, so the first play above finishes and this
        // second one fails.
        VideoSdk.failNextPlay("no fill");
        activity.OnShowReward();
        idle();
        assertEquals(Arrays.asList("SendAdRewardSuc(onPlayFinish)", "SendAdRewardFail(no fill)"), gameMgr());
    }

    @Test
    public void channelIdThenDefaultClassification() {
        activity.GetOwnChannelId();
        idle();
        // The channel id is sent first, then the default classification.
        assertEquals(Arrays.asList("ClassifyChannelId(m4399)", "ClassifyDefaultInfo(A0#B0#C0)"), gameMgr());
    }

    @Test
    public void exitDialogCancelKeepsTheGame() {
        activity.ExitGame();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出吗？", shadowOf(dialog).getMessage().toString());
        // The negative button dismisses the dialog without finishing the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void carrierFromSubscriberIdThenSimOperator() {
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        int[] carriers = new int[4];
        // The first five digits of a subscriber id choose the carrier. The empty id falls back to
        // the SIM operator 46001, which gives 2, the same as the second id.
        String[] subscriberIds = {"460001234567890", "460011234567890", "460031234567890", ""};
        for (int i = 0; i < 4; i++) {
            telephony.setSubscriberId(subscriberIds[i]);
            telephony.setSimOperator("46001");
            carriers[i] = TalsabexSDK.getInstance().getProvidersName();
        }
        assertEquals("[1, 2, 3, 2]", Arrays.toString(carriers));
    }

    @Test
    public void appVersionIsTheManifestVersionName() {
        // "1.0" is the versionName read from the manifest.
        assertEquals("1.0", TalsabexSDK.getInstance().getAppVersion());
    }

    @Test
    public void lifecycleThenANewActivityStillPurchases() {
        // Takes the first activity through a full lifecycle up to destroy, then checks that the
        // static purchase entry still reaches GameMgr from a fresh activity.
        controller.pause().resume().pause().stop().restart().start().resume().pause().stop().destroy();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.onPurchase("prop1", 600, "gems", "60 gems", 1);
        idle();
        // Exactly one message shows that the single purchase was reported once.
        assertEquals(1, gameMgr().size());
        assertTrue(gameMgr().get(0).startsWith("PurchaseFail("));
    }
}
