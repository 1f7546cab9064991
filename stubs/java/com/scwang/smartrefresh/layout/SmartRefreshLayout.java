// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.SmartRefreshLayout: hosts one content view with a
// header above and a footer below; pulling the content down past the header starts a refresh, pulling it up past the
// footer starts a load-more, and finishRefresh/finishLoadMore end them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Moves the content, header and footer together by setting their translation at once, with no
 * animation. SmartRefreshLayout animates each move and, by default, also starts a load-more when
 * the content is scrolled to its end; this stub loads more only after a pull up past the footer.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final int touchSlop;
    private final int defaultExtent;
    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultExtent = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (footer == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    private View content() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) {
                    content = child;
                    break;
                }
            }
        }
        return content;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(header.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        footer.setNoMoreData(noMoreData);
        addView(footer.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            moveTo(0, RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            moveTo(0, RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    private int headerExtent() {
        int h = header == null ? 0 : header.getView().getMeasuredHeight();
        return h > 0 ? h : defaultExtent;
    }

    private int footerExtent() {
        int h = footer == null ? 0 : footer.getView().getMeasuredHeight();
        return h > 0 ? h : defaultExtent;
    }

    private boolean canRefresh() {
        return enableRefresh && isEnabled() && state == RefreshState.None;
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && isEnabled() && state == RefreshState.None;
    }

    private void moveTo(float offset, RefreshState newState) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        if (newState != state) {
            RefreshState old = state;
            state = newState;
            if (header != null) {
                header.onStateChanged(this, old, newState);
            }
            if (footer != null) {
                footer.onStateChanged(this, old, newState);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View view = content();
        if (view == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canRefresh() && !view.canScrollVertically(-1)) {
                    dragging = true;
                } else if (dy < -touchSlop && canLoadMore() && !view.canScrollVertically(1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                // The content follows half the finger's travel with no limit, while
                // SmartRefreshLayout damps the pull and stops it at a multiple of the header or
                // footer height. Example: a 300 px drag down gives a 150 px offset, which becomes
                // ReleaseToRefresh once the header measures 150 px or less.
                float offset = (ev.getY() - downY) / 2;
                if (offset > 0 && (canRefresh() || isPullingDown())) {
                    moveTo(offset, offset >= headerExtent() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (offset < 0 && (canLoadMore() || isPullingUp())) {
                    moveTo(offset, -offset >= footerExtent() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean isPullingDown() {
        return state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh;
    }

    private boolean isPullingUp() {
        return state == RefreshState.PullUpToLoad || state == RefreshState.ReleaseToLoad;
    }

    private void release() {
        // With no refresh or load-more listener, a release past the header or footer goes back to
        // None without refreshing. SmartRefreshLayout still enters its refreshing or loading state
        // in that case and ends it itself after a delay.
        if (state == RefreshState.ReleaseToRefresh && refreshListener != null) {
            moveTo(headerExtent(), RefreshState.Refreshing);
            refreshListener.onRefresh(this);
        } else if (state == RefreshState.ReleaseToLoad && loadMoreListener != null) {
            moveTo(-footerExtent(), RefreshState.Loading);
            loadMoreListener.onLoadMore(this);
        } else if (isPullingDown() || isPullingUp()) {
            moveTo(0, RefreshState.None);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View view = content();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == view) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View view = content();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == view) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                child.layout(left + lp.leftMargin, top + lp.topMargin, left + lp.leftMargin + w, top + lp.topMargin + h);
            } else if (child instanceof RefreshHeader) {
                child.layout(left, top - h, left + w, top);
            } else {
                child.layout(left, bottom, left + w, bottom + h);
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
