/*
 * Builds analytics payload maps for page actions and product exposures, and times how long each
 * list position stays on screen. Callers own a HashMap from list position to a small Long map
 * keyed by DisplaysKey names. saveDisplaysProductStartTime starts or resumes a position's timer,
 * and saveDisplaysProductDuration stops it and stores the total visible time.
 * saveDisplaysProductDurationByDestroy stops every timer still running and returns exposure
 * records for positions shown longer than DURATION. The page and element name constants are labels
 * that callers pass in as display or page names.
 */
package com.peldetec.yuanzi.module.common.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "ignored"})
public class StatisticsUtil {
    public static String province = "";
    public static String city = "";

    public static long getTimeInfo() {
        return System.currentTimeMillis();
    }

    // Returns a new mutable map holding the given id under action_id and the wall-clock time of
    // this call under ts.
    public static Map<String, Object> getActionItemInfo(String actionId) {
        HashMap<String, Object> action = new HashMap<>();
        action.put("action_id", actionId);
        action.put("ts", getTimeInfo());
        return action;
    }

    public enum Entry {
        LAST_PAGE_ID_KEY,
        LAST_PAGE_TYPE_KEY
    }

    // Keys of each position's tracking map, stored by their toString() names such as "DURATION",
    // so every reader and writer must go through these constants. STATE holds 1 while the position
    // is timing and 0 once its timer has been stopped.
    public enum DisplaysKey {
        START_TIME,
        DURATION,
        PRODUCT_ID,
        STATE
    }

    //Product exposure threshold
    public static final long DURATION = 2000;

    public static final String YZL_HOME_ICON = "原子世界首页Icon";
    public static final String SHOP_ACTIVITY_PAGE_NAME = "商城活动页";
    public static final String SHOP_COUPON_CENTER_PAGE_NAME = "商城优惠中心页";
    public static final String SHOP_HOME_PAGE_NAME = "商城首页";

    public static final String SHOP_PINDUODUO_PAGE_NAME = "商城拼多多页";
    public static final String SHOP_TAOBAO_PAGE_NAME = "商城淘宝页";
    public static final String SHOP_WEIPINHUI_PAGE_NAME = "商城唯品会页";
    public static final String SHOP_JINGDONG_PAGE_NAME = "商城京东页";
    public static final String SHOP_BUS_CART_PAGE_NAME = "购物车页";
    public static final String SHOP_PAGE_NAME = "商城";
    public static final String SHOP_CLASS_PAGE_NAME = "商城分类页";
    public static final String SHOP_SEARCH_PAGE_NAME = "商城搜索页";

    public static final String YZL_HOME_PAGE_NAME = "原子世界首页";

    public static final String SHOP_HOME_BANNER_NAME_1 = "Banner";
    public static final String SHOP_HOME_BANNER_NAME_2 = "胶囊";
    public static final String SHOP_HOME_ICON_NAME = "金刚区";
    public static final String SHOP_HOME_SEARCH_NAME = "搜索入口";
    public static final String SHOP_HOME_MARQUEE_NAME = "跑马灯";
    public static final String SHOP_HOME_LIST_NAME = "首页商品列表";
    public static final String SHOP_HOME_ACTIVITYS_NAME = "活动位";
    public static final String SHOP_BUS_CART_LOGO_NAME = "底部购物车图标";
    public static final String SHOP_BUS_CART_TOTAL_NAME = "购物车结算";
    public static final String SHOP_BUS_CART_CURRENT_MANAGER_NAME = "购物车切换管理状态";
    public static final String SHOP_BUS_CART_CURRENT_DELETE_NAME = "购物车切换删除状态";
    public static final String SHOP_BUS_CART_DELETE_NAME = "购物车删除";
    public static final String SHOP_MINE_LOGO_NAME = "底部我的图标";
    public static final String SHOP_CATEGORIZE_LOGO_NAME = "底部分类图标";

    public static final String SHOP_CLASS_SEARCH_NAME = "搜索入口";

    public static final String SHOP_SEARCH_PRICE_NAME = "搜索价格排序";
    public static final String SHOP_SEARCH_LIST_NAME = "搜索商品列表";
    public static final String SHOP_ACTIVITY_LIST_NAME = "活动商品列表";

    // Builds one exposure record with displayName under displayType. The zero-based list position
    // is written one-based, so position 4 becomes order 5.
    public static Map<String, Object> getDisplaysItemInfo(String displayName, String product_id, int order) {
        Map<String, Object> displayItem = new HashMap<>();
        displayItem.put("displayType", displayName);
        displayItem.put("product_id", product_id);
        displayItem.put("order", order + 1); //从1开始
        return displayItem;
    }

    public static void savePageInfo(String lastPageId, String pageId, String pageType, String page_param,
                                    List<Map<String, Object>> displays, List<Map<String, Object>> actions, long duration) {
    }

