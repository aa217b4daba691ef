/*
 * Unity host activity that connects the game to the native SDK layer. Lifecycle callbacks call
 * super first and then forward to the TalsabexSDK singleton. onCreate first shows the splash over
 * the Unity view, then stores this activity statically and initialises the SDK with it. Most
 * request methods post their work to the UI thread through UnityPlayer.currentActivity before
 * calling TalsabexSDK. Results travel back to the game through UnitySendMessage to the object
 * named GameMgr.
 */
package com.talsabex.sgkp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	
	/**
	 * Set in onCreate and passed to TalsabexSDK.init; because it is static, it refers to the most
	 * recently created instance.
	 */
	private static MainActivity mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate, which supplies mUnityPlayer; the splash views are added
		// onto that player.
		UnitySplash.getInstance().onCreate(this, savedInstanceState, mUnityPlayer);
        Log.d(Constants.TAG, "onCreate");
		mContext = this;
		// Must follow the assignment above, since init stores this activity and later SDK calls
		// deliver their results through it.
		TalsabexSDK.getInstance().init(mContext);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the recharge center, so TalsabexSDK.init must run again before another
		// purchase.
		TalsabexSDK.getInstance().onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		TalsabexSDK.getInstance().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		TalsabexSDK.getInstance().onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		TalsabexSDK.getInstance().onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
		TalsabexSDK.getInstance().onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		TalsabexSDK.getInstance().onStop();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		TalsabexSDK.getInstance().onNewIntent(intent);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Static, unlike most bridges here; it stores nothing itself and hands all five values to
	 * TalsabexSDK on the UI thread, where id is kept for the later delivery callback.
	 */
	public static void onPurchase(final String propId, final int price, final String propName, final String propDesc, final int id) {
		Log.d(Constants.TAG, "onPurchase" + ", propId = " + propId + " ,price = " + price + " ,propName = " + propName + " ,propDesc = " + propDesc + " purchaseId = " + id );
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TalsabexSDK.getInstance().onPurchase(propId, price, propName, propDesc, id); 
			}
		});
	}
	
	public void ExitGame() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(Constants.TAG, "ExitGame" );
				TalsabexSDK.getInstance().ExitGame(); 
			}
		});
	}
	
	public void ShowGameCenter() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(Constants.TAG, "ShowMoreGame" );
				TalsabexSDK.getInstance().ShowMoreGame(); 
			}
		});
	}

	public void OnGamePause() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(Constants.TAG, "OnGamePause" );
				TalsabexSDK.getInstance().OnGamePause();
			}
		});
	}

	public void OnShowReward() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(Constants.TAG, "OnShowReward" );
				TalsabexSDK.getInstance().OnShowReward();
			}
		});
	}

	public void InitLMAds(){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(Constants.TAG, "InitLMAds" );
				TalsabexSDK.getInstance().InitLMAds();
			}
		});
	}
	
	/**
	 * Runs on the caller's thread rather than the UI thread, and returns the video SDK's can-play
	 * flag directly.
	 */
	public boolean isRewardedVideoReady() {
	     Log.d(Constants.TAG, "isRewardedVideoReady");
	     return TalsabexSDK.getInstance().isRewardedVideoReady();
	}
	
	/**
	 * The view removal itself is posted to the UI thread inside UnitySplash.
	 */
	public void hideSplash() {
		UnitySplash.getInstance().onHideSplash();
	}
	
	/**
	 * Called by TalsabexSDK's play listener; msg is delivered to the SendAdRewardSuc method of the
	 * GameMgr object.
	 */
	public void SendAdRewardSuc(String msg) {
		Log.d(Constants.TAG, msg);
		UnityPlayer.UnitySendMessage("GameMgr", "SendAdRewardSuc", msg);
	}
	
	/**
	 * Receives the failure text from the video SDK's onPlayFail, unchanged.
	 */
	public void SendAdRewardFail(String msg) {
		Log.d(Constants.TAG, msg);
		UnityPlayer.UnitySendMessage("GameMgr", "SendAdRewardFail", msg);
	}
	
	public void GetOwnChannelId() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(Constants.TAG, "GetOwnChannelId" );
				// The channel ID and the classification string come back afterwards through
				// SendChannelId and SendClassifyInfo.
				TalsabexSDK.getInstance().GetChannelId();
			}
		});
	}

	/**
	 * Static like onPurchase; it posts role id, name, level and type to the SDK on the UI thread.
	 */
	public static void SumbitPlayerInfo(final String roleId,final String roleName,final int level, final int type) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(Constants.TAG, "SumbitPlayerInfo " + roleId + " " + roleName + " " + level + " " + type);
				TalsabexSDK.getInstance().SumbitPlayerInfo(roleId, roleName, level, type);
			}
		});
	}
	
	public void Login() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(Constants.TAG, "Login" );
				TalsabexSDK.getInstance().Login();
			}
		});
	}
	/**
	 * Called from the delivery callback; the int id is sent as its decimal string, so 42 becomes
	 * "42".
	 */
	public void sendPurchaseInfo(int Ourpalm_OrderId) {
		UnityPlayer.UnitySendMessage("GameMgr", "PurchaseSuc", Ourpalm_OrderId+"");
	}
	
	/**
	 * msg is the fixed failure text from the recharge listener.
	 */
	public void SendPurchaseFail(String msg) {
		UnityPlayer.UnitySendMessage("GameMgr", "PurchaseFail", msg);
	}
	
	public void SendClassifyInfo(String msg) {
		Log.d(Constants.TAG, msg);
		UnityPlayer.UnitySendMessage("GameMgr", "ClassifyDefaultInfo", msg);
	}
	
	public void SendChannelId(String msg) {
		Log.d(Constants.TAG, msg);
		UnityPlayer.UnitySendMessage("GameMgr", "ClassifyChannelId", msg);
	}

}
