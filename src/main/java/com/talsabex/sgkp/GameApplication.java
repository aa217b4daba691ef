/*
 * Application subclass that logs on process start, then initialises crash reporting with the app
 * ID from Constants and debug mode off.
 */
package com.talsabex.sgkp;

import android.app.Application;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        Log.d(Constants.TAG, "[GameApplication] onCreate");
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(), Constants.CrashReportId, false); 
    }
}
