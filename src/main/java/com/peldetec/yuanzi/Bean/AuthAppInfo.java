/*
 * Describes an application's name, description, logo URL and scope info; only scopeInfo has a
 * setter, so the other fields keep whatever value they were filled with, or their defaults.
 */
package com.peldetec.yuanzi.Bean;

public class AuthAppInfo {
    private String applicationDescription;

    /**
     * isEnabled and scopeLevel are ints, reading 0 when never set.
     */
    private int isEnabled;
    private int scopeLevel;

    private String applicationName;
    private String logoUrl;

    private String scopeInfo;

    public String getApplicationDescription() {
        return applicationDescription;
    }

    public int getIsEnabled() {
        return isEnabled;
    }

    public int getScopeLevel() {
        return scopeLevel;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getScopeInfo() {
        return scopeInfo;
    }

    public void setScopeInfo(String scopeInfo) {
        this.scopeInfo = scopeInfo;
    }
}
