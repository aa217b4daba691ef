// Stand-in for the video ad SDK's play callback.
package com.md.listener;

public interface OnPlayListenner {
    void onPlayFinish();

    void onPlayFail(String message);
}
