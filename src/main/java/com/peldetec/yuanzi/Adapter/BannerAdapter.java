/*
 * Renders a product's media as pages built in code, choosing each page's type from hasVideo and
 * its position. updata swaps in the picture list and the video fields together and redraws
 * everything, so the item count, view types and picture indexes all come from one snapshot. A
 * video tap starts VideoPlayActivity directly, while picture taps go out through the listener
 * given to setOnItemClick.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.VideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Product picture pager, one full-width page per picture. With a video, position 0 is the video's
 * cover with a play mark and opens the player; the pictures follow at 1..n. Taps on a picture go
 * to the item click listener with the adapter position.
 */
public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;

    private Context mContext;
    /**
     * Starts empty so the count is zero before updata runs. updata then stores the caller's list
     * reference, not a copy.
     */
    private List<String> imgUrls = new ArrayList<>();
    private boolean hasVideo;
    private String videoUrl;
    private String videoImgUrl;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BannerAdapter(Context context) {
        mContext = context;
    }

    public void updata(List<String> imgUrls, boolean hasVideo, String videoUrl, String videoImgUrl) {
        this.imgUrls = imgUrls;
        this.hasVideo = hasVideo;
        this.videoUrl = videoUrl;
        this.videoImgUrl = videoImgUrl;
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the video, and only when hasVideo is set. Every other position is
        // a picture.
        return hasVideo && position == 0 ? TYPE_VIDEO : TYPE_IMAGE;
    }

    @Override
    public int getItemCount() {
        // Example: three pictures with a video give four pages, the video at 0 and the pictures at
        // 1 to 3. Without a video they give three pages.
        return imgUrls.size() + (hasVideo ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(mContext);
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only video holders get the play mark. Because holders are reused only within their own
        // view type, a picture page never inherits it.
        if (viewType == TYPE_VIDEO) {
            ImageView play = new ImageView(mContext);
            play.setImageResource(android.R.drawable.ic_media_play);
            page.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return new PageHolder(page, image);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView image = ((PageHolder) holder).image;
        if (getItemViewType(position) == TYPE_VIDEO) {
            Glide.with(mContext).load(videoImgUrl).placeholder(R.drawable.place_holder).into(image);
            // The listener reads videoUrl and videoImgUrl when tapped, so it opens whatever the
            // latest updata supplied.
            holder.itemView.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, VideoPlayActivity.class)
                    .putExtra("url", videoUrl)
                    .putExtra("videoImageUrl", videoImgUrl)));
        } else {
            // Steps back by one past the video page. With a video, position 2 reads imgUrls[1].
            String url = imgUrls.get(hasVideo ? position - 1 : position);
            Glide.with(mContext).load(url).placeholder(R.drawable.place_holder).error(R.drawable.ic_no_picture).into(image);
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // This position counts the video page, so with a video the first picture
                    // reports 1 and the listener must subtract one to index imgUrls. The position
                    // is looked up at tap time and can be NO_POSITION if the row is gone.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        /**
         * Kept here so binding can reach the picture without searching the page's children.
         */
        ImageView image;

        PageHolder(@NonNull View itemView, ImageView image) {
            super(itemView);
            this.image = image;
        }
    }
}
