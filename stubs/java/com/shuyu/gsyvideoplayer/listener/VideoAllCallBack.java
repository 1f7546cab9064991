// Stand-in for GSYVideoPlayer's VideoAllCallBack: the player's event callback (here only the start of preparing).
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    void onStartPrepared(String url, Object... objects);
}
