// Stand-in for the flow layout's com.zhy.view.flowlayout.TagFlowLayout (the modified fork the app uses): shows one
// tag per adapter item, each wrapped in a FrameLayout, and reports taps and long presses on a tag; in clean-all
// mode both go to the clean-all listener instead.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        void onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnLongClickListener {
        void onLongClick(View view, int position);
    }

    public interface OnCleanAllModeListener {
        void onClickAndLongClick(View view, int position);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    private OnLongClickListener onLongClickListener;
    private OnCleanAllModeListener onCleanAllModeListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChanged(this::showTags);
        showTags();
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        onLongClickListener = listener;
    }

    public void setOnCleanAllModeListener(OnCleanAllModeListener listener) {
        onCleanAllModeListener = listener;
    }

    public void setCleanAllMode(boolean cleanAllMode) {
        isCleanAllMode = cleanAllMode;
    }

    private void showTags() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = tagView(adapter, i);
            // A plain FrameLayout with no checked state, so a tap in this stub never selects a
            // tag. The library's TagFlowLayout wraps each tag in a checkable TagView whose
            // selected state a tap toggles, up to its max_select limit.
            FrameLayout tagBox = new FrameLayout(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            tagBox.setLayoutParams(lp != null ? generateLayoutParams(lp) : generateDefaultLayoutParams());
            tagBox.addView(tag, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            final int position = i;
            tagBox.setOnClickListener(v -> {
                if (isCleanAllMode) {
                    if (onCleanAllModeListener != null) onCleanAllModeListener.onClickAndLongClick(v, position);
                } else if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, this);
                }
            });
            tagBox.setOnLongClickListener(v -> {
                if (isCleanAllMode) {
                    if (onCleanAllModeListener != null) onCleanAllModeListener.onClickAndLongClick(v, position);
                } else if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(v, position);
                }
                return true;
            });
            addView(tagBox);
        }
    }

    private <T> View tagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }
}