    // Keeps only positions whose stored duration is strictly greater than DURATION, so 2000 ms is
    // dropped and 2001 ms is kept. A missing duration counts as 0. HashMap iteration order is
    // unspecified, so the list does not follow position order.
    private static List<Map<String, Object>> getDisplays(HashMap<Integer, Map<String, Long>> displaysMap, String displayName) {
        List<Map<String, Object>> displays = new ArrayList<>();
        for (Integer key : displaysMap.keySet()) {
            Map<String, Long> map = displaysMap.get(key);
            long duration = map.get(DisplaysKey.DURATION.toString()) != null
                    ? map.get(DisplaysKey.DURATION.toString()) : 0;
            if (duration > DURATION) {
                String product_id = "";
                if (map.get(DisplaysKey.PRODUCT_ID.toString()) != null) {
                    // The product id is stored as a Long, and concatenating it with "" turns it
                    // into decimal text; a missing id stays as the empty string.
                    product_id = map.get(DisplaysKey.PRODUCT_ID.toString()) + "";
                }
                displays.add(getDisplaysItemInfo(displayName, product_id, key));
            }
        }
        return displays;
    }

    // Call when the item at position becomes visible. The product_id argument is stored only when
    // the position is new; an existing entry keeps its original id.
    public static void saveDisplaysProductStartTime(HashMap<Integer, Map<String, Long>> map, Long product_id, int position) {
        Map<String, Long> endTimeInfoMap = map.get(position);
        if (endTimeInfoMap != null) {
            endTimeInfoMap.put(DisplaysKey.STATE.toString(), 1L);
            long duration = 0;
            if (endTimeInfoMap.get(DisplaysKey.DURATION.toString()) != null) {
                duration = endTimeInfoMap.get(DisplaysKey.DURATION.toString());
            }
            // Resuming moves the start time back by the time already counted, so a later stop
            // yields the running total. Example: a stored duration of 1500 at now=10000 gives a
            // start of 8500, and a stop at 11000 stores 2500.
            long startTime = System.currentTimeMillis() - duration;
            endTimeInfoMap.put(DisplaysKey.START_TIME.toString(), startTime);
            map.put(position, endTimeInfoMap);
        } else {
            // First sighting of this position: timing starts now, with zero accumulated duration.
            endTimeInfoMap = new HashMap<>();
            endTimeInfoMap.put(DisplaysKey.PRODUCT_ID.toString(), product_id);
            endTimeInfoMap.put(DisplaysKey.START_TIME.toString(), System.currentTimeMillis());
            endTimeInfoMap.put(DisplaysKey.DURATION.toString(), 0L);
            endTimeInfoMap.put(DisplaysKey.STATE.toString(), 1L);
            map.put(position, endTimeInfoMap);
        }
    }

    // Call when the item leaves view. START_TIME already folds in earlier visible periods, so the
    // new duration replaces the stored one instead of adding to it. Positions never started are
    // ignored.
    public static void saveDisplaysProductDuration(HashMap<Integer, Map<String, Long>> map, int position) {
        Map<String, Long> endTimeInfoMap = map.get(position);
        if (endTimeInfoMap != null) {
            long startTime = 0;
            if (endTimeInfoMap.get(DisplaysKey.START_TIME.toString()) != null) {
                startTime = endTimeInfoMap.get(DisplaysKey.START_TIME.toString());
            }
            endTimeInfoMap.put(DisplaysKey.STATE.toString(), 0L);
            endTimeInfoMap.put(DisplaysKey.DURATION.toString(), System.currentTimeMillis() - startTime);
            map.put(position, endTimeInfoMap);
        }
    }

    // Call when the page goes away. Positions still marked 1 are stopped with the same arithmetic
    // as saveDisplaysProductDuration. Positions already stopped keep their stored duration, and
    // then the whole map is filtered through getDisplays.
    public static List<Map<String, Object>> saveDisplaysProductDurationByDestroy(HashMap<Integer, Map<String, Long>> map, String displayName) {
        Iterator<Integer> it = map.keySet().iterator();
        //Modify state value
        while (it.hasNext()) {
            int position = it.next();
            Map<String, Long> endTimeInfoMap = map.get(position);
            Long state = endTimeInfoMap.get(DisplaysKey.STATE.toString());
            // A missing state is treated as already stopped.
            if (state == null) {
                state = 0L;
            }
            if (state == 1) {
                long startTime = 0;
                if (endTimeInfoMap.get(DisplaysKey.START_TIME.toString()) != null) {
                    startTime = endTimeInfoMap.get(DisplaysKey.START_TIME.toString());
                }
                endTimeInfoMap.put(DisplaysKey.STATE.toString(), 0L);
                endTimeInfoMap.put(DisplaysKey.DURATION.toString(), System.currentTimeMillis() - startTime);
                map.put(position, endTimeInfoMap);
            }
        }
        return getDisplays(map, displayName);
    }


}
