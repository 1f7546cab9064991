// Stand-in for GSYVideoPlayer's GSYVideoManager: the one media session the players share. No video is decoded
// here; it keeps which URL is playing or paused and logs what it was asked to do.
package com.shuyu.gsyvideoplayer;

import android.util.Log;

public class GSYVideoManager {

    private static final String TAG = "GSYVideoManager";

    private static String sPlayingUrl;
    private static boolean sPaused;

    public static void play(String url) {
        sPlayingUrl = url;
        sPaused = false;
        Log.i(TAG, "开始播放: " + url);
    }

    public static void pause() {
        if (sPlayingUrl != null && !sPaused) {
            sPaused = true;
            Log.i(TAG, "暂停播放: " + sPlayingUrl);
        }
    }

    public static void resume() {
        if (sPlayingUrl != null && sPaused) {
            sPaused = false;
            Log.i(TAG, "继续播放: " + sPlayingUrl);
        }
    }

    public static void releaseAllVideos() {
        if (sPlayingUrl != null) {
            Log.i(TAG, "释放播放: " + sPlayingUrl);
        }
        sPlayingUrl = null;
        sPaused = false;
    }
}
