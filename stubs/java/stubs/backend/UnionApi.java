// Part of the backend stand-in: the union malls (淘宝, 京东, 拼多多, 唯品会) — categories, goods, detail, collect, promotion links, rebate orders.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/** Sites as the goods carry them: 1 淘宝, 2 京东, 3 拼多多, 5 唯品会. */
public class UnionApi implements BackendServer.Area {
    static final String TB = "/api/tpm/taobaoAlliance/";
    static final String JD = "/api/tpm/jdAlliance/";
    static final String PDD = "/api/tpm/pddAlliance/";
    static final String WPH = "/api/AllianceWeiPinHuiController/";

    @Override
    public void register(BackendServer server) {
        server.post(TB + "getMaterialSortList", c -> categories(c, 1));
        server.post(JD + "getGoodsCat", c -> categories(c, 2));
        server.post(PDD + "getPddCatList", c -> categories(c, 3));
        server.post(WPH + "listCategorys", c -> categories(c, 5));
        server.post(TB + "getMaterialList", c -> goods(c, 1));
        server.post(JD + "getGoodsList", c -> goods(c, 2));
        server.post(PDD + "getPddGoodsList", c -> goods(c, 3));
        server.post(WPH + "getGoodsList", c -> goods(c, 5));
        server.post(TB + "getMaterialDetail", c -> detail(c, 1));
        server.post(JD + "getGoodsDetail", c -> detail(c, 2));
        server.post(PDD + "getPddGoodsDetail", c -> detail(c, 3));
        server.post(WPH + "getGoodsInfo", c -> detail(c, 5));
        server.post(TB + "getRecommendProduct", this::recommend);
        server.post(TB + "getCollectStatus", this::collectStatus);
        server.post(TB + "collectProduct", c -> collect(c, 1));
        server.post(JD + "collectGoods", c -> collect(c, 2));
        server.post(PDD + "collectPddGoods", c -> collect(c, 3));
        server.post(WPH + "wphCollectGoods", c -> collect(c, 5));
        server.post(TB + "delCollectProduct", this::uncollect);
        server.post(JD + "delCollectGoods", this::uncollect);
        server.post(JD + "getGoodsPromotionUrl", c -> obj("couponShareUrl", promotionUrl(c, 2)));
        server.post(PDD + "getGoodsPromotionUrl", c -> obj("couponShareUrl", promotionUrl(c, 3)));
        server.post(WPH + "getGoodsPromotionUrl", this::wphPromotionUrl);
        server.post(PDD + "getPddAllianceOrderList", c -> rebateOrders(c, 1));
        server.post(JD + "getJdOrderList", c -> rebateOrders(c, 2));
        server.post(TB + "appTaobaoRebate", c -> rebateOrders(c, 3));
        server.post(WPH + "getWphOrder", c -> rebateOrders(c, 4));
    }

    /** A platform's categories in their order. */
    Object categories(Call c, int site) {
        return obj("materialSortList", c.store.unionCategories.stream().filter(k -> k.site == site)
                .map(k -> obj("materialId", k.materialId, "kindName", k.kindName)).collect(Collectors.toList()));
    }

    /** materialId (empty or 0: every category), productName (words of the name); best sellers first; pageNo, pageSize. */
    Object goods(Call c, int site) {
        String material = c.str("materialId");
        String keyword = c.str("productName").trim();
        List<Store.UnionItem> list = c.store.unionItems.stream().filter(i -> i.site == site)
                .filter(i -> material.isEmpty() || "0".equals(material) || material.equals(i.materialId))
                .filter(i -> SearchApi.matches(i.productName, keyword))
                .sorted(Comparator.comparingInt((Store.UnionItem i) -> -i.productSales))
                .collect(Collectors.toList());
        Map<String, Object> page = Store.page(list, c.integer("pageNo", 1), c.integer("pageSize", 20));
        return obj("returnList", ((List<?>) page.get("list")).stream().map(i -> basic(c, (Store.UnionItem) i))
                .collect(Collectors.toList()), "totalPage", page.get("pages"));
    }

    static Map<String, Object> basic(Call c, Store.UnionItem i) {
        return obj("productId", i.productId, "productName", i.productName, "productLogo", c.img(i.productLogo),
                "productPrice", i.productPrice.toPlainString(), "productDiscountPrice", i.actualPrice().toPlainString(),
                "productSales", String.valueOf(i.productSales),
                "couponValue", i.couponValue == null ? "0" : i.couponValue.toPlainString(),
                "site", String.valueOf(i.site), "productLabelUrl", c.img(i.productLabelUrl));
    }

    Object detail(Call c, int site) {
        Store.UnionItem i = item(c, site);
        return obj("tpmProductDetail", obj("productName", i.productName, "productPrice", i.productPrice.toPlainString(),
                "productDiscountPrice", i.actualPrice().toPlainString(), "productSales", String.valueOf(i.productSales),
                "productCarousels", i.productCarousels.stream().map(c::img).collect(Collectors.toList()),
                "site", String.valueOf(i.site), "hasCoupon", i.hasCoupon(),
                "couponValue", i.couponValue == null ? "0" : i.couponValue.toPlainString(),
                "couponStartTime", i.couponStartTime, "couponEndTime", i.couponEndTime,
                "couponTotal", String.valueOf(i.couponTotal), "couponRemain", String.valueOf(i.couponRemain),
                "cashgiftPrice", i.cashgiftPrice,
                "couponShareUrl", site == 1 ? i.itemUrl : null));
    }

