// Stand-in for BGASwipeBackLayout's BGASwipeBackHelper: follows a horizontal swipe on the activity's window (from the
// left edge only, if asked), reports the slide to its Delegate, and lets the activity finish once a released swipe
// passed the threshold. The shadow and style options are drawing choices of the original and are accepted unused.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

public class BGASwipeBackHelper {

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity mActivity;
    private final Delegate mDelegate;
    private final Window.Callback mWindowCallback;
    private boolean mSwipeBackEnable = true;
    private boolean mIsOnlyTrackingLeftEdge = true;
    private float mSwipeBackThreshold = 0.3f;

    private boolean mTracking;
    private boolean mIsSliding;
    private float mDownX;
    private float mDownY;
    private float mSlideOffset;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        mActivity = activity;
        mDelegate = delegate;
        Window window = activity.getWindow();
        mWindowCallback = window.getCallback();
        // This stub follows the swipe by wrapping the window's callback and moving the decor view.
        // The library instead wraps the activity's content in its own BGASwipeBackLayout.
        window.setCallback(new WindowCallbackWrapper(mWindowCallback) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                if (onTouch(event)) {
                    return true;
                }
                return super.dispatchTouchEvent(event);
            }
        });
    }

    private boolean onTouch(MotionEvent event) {
        int width = mActivity.getWindow().getDecorView().getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int edge = (int) (20 * mActivity.getResources().getDisplayMetrics().density);
                mTracking = mSwipeBackEnable && mDelegate.isSupportSwipeBack() && width > 0
                        && (!mIsOnlyTrackingLeftEdge || event.getX() <= edge);
                mIsSliding = false;
                mDownX = event.getX();
                mDownY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mTracking) {
                    return false;
                }
                float dx = event.getX() - mDownX;
                if (!mIsSliding) {
                    int slop = ViewConfiguration.get(mActivity).getScaledTouchSlop();
                    if (dx > slop && dx > Math.abs(event.getY() - mDownY)) {
                        mIsSliding = true;
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        mWindowCallback.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else {
                        return false;
                    }
                }
                mSlideOffset = Math.max(0f, Math.min(1f, dx / width));
                mActivity.getWindow().getDecorView().setTranslationX(mSlideOffset * width);
                mDelegate.onSwipeBackLayoutSlide(mSlideOffset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                if (!mIsSliding) {
                    return false;
                }
                mIsSliding = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && mSlideOffset >= mSwipeBackThreshold) {
                    mDelegate.onSwipeBackLayoutExecuted();
                } else {
                    mActivity.getWindow().getDecorView().setTranslationX(0f);
                    mDelegate.onSwipeBackLayoutCancel();
                }
                return true;
            default:
                return mIsSliding;
        }
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean swipeBackEnable) {
        mSwipeBackEnable = swipeBackEnable;
        return this;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean isOnlyTrackingLeftEdge) {
        mIsOnlyTrackingLeftEdge = isOnlyTrackingLeftEdge;
        return this;
    }

    public BGASwipeBackHelper setIsWeChatStyle(boolean isWeChatStyle) {
        return this;
    }

    public BGASwipeBackHelper setShadowResId(int shadowResId) {
        return this;
    }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean isNeedShowShadow) {
        return this;
    }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean isShadowAlphaGradient) {
        return this;
    }

    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) {
        mSwipeBackThreshold = threshold;
        return this;
    }

    /**
     * The argument is ignored in this stub, so the slide never allows for the navigation bar. The
     * library keeps this setting for its handling of that bar.
     */
    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) {
        return this;
    }

    public boolean isSliding() {
        return mIsSliding;
    }

    public void swipeBackward() {
        mActivity.finish();
        mActivity.overridePendingTransition(0, 0);
    }

    /**
     * This stub finishes with the platform's default transition. The library's backward() also
     * plays its own backward slide animation.
     */
    public void backward() {
        mActivity.finish();
    }
}
