// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: the player view with its title, back and full-screen
// controls. Playing is handed to GSYVideoManager, which renders nothing and logs what it did; the touch gestures
// that setIsTouchWiget turns on belong to that renderer and are not modelled.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {

    private final TextView mTitleTextView;
    private final ImageView mBackButton;
    private final ImageView mFullscreenButton;
    private String mUrl;
    private String mTitle;
    private VideoAllCallBack mVideoAllCallBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int size = (int) (40 * getResources().getDisplayMetrics().density);

        mBackButton = new ImageView(context);
        mBackButton.setVisibility(View.GONE);
        addView(mBackButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));

        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setGravity(Gravity.CENTER_VERTICAL);
        mTitleTextView.setVisibility(View.GONE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.TOP);
        titleParams.leftMargin = size;
        addView(mTitleTextView, titleParams);

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(mFullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    /**
     * cacheWithPlay is ignored here, whereas the real player uses it to cache the stream while
     * playing; the URL and title are only stored and the title text set.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        return true;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /**
     * Empty here; in GSYVideoPlayer this turns on touch gestures for seeking, volume and
     * brightness.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void startPlayLogic() {
        GSYVideoManager.play(mUrl);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle);
        }
    }

    public void onVideoPause() {
        GSYVideoManager.pause();
    }

    public void onVideoResume() {
        GSYVideoManager.resume();
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }
}
