/*
 * Serializable holder for an isSend int and two GiftBean lists, productMinors and mapList, each
 * exposed only through getters.
 */
package com.peldetec.yuanzi.Bean;

import java.io.Serializable;
import java.util.List;

public class GiftResponse implements Serializable
{
    public int getIsSend() {
        return isSend;
    }

    private int isSend;
    private List<GiftBean> productMinors;
    private List<GiftBean> mapList;

    public List<GiftBean> getProductMinors() {
        return productMinors;
    }

    public List<GiftBean> getMapList() {
        return mapList;
    }
}
