// Part of the backend stand-in: promotion activities — activity product pages and their sharing, flash sales, the festival page.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ActivityApi implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        server.post("/api/activityBanner/skipActivity", this::products);
        server.post("/api/share/getActivityShareUrl", this::shareUrl);
        server.post("/api/shareActivityClickNumer/countClickNumer", this::countShare);
        server.post("/api/inviteRecord/getShareWord", this::shareWord);
        server.post("/api/seckill/getSeckillProduct", this::seckill);
        server.post("/api/festivalShopping/queryFestivalShopping", this::festival);
        server.post("/api/festivalShopping/clickFestivalShopping", this::festivalClick);
        server.post("/api/activityBanner/allianceCategoryList", this::categories);
    }

    /** The tabs of the tabbed activity page: the level-1 categories, {"list":[{id,name}]}. */
    Object categories(Call c) {
        return obj("list", c.store.categories.stream()
                .map(k -> obj("id", String.valueOf(k.productClassId), "name", k.className)).collect(Collectors.toList()));
    }

    static Store.Activity activity(Call c) {
        Store.Activity a = c.store.activity(c.number("activityId", 0));
        if (a == null) {
            throw new ApiError(400, "活动不存在或已结束");
        }
        return a;
    }

    /**
     * activityId (and allianceCategoryId, a category tab of the tabbed page) → {"title","page":{"list":[…],"pages",
     * "total"},"atoshiToRmbPrice"}; page, pageSize.
     */
    Object products(Call c) {
        Store.Activity a = activity(c);
        int classId = c.integer("allianceCategoryId", 0);
        List<Map<String, Object>> rows = a.items.stream().filter(i -> onSale(c, i))
                .filter(i -> classId == 0 || c.store.product(i.productId).inClass(classId))
                .map(i -> item(c, i)).collect(Collectors.toList());
        return obj("title", a.title, "atoshiToRmbPrice", 0, "page",
                Store.page(rows, c.integer("page", 1), c.integer("pageSize", 10)));
    }

    static boolean onSale(Call c, Store.ActivityItem i) {
        Store.Product p = c.store.product(i.productId);
        return p != null && p.status == 1;
    }

    /** An activity product: type 5 the mall's own, 1 a shop's; price the list price, productActivityPrice the activity's. */
    static Map<String, Object> item(Call c, Store.ActivityItem i) {
        Store.Product p = c.store.product(i.productId);
        return obj("productId", String.valueOf(p.productId), "name", p.productName, "img", c.img(p.img()),
                "type", p.shopId == 0 ? 5 : 1, "price", p.productPrice.toPlainString(),
                "productActivityPrice", (i.price != null ? i.price : p.actualPrice()).toPlainString(),
                "labelCode", p.labelCode, "buyNum", p.buyNum, "saleNum", String.valueOf(p.saleNum),
                "productLabelUrl", c.img(p.productLabelUrl));
    }

    /** activityId → the page's share link. */
    Object shareUrl(Call c) {
        Store.Activity a = activity(c);
        String url = c.img("share/activity/" + a.activityId);
        return obj("activityShareUrl", url, "url", url);
    }

    /** activityId, clickType 1: a share of the page was made. */
    Object countShare(Call c) {
        Store.Activity a = activity(c);
        if (c.integer("clickType", 0) == 1) {
            a.shareCount++;
        }
        return obj();
    }

    /** shareType, shareId → a share word ("口令") that names them; the same word each time. */
    Object shareWord(Call c) {
        String target = c.str("shareType") + ":" + c.str("shareId");
        if (c.str("shareId").isEmpty()) {
            throw new ApiError(400, "分享内容不存在");
        }
        String word = c.store.shareWords.entrySet().stream().filter(e -> e.getValue().equals(target))
                .map(Map.Entry::getKey).findFirst().orElse(null);
        if (word == null) {
            word = "￥" + Long.toString(c.store.newId(), 36).toUpperCase() + "￥";
            c.store.shareWords.put(word, target);
        }
        return obj("shareWord", word + " 复制这段话打开商城，查看好物");
    }

    /** A flash sale's products: {"page":{"list":[…],"pages"}}; activityId, page, pageSize. */
    Object seckill(Call c) {
        Store.Activity a = activity(c);
        List<Map<String, Object>> rows = a.items.stream().filter(i -> onSale(c, i)).map(i -> {
            Store.Product p = c.store.product(i.productId);
            java.math.BigDecimal price = i.price != null ? i.price : p.actualPrice();
            return obj("productId", p.productId, "name", p.productName, "img", c.img(p.img()),
                    "price", p.productPrice, "productActivityPrice", price,
                    "isDiscount", price.compareTo(p.productPrice) < 0 ? 1 : 0,
                    "discountAmount", p.productPrice.subtract(price),
                    "productLabelUrl", c.img(p.productLabelUrl), "labelCode", p.labelCode);
        }).collect(Collectors.toList());
        return obj("page", Store.page(rows, c.integer("page", 1), c.integer("pageSize", 10)));
    }

    /** The festival page: its icon groups; group 4 carries the first 10 products of its activity. */
    Object festival(Call c) {
        return obj("festivalShoppingIconDTOS", c.store.festivalIcons.stream().map(g -> {
            Store.Activity a = c.store.activity(g.skipId);
            List<Map<String, Object>> products = g.iconNumber != 4 || a == null ? List.of()
                    : a.items.stream().filter(i -> onSale(c, i)).limit(10).map(i -> item(c, i))
                    .collect(Collectors.toList());
            return obj("iconNumber", g.iconNumber, "skipId", g.skipId, "underColor", g.underColor,
                    "festivalShoppingIconImage", c.img(g.festivalShoppingIconImage), "atoshiToRmbPrice", "0",
                    "productDataVoList", products,
                    "festivalShoppingActivityDTOS", g.entries.stream().map(e -> obj(
                            "festivalShoppingActivityId", e.festivalShoppingActivityId, "skipId", e.skipId,
                            "skipType", e.skipType, "sort", e.sort, "activityName", e.activityName,
                            "festivalShoppingActivityImage", c.img(e.festivalShoppingActivityImage)))
                            .collect(Collectors.toList()));
        }).collect(Collectors.toList()));
    }

    /** festivalShoppingActivityId: one tap on that entry. */
    Object festivalClick(Call c) {
        long id = c.number("festivalShoppingActivityId", 0);
        Store.FestivalEntry entry = c.store.festivalIcons.stream().flatMap(g -> g.entries.stream())
                .filter(e -> e.festivalShoppingActivityId == id).findFirst()
                .orElseThrow(() -> new ApiError(400, "活动不存在"));
        entry.clicks++;
        return obj();
    }
}
