/*
 * Extends the GSY standard player with a list of sources, a current position, and the cache flag
 * and title from the last list setUp, which switchToNext reuses. The list setUp filters the
 * sources and loads the first one. The top-end text button names the current source and appears
 * only when two or more sources remain.
 */
package com.peldetec.yuanzi.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The video player with a choice of definitions: it starts on the first one that has an address, and
 * the button at the top right switches to the next one and plays it.
 */
public class SampleVideo extends StandardGSYVideoPlayer {

    private final List<SwitchVideoModel> urls = new ArrayList<>();
    private int sourcePosition;
    private boolean cache;
    private String title;
    private TextView switchButton;

    public SampleVideo(Context context) {
        super(context);
        initSwitch(context);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSwitch(context);
    }

    private void initSwitch(Context context) {
        switchButton = new TextView(context);
        switchButton.setTextColor(Color.WHITE);
        switchButton.setGravity(Gravity.CENTER);
        // This is 8 dp of padding in pixels, truncated by the cast: density 2.75 gives 22.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        switchButton.setPadding(padding, padding, padding, padding);
        switchButton.setVisibility(GONE);
        switchButton.setOnClickListener(v -> switchToNext());
        // The button sits in the top end corner and stays hidden until setUp finds more than one
        // source.
        addView(switchButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String title) {
        urls.clear();
        if (url != null) {
            for (SwitchVideoModel model : url) {
                // Null entries and entries with an empty address are dropped, so indexes into urls
                // can differ from those in the caller's list.
                if (model != null && !TextUtils.isEmpty(model.getUrl())) {
                    urls.add(model);
                }
            }
        }
        // These are stored so that switchToNext can call setUp again with the same settings.
        this.cache = cacheWithPlay;
        this.title = title;
        sourcePosition = 0;
        if (urls.isEmpty()) {
            switchButton.setVisibility(GONE);
            // When nothing usable remains, the player is set up with an empty address and the
            // result of that call is returned.
            return setUp("", cacheWithPlay, title);
        }
        showSource();
        return setUp(urls.get(0).getUrl(), cacheWithPlay, title);
    }

    private void switchToNext() {
        if (urls.size() < 2) {
            return;
        }
        // The position wraps around: with three sources, position 2 goes back to 0.
        sourcePosition = (sourcePosition + 1) % urls.size();
        showSource();
        // This calls the String overload of setUp, not this class's list overload, so the source
        // list and position stay as they are.
        setUp(urls.get(sourcePosition).getUrl(), cache, title);
        startPlayLogic();
    }

    private void showSource() {
        switchButton.setText(urls.get(sourcePosition).getName());
        // The button shows the current source's name and stays hidden when there is only one
        // source.
        switchButton.setVisibility(urls.size() > 1 ? VISIBLE : GONE);
    }
}
