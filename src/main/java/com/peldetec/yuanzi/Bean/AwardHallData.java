/*
 * A list item with a type, title, intent string and URL, set once in the constructor with no
 * setters; getItemType returns type so a BaseRecyclerViewAdapterHelper multi-type adapter can pick
 * a layout per row.
 */
package com.peldetec.yuanzi.Bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AwardHallData implements MultiItemEntity {

    private int type;
    private String title;
    private String intent;
    private String url;

    public AwardHallData(int type, String title, String intent, String url) {
        this.type = type;
        this.title = title;
        this.intent = intent;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIntent() {
        return intent;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getItemType() {
        return this.type;
    }
}
