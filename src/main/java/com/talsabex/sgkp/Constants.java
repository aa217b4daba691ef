/*
 * Shared constants: crash-report app ID, log tag and game app ID.
 */
package com.talsabex.sgkp;

public class Constants {
	
	
    public static final String CrashReportId = "YOUR_BUGLY_APP_ID";
    public static final String TAG = "sgkp";

    public static final String GAME_APPID = "YOUR_GAME_APPID";

}
