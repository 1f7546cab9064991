/*
 * Mutable pair of a shop id and a follow flag. Unlike the read-only beans it has setters, so code
 * can build one directly.
 */
package com.peldetec.yuanzi.module.mall.bean;

public class FollowShopBean {
    private int shopId;
    private boolean follow;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
