// Stand-in for GSYVideoPlayer's OrientationUtils: the full-screen button turns the activity between portrait and
// landscape; getScreenType reports the orientation it last asked for (ActivityInfo.SCREEN_ORIENTATION_*).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private Activity mActivity;
    private final StandardGSYVideoPlayer mVideoPlayer;
    private int mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * Unlike GSYVideoPlayer's class, no sensor listener starts here, so orientation changes only
     * through resolveByClick, and releaseListener just drops the activity.
     */
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer videoPlayer) {
        mActivity = activity;
        mVideoPlayer = videoPlayer;
    }

    public void resolveByClick() {
        if (mActivity == null) {
            return;
        }
        mScreenType = mScreenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        mActivity.setRequestedOrientation(mScreenType);
        mVideoPlayer.getFullscreenButton().setSelected(mScreenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void releaseListener() {
        mActivity = null;
    }

    public int getScreenType() {
        return mScreenType;
    }
}
