package com.peldetec.yuanzi.Utils;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A text-only tab: no icons.
 */
public class TabEntity implements CustomTabEntity {

    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
