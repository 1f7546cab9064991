/*
 * Binds views for VideoPlayActivity. It fills videoPlayer and ivShare from the source view and
 * sends share-button clicks to onViewClicked through a DebouncingOnClickListener; unbind clears
 * the fields and the listener.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.view.SampleVideo;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  private View view7f0a03b8;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // Searches from the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'videoPlayer'", SampleVideo.class);
    // The share button is both a field and a click target, so it is found once and cast for the
    // field, and the same view is kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view7f0a03b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.ivShare = null;

    view7f0a03b8.setOnClickListener(null);
    view7f0a03b8 = null;
  }
}
