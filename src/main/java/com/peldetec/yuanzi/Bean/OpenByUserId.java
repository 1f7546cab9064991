/*
 * Wraps one isOpen value, kept as text rather than as a boolean.
 */
package com.peldetec.yuanzi.Bean;

public class OpenByUserId {

    private String isOpen;

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
