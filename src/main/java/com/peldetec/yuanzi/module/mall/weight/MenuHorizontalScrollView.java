/*
 * Horizontal scroll view that snaps when the finger lifts. Past 131 pixels of scroll it glides to
 * the far end and marks the menu as shown; otherwise it returns to the start. Every scroll change,
 * including the snap animation, goes to a single listener.
 */
package com.peldetec.yuanzi.module.mall.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.vondear.rxtool.RxImageTool;

public class MenuHorizontalScrollView extends HorizontalScrollView {

    /**
     * 131 dp in pixels. The snap target is twice this value, and smoothScrollTo limits it to the
     * furthest the content can scroll.
     */
    public static final int MAX_X_OVERSCROLL_DISTANCE = RxImageTool.dp2px(131);

    private Context mContext;
    /**
     * 表示菜单是否完成显示状态
     */
    private boolean isScrolled;

    private OnScrollChangeListen onScrollChangListen;

    /**
     * Compared directly with getScrollX, so this threshold is 131 pixels, not dp.
     */
    private final int MAX_DISTANCE = 131;

    public MenuHorizontalScrollView(Context context) {
        super(context);
        this.mContext = context;
    }

    public MenuHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public MenuHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:

                // ACTION_UP is consumed without calling super, so the base class does no fling;
                // the snap replaces it. For example, scrollX 200 snaps open and 100 snaps closed.
                if (this.getScrollX() > MAX_DISTANCE) {
                    this.smoothScrollTo(MAX_X_OVERSCROLL_DISTANCE * 2, 0);
                    isScrolled = true;
                } else {
                    this.smoothScrollTo(0, 0);
                    isScrolled = false;
                }

                return true;

            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Holds one listener; a second call replaces the first.
     */
    public void addOnScrollChangListen(OnScrollChangeListen onScrollChangListen) {
        this.onScrollChangListen = onScrollChangListen;
    }


    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Runs after the base class has updated its state, for drags and the snap animation alike.
        if (onScrollChangListen != null) {
            onScrollChangListen.onScrollChang(x, y, oldX, oldY);
        }
    }

    public interface OnScrollChangeListen {
        void onScrollChang(int x, int y, int oldX, int oldY);
    }


}
