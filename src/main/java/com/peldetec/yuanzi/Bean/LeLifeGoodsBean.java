/*
 * Holds a public list of entries whose fields are all strings except positionType. This matches
 * the sample, where every value, counts and timestamps included, arrives quoted.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class LeLifeGoodsBean {

    /**
     * list : [{"orderNum":"1","id":"84c245a0280848b59b5e9f9b175200d3","mtime":"2018-08-30T16:11:36+08:00","digitalEquityGoodsConfigId":"1","name":"优惠码","ctime":"2018-08-30T16:11:36+08:00","icon":"","iconDescribe":"","status":"1","positionType":null}]
     */

    public List<ListBean> list;

    /**
     * mtime and ctime stay raw strings with a time-zone offset, as in the sample, so callers parse
     * them; positionType is Object because the sample shows only null.
     */
    public static class ListBean {
        /**
         * orderNum : 1
         * id : 84c245a0280848b59b5e9f9b175200d3
         * mtime : 2018-08-30T16:11:36+08:00
         * digitalEquityGoodsConfigId : 1
         * name : 优惠码
         * ctime : 2018-08-30T16:11:36+08:00
         * icon :
         * iconDescribe :
         * status : 1
         * positionType : null
         */

        public String orderNum;
        public String id;
        public String mtime;
        public String digitalEquityGoodsConfigId;
        public String name;
        public String ctime;
        public String icon;
        public String iconDescribe;
        public String status;
        public Object positionType;

    }
}
