// Stand-in for the video ad service: no ads. A video is ready once init has run, and a play
// runs to the end, unless a test's own call to failNextPlay makes the next one fail.
package com.md.videosdkshell;

import android.app.Activity;

import com.md.listener.OnPlayListenner;

public class VideoSdk {
    private static boolean initialised;
    private static String nextFailure;

    public static void init(Activity activity) {
        initialised = true;
    }

    public static void setDebugModel(boolean debugModel) {
    }

    public static boolean isCanPlay() {
        return initialised;
    }

    /** For tests only: the next play fails with this reason. */
    public static void failNextPlay(String reason) {
        nextFailure = reason;
    }

    public static void playStimulateVideo(OnPlayListenner listener) {
        String failure = nextFailure;
        nextFailure = null;
        if (failure != null) {
            listener.onPlayFail(failure);
        } else {
            listener.onPlayFinish();
        }
    }
}
