/*
 * Typed list entry pairing an int section type with optional content of any type, so one list can
 * mix different sections.
 */
package com.peldetec.yuanzi.Bean;

public class WebContentItem<T> {
    /**
     * Section type codes 1 to 10 with no gaps, stored in the public type field and compared
     * against these constants.
     */
    public static final int BANNER = 1;
    public static final int WHY = 2;
    public static final int INCREASE = 3;
    public static final int HOW = 4;
    public static final int APPLY = 5;
    public static final int MATERIAL = 6;
    public static final int TEAM = 7;
    public static final int JOIN = 8;
    public static final int ANGEL = 9;
    public static final int FOOTER = 10;

    public int type;
    public T content;

    /**
     * Leaves content null, for sections that carry no data.
     */
    public WebContentItem(int type) {
        this.type = type;
    }

    public WebContentItem(int type, T content) {
        this.type = type;
        this.content = content;
    }

}
