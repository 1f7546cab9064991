/*
 * Mutable filter entry pairing a key with a display title and a checked flag; all three are set at
 * construction and can each be replaced later through setters.
 */
package com.peldetec.yuanzi.Bean;

public class SearchFilterBean {
    private String key;
    private String filterTagTitle;
    private boolean isChecked;

    public SearchFilterBean(String key, String filterTagTitle, boolean isChecked) {
        this.key = key;
        this.filterTagTitle = filterTagTitle;
        this.isChecked = isChecked;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFilterTagTitle() {
        return filterTagTitle;
    }

    public void setFilterTagTitle(String filterTagTitle) {
        this.filterTagTitle = filterTagTitle;
    }

    /**
     * The boolean getter follows the is-prefix form, so the field isChecked is exposed as
     * isChecked() and setChecked(), not getIsChecked().
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
