// Stand-in for the flow layout's com.zhy.view.flowlayout.TagAdapter: the data a TagFlowLayout shows, one tag view
// per item from getView.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private List<T> data;
    private Runnable onDataChanged;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setData(List<T> data) {
        this.data = data;
    }

    public void notifyDataChanged() {
        if (onDataChanged != null) onDataChanged.run();
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }
}
