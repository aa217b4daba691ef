/*
 * Wraps a single-player recharge center and a rewarded-video SDK behind one lazily created
 * singleton. init must run first: it stores the activity, a TelephonyManager and the recharge
 * center, and it registers a listener that reports delivered or refused orders back through the
 * activity. A purchase stores its id in a static field, and the delivery callback reads that field
 * later, so the id sent back belongs to the most recent purchase. Video results flow from a
 * listener field to the activity's reward methods.
 */
package com.talsabex.sgkp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import com.md.listener.OnPlayListenner;
import com.md.videosdkshell.VideoSdk;

public class TalsabexSDK {
	private static TalsabexSDK instance = null;
	private MainActivity activity;
	private TelephonyManager telephonyManager;
	private String operatorString;
	private String IMSI;
	private static SingleOperateCenter mOpeCenter;
	/**
	 * Written by onPurchase and read by notifyDeliverGoods; it is a single shared slot, so
	 * overlapping purchases both report the latest id.
	 */
	private static int PurchaseId;
	public boolean IsInitFinish = false;
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static TalsabexSDK getInstance() {
		if (null == instance) {
			instance = new TalsabexSDK();
		}
		return instance;
	}
	
    public void init(MainActivity mContext) {
    	activity = mContext;
    	
    	telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        Log.d(Constants.TAG, "init");
        mOpeCenter = SingleOperateCenter.getInstance();
        // Builds the recharge config for the activity with portrait orientation, debug off, excess
        // support on, and the game key and name.
        new OperateCenterConfig.Builder(activity)
                .setDebugEnabled(false)
                .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSupportExcess(true)
                .setGameKey("YOUR_GAME_KEY")
                .setGameName("传奇英雄酷跑")
                .build();
        
        SingleOperateCenter.SingleRechargeListener singleRechargeListener = new SingleOperateCenter.SingleRechargeListener() {
                @Override
                public void onRechargeFinished(boolean success, String message) {
                    Log.d(Constants.TAG, "Pay: [" + success + ", " + message + "]");
                }

                @Override
                public boolean notifyDeliverGoods(boolean success, RechargeOrder order) {
                    // On success the stored PurchaseId goes to the game and true is returned;
                    // otherwise the failure text goes to the game and false is returned.
                    if (success) {
                        Log.d(Constants.TAG, "单机充值发放物品, [" + order + "]");
                        activity.sendPurchaseInfo(PurchaseId);
                        return true;
                    } else {
                        Log.d(Constants.TAG, "单机充值查询到的订单状态不正常，建议不要发放物品");
                        activity.SendPurchaseFail("单机充值查询到的订单状态不正常，建议不要发放物品");
                        return false;
                    }
                }
            };
            // Registers the listener; deliveries reach the game only after this call.
            mOpeCenter.init(activity, singleRechargeListener);
    }
        
    public void onPurchase(String propId, int price, String propName,String propDesc, int id){
    	PurchaseId = id;
    	
    	// price is divided by 100 in integer arithmetic and passed as a string, so 600 becomes "6"
    	// and 150 becomes "1"; propId is not passed on.
    	mOpeCenter.recharge(activity,""+price/100,propName, propDesc);
    }
       
	
    /**
     * Prefers the IMSI prefix, and falls back to an exact match on the SIM operator string when
     * IMSI is null or empty. Both paths return 1 unless a match sets 2 or 3: an IMSI starting
     * 46003 gives 3, and an unmatched or empty operator gives 1.
     */
    public int  getProvidersName(){
    	IMSI = telephonyManager.getSubscriberId();
    	int ProvidersName = 1;
    	if (IMSI == null || IMSI.equals("")) { 
    		operatorString = telephonyManager.getSimOperator();
			if(operatorString == null || operatorString.equals("")) {
				ProvidersName = 1;
			}else {
            if (operatorString.equals("46000") || operatorString.equals("46002")) {
            	ProvidersName = 1;
            } else if (operatorString.equals("46001")) {
            	ProvidersName = 2;
            } else if (operatorString.equals("46003")) {
            	ProvidersName = 3;
            }
			}
        }else{
        if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
    			ProvidersName = 1;
        } else if (IMSI.startsWith("46001")) {
    			ProvidersName = 2;
        } else if (IMSI.startsWith("46003")) {
        	ProvidersName = 3;
        }
		}
    	
