/*
 * Plays a video, reached through the /multimedia/video route. onCreate reads the stream URLs,
 * title and product extras, then initView hands four quality choices to the SampleVideo player and
 * starts playback. The lifecycle methods pause, resume and release the player and the orientation
 * helper. The share button opens a ShareDialog whose save callback downloads the video into the
 * video folder, and the download helper is kept so onDestroy can cancel it.
 */
package com.peldetec.yuanzi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.peldetec.yuanzi.Dialog.ShareDialog;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.bean.ShareContent;
import com.peldetec.yuanzi.module.common.helper.FileDownloadHelper;
import com.peldetec.yuanzi.module.common.utils.FileUtils;
import com.peldetec.yuanzi.view.SampleVideo;
import com.peldetec.yuanzi.view.SwitchVideoModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/multimedia/video")
public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.player)
    SampleVideo  videoPlayer;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    private String url;
    private String title;
    private String videoImageUrl;
    private Long productId;
    private int productSourceType;
    private String videoUrl480,videoUrl720,videoUrl1080;
    private OrientationUtils orientationUtils;
    private FileDownloadHelper helper;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }
    @Override
    protected void setStatusBar() {
        transparentStatusBar();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the fields are already set if the base class
        // builds the view during its own onCreate. Each quality URL falls back to url: with only
        // "url" supplied, all four choices play the same stream.
        url = getIntent().getExtras().getString("url", "");
        videoUrl480 = getIntent().getExtras().getString("url480", url);
        videoUrl720 = getIntent().getExtras().getString("url720", url);
        videoUrl1080 = getIntent().getExtras().getString("url1080", url);
        title = getIntent().getExtras().getString("title", "");
        videoImageUrl = getIntent().getExtras().getString("videoImageUrl", "");
        productId = getIntent().getExtras().getLong("productId");
        productSourceType = getIntent().getExtras().getInt("productSourceType");
        Logger.i("播放视频的地址" + url);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initView() {
        // Four choices are built in this order: the first uses the plain url and the rest use the
        // per-resolution URLs, which may equal url after the fallbacks in onCreate.
        List<SwitchVideoModel> list = new ArrayList<>();
        list.add(new SwitchVideoModel("流畅", url));
        list.add(new SwitchVideoModel("480P", videoUrl480));
        list.add(new SwitchVideoModel("720P", videoUrl720));
        list.add(new SwitchVideoModel("1080P", videoUrl1080));
        videoPlayer.setUp(list, true, title);
        // orientationUtils must exist before the fullscreen listener below runs, and before
        // onBackPressed or onDestroy use it.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setImageResource(R.drawable.ic_back);
        videoPlayer.getFullscreenButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orientationUtils.resolveByClick();
                    }
                });
        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.getBackButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        // Playback starts only after the buttons and the orientation helper are wired.
        videoPlayer.startPlayLogic();
    }
    @Override
    protected void initData() {

    }


    private void downloadVideo() {
        // The file is named after the title, so an empty title gives just .mp4. The helper is
        // stored in a field so onDestroy can cancel a running download.
        helper = new FileDownloadHelper(getApplicationContext(), url, title + ".mp4", FileUtils.getVideoPath());
        helper.startDownloadNew();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        if (helper != null) helper.cancel();
        // Cancels the download, releases every player and drops the orientation listener before
        // the base class tears the activity down.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) orientationUtils.releaseListener();
        super.onDestroy();
    }


    @OnClick({R.id.iv_share})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_share) {
            //分享
            ShareContent content = new ShareContent();
            content.setUrl(url);
            content.setTitle(title);
            new XPopup.Builder(this)
                    .moveUpToKeyboard(false)
                    .asCustom(new ShareDialog(this, content, 1, () -> {
                        Logger.i("保存视频");
                        downloadVideo();
                    })).show();
        }
    }

    @Override
    public void onBackPressed() {
        // A screen type of 0 is the value of ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; in that
        // case back clicks the fullscreen button instead of closing. Only in other orientations
        // are the player callbacks dropped and the activity finished.
        if (orientationUtils.getScreenType() == 0) {
            videoPlayer.getFullscreenButton()
                    .performClick();
            return;
        }
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }
}
