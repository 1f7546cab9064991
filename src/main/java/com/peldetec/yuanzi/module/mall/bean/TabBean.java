/*
 * Supplies a title and two icon resource ids to a tab layout through the CustomTabEntity interface
 * it implements.
 */
package com.peldetec.yuanzi.module.mall.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabBean implements CustomTabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    /**
     * A title-only tab leaves both icon ids at their default 0, so it carries no real icon
     * resource id.
     */
    public TabBean(String title) {
        this.title = title;
    }

    public TabBean(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
