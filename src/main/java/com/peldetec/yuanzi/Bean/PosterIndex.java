/*
 * Pairs a layoutId with a realIndex. Both are set by the only constructor and can be changed
 * afterwards through setters, and nothing here checks either value's range.
 */
package com.peldetec.yuanzi.Bean;

public class PosterIndex {
    private int layoutId;
    private int realIndex;

    public PosterIndex(int layoutId, int realIndex) {
        this.layoutId = layoutId;
        this.realIndex = realIndex;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getRealIndex() {
        return realIndex;
    }

    public void setRealIndex(int realIndex) {
        this.realIndex = realIndex;
    }
}
