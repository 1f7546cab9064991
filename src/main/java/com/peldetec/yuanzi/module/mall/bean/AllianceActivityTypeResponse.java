/*
 * Wraps one list of AllianceActivityTypeBean entries, which stays null until set.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.util.List;

public class AllianceActivityTypeResponse {
    private List<AllianceActivityTypeBean> list;

    public List<AllianceActivityTypeBean> getList() {
        return list;
    }

    public void setList(List<AllianceActivityTypeBean> list) {
        this.list = list;
    }

}