    	return ProvidersName;
    }
    
    /**
     * Returns the package versionName, or "1.0.0" when it is null or empty; any exception leaves
     * the initial empty string.
     */
    public String getAppVersion() {
    	String versionName = "";
    	try {
    		PackageManager pManager = activity.getPackageManager();
    		PackageInfo pInfo = pManager.getPackageInfo(activity.getPackageName(), 0);
    		versionName = pInfo.versionName;
    		if (versionName != null && versionName.length() > 0) {
    			return versionName;
    		}
    		versionName = "1.0.0";
    	} catch (Exception e) {
    	}
    	return versionName;
    }
    
    public void GetChannelId() {
    	ApplicationInfo appInfo = null; 
		try {
			appInfo = activity.getPackageManager()
				.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA); 
		} catch (PackageManager.NameNotFoundException e) {           
			e.printStackTrace(); 
		} 
    	// Reads the CHANNEL_ID meta-data entry; appending "" below turns a missing, null value
    	// into the text "null".
    	String ChannelId = appInfo.metaData.getString("CHANNEL_ID");
		Log.d("TAG", " ChannelId == " + ChannelId);
		activity.SendChannelId(ChannelId+"");
		
		// Sends the static httpResult string unchanged as the classification info.
		activity.SendClassifyInfo(httpResult);
    }
   public void Login() {
    	
    }
   
   /**
    * Builds a dialog on the activity, so it must run on the UI thread, which MainActivity.ExitGame
    * ensures.
    */
   public void ExitGame() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);    
    	builder.setMessage("确认退出吗？");  
    	builder.setTitle("提示");  
    	builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {  
    	        @Override  
    	        public void onClick(DialogInterface dialog, int which) {
    	            dialog.dismiss();  
    	            activity.finish(); 
    	            // After finish, System.exit(0) ends the whole process, not only this activity.
    	            System.exit(0);
    	        }  
    	    });  
    	builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
    	        @Override  
    	        public void onClick(DialogInterface dialog, int which) {  
    	            dialog.dismiss();  
    	        }  
    	      });  
    	  builder.create().show();
    }
    
    public void ShowMoreGame() {
    	
    }
    
    public void OnGamePause() {
    	
    }
    
    public void onPause() {
    }
    
    public void onResume() {
    }
    
    public void onStart() {
    }
    
    public void onRestart() {
    }
    
    public void onStop() {
    }
    
    public void onDestroy() {
    	// Nulls the static center, so a later purchase needs init to run again.
    	mOpeCenter.destroy();
        mOpeCenter = null;
    }
    
    public void SumbitPlayerInfo(String roleId,String roleName,int level, int type) {
    	
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    }
    
    public void onBackPressed() {
    }
    
    
    public void onNewIntent(Intent intent) {
    	
    }
    
    public static String httpResult = "A0#B0#C0";
    
    
    /**
     * Passed to playStimulateVideo. A finished video reports success with the text onPlayFinish, a
     * failure forwards the SDK's message, and close and download events are only logged.
     */
    private OnPlayListenner onPlayListener = new OnPlayListenner() {
    	
    	public void onVideoDetailClose(){
    		Log.d(Constants.TAG, "onVideoDetailClose");
    	}
    	
		public void onPlayFinish() {
			Log.d(Constants.TAG, "onPlayFinish");
			activity.SendAdRewardSuc("onPlayFinish");
		}
		
		public void onPlayFail(String message) {
			Log.d(Constants.TAG, "onPlayFail， the reason is : " + message);
			activity.SendAdRewardFail(message);
		}
		
		public void onDownloadAction() {
			Log.d(Constants.TAG, "onDownloadAction");
		}
	};
    

	public void InitLMAds() {
		// Uses the stored activity, so init must have run first.
		VideoSdk.init(activity);
		VideoSdk.setDebugModel(false);
	}
	
	public void OnShowReward() {
		// When no video can play, nothing happens and no failure is sent to the game.
		if(VideoSdk.isCanPlay()){
			VideoSdk.playStimulateVideo(onPlayListener);
		}
    }

    
    public boolean isRewardedVideoReady() {
    	return VideoSdk.isCanPlay();
    }
}
