// Stand-in for the 7moor customer-service SDK's com.moor.imkf.model.entity.CardInfo: the product or order card
// sent into a chat.
package com.moor.imkf.model.entity;

public class CardInfo {

    private final String icon;
    private final String title;
    private final String content;
    private final String rightText;
    private final String url;

    public CardInfo(String icon, String title, String content, String rightText, String url) {
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.rightText = rightText;
        this.url = url;
    }

    @Override
    public String toString() {
        return "CardInfo{icon=" + icon + ", title=" + title + ", content=" + content
                + ", rightText=" + rightText + ", url=" + url + "}";
    }
}
