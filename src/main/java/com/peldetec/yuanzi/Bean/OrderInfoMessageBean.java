/*
 * Holds a title and content pair plus two display flags, showCopy and showLine. The two-argument
 * constructor delegates to the four-argument one with both flags false. Callers that want either
 * flag must use the longer constructor or call the setters afterwards.
 */
package com.peldetec.yuanzi.Bean;

public class OrderInfoMessageBean {
    private String title;
    private String content;
    private boolean showCopy;
    private boolean showLine;

    public OrderInfoMessageBean(String title, String content) {
        this(title, content, false, false);
    }

    /**
     * All four fields stay mutable through setters after construction.
     */
    public OrderInfoMessageBean(String title, String content, boolean showCopy, boolean showLine) {
        this.title = title;
        this.content = content;
        this.showCopy = showCopy;
        this.showLine = showLine;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowCopy() {
        return showCopy;
    }

    public void setShowCopy(boolean showCopy) {
        this.showCopy = showCopy;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }
}
