/*
 * Carries a read-only content string plus a check flag that starts false and is the only writable
 * field.
 */
package com.peldetec.yuanzi.Bean;

public class InviteContentBean {

    private String content;
    private boolean check;

    public String getContent() {
        return content;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
