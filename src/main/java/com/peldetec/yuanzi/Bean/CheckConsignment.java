/*
 * Carries a consignee address entry, a description string and an unSend flag. The boolean getter
 * uses the is-prefix naming.
 */
package com.peldetec.yuanzi.Bean;

import com.peldetec.yuanzi.module.common.bean.AddressList;

public class CheckConsignment {

    private AddressList.ConsigneeListBean consignee;
    private String des;
    private boolean unSend;

    public AddressList.ConsigneeListBean getConsignee() {
        return consignee;
    }

    public String getDes() {
        return des;
    }

    public boolean isUnSend() {
        return unSend;
    }
}