    /** Other goods of the item's category, best sellers first. */
    Object recommend(Call c) {
        Store.UnionItem item = item(c, 1);
        return obj("tpmProductBasicList", c.store.unionItems.stream()
                .filter(i -> i.site == item.site && i != item && i.materialId.equals(item.materialId))
                .sorted(Comparator.comparingInt((Store.UnionItem i) -> -i.productSales))
                .map(i -> basic(c, i)).collect(Collectors.toList()));
    }

    /** isCollected "1" when the user collected the good, else "0". */
    Object collectStatus(Call c) {
        long userId = c.user().userId;
        String id = c.str("productId");
        return obj("isCollected", c.store.unionCollects.stream()
                .anyMatch(k -> k.userId == userId && k.productId.equals(id)) ? "1" : "0");
    }

    Object collect(Call c, int site) {
        long userId = c.user().userId;
        Store.UnionItem i = item(c, site);
        if (c.store.unionCollects.stream().anyMatch(k -> k.userId == userId && k.productId.equals(i.productId))) {
            throw new ApiError(400, "已收藏过该商品");
        }
        Store.UnionCollect k = new Store.UnionCollect();
        k.userId = userId;
        k.productId = i.productId;
        k.site = site;
        k.addTime = Store.now();
        c.store.unionCollects.add(k);
        c.msg = "收藏成功";
        return obj();
    }

    /** productId, or productIds (a list): the user's collects of those goods go. */
    Object uncollect(Call c) {
        long userId = c.user().userId;
        Set<String> ids = new TreeSet<>();
        c.array("productIds").forEach(e -> ids.add(e.getAsString()));
        if (c.has("productId")) {
            ids.add(c.str("productId"));
        }
        if (!c.store.unionCollects.removeIf(k -> k.userId == userId && ids.contains(k.productId))) {
            throw new ApiError(400, "该商品未收藏");
        }
        c.msg = "取消收藏成功";
        return obj();
    }

    /** The item's page carrying the user (and the sharer, shareId) the rebate is booked to. */
    static String promotionUrl(Call c, int site) {
        long userId = c.user().userId;
        Store.UnionItem i = item(c, site);
        String url = i.itemUrl + (i.itemUrl.contains("?") ? "&" : "?") + "uid=" + userId;
        return c.has("shareId") ? url + "&shareId=" + c.str("shareId") : url;
    }

    /** 唯品会: the web page (url) and the app's link to the same good (deeplinkUrl). */
    Object wphPromotionUrl(Call c) {
        String url = promotionUrl(c, 5);
        return obj("urlInfo", obj("url", url, "deeplinkUrl", "vipshop://goodsDetail?url=" + url));
    }

    /**
     * The user's rebate orders of one channel (1 拼多多, 2 京东, 3 淘宝, 4 唯品会), newest first. orderStatus "0" all,
     * "1" to settle (淘宝: paid or succeeded, 12/14), "2" settled (淘宝 3), "3" expired (淘宝 13), "4" in review;
     * 唯品会 goes by the status name orderSubStatusName. pageNum, pageSize.
     */
    Object rebateOrders(Call c, int channel) {
        long userId = c.user().userId;
        String status = c.str("orderStatus");
        String name = c.str("orderSubStatusName");
        List<Store.RebateOrder> list = c.store.rebateOrders.stream()
                .filter(o -> o.userId == userId && o.channel == channel)
                .filter(o -> channel == 4 ? name.isEmpty() || name.equals(o.orderStatus)
                        : status.isEmpty() || "0".equals(status) || taobaoStates(channel, status).contains(o.orderStatus))
                .sorted(Comparator.comparing((Store.RebateOrder o) -> o.orderTime).reversed())
                .collect(Collectors.toList());
        Map<String, Object> page = Store.page(list, c.integer("pageNum", 1), c.integer("pageSize", 20));
        page.put("list", ((List<?>) page.get("list")).stream().map(x -> {
            Store.RebateOrder o = (Store.RebateOrder) x;
            return obj("orderSn", o.orderSn, "orderStatus", o.orderStatus, "orderTime", o.orderTime,
                    "goodsName", o.goodsName, "goodsImg", c.img(o.goodsImg),
                    "orderAmount", o.orderAmount.toPlainString(), "rebateAmount", o.rebateAmount.toPlainString());
        }).collect(Collectors.toList()));
        return obj("pageInfo", page);
    }

    /** The statuses a tab asks for: as asked, but 淘宝 numbers its own. */
    static List<String> taobaoStates(int channel, String asked) {
        if (channel != 3) {
            return List.of(asked);
        }
        switch (asked) {
            case "1":
                return List.of("12", "14");
            case "2":
                return List.of("3");
            case "3":
                return List.of("13");
            default:
                return new ArrayList<>();
        }
    }

    /** The productId's good of that site; refused when there is none (the detail then shows it off the shelves). */
    static Store.UnionItem item(Call c, int site) {
        Store.UnionItem i = c.store.unionItem(site, c.str("productId"));
        if (i == null) {
            throw new ApiError(400, "商品已下架");
        }
        return i;
    }
}
