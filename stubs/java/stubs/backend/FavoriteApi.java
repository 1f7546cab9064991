// Part of the backend stand-in: favourites (own products and union products) and the browsing history.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class FavoriteApi implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        server.post("/api/collectShop/listCollectShop", this::favorites);
        server.post("/api/collectShop/delProductListFromCollect", this::deleteFavorites);
        server.post("/api/tpm/taobaoAlliance/getCollectCount", this::unionCount);
        server.post("/api/tpm/taobaoAlliance/getCollectProductList", this::unionFavorites);
        server.post("/api/browsingHistory/addBrowsingHistory", this::addHistory);
        server.post("/api/browsingHistory/getBHAndroid", this::histories);
        server.post("/api/browsingHistory/removeBrowsingHistory", this::deleteHistories);
        server.post("/api/collectShop/count", this::favoriteCount);
        server.post("/api/browsingHistory/count", this::counts);
    }

    /** The user's own-product favourites, newest first: {"collectShopList":[{collectShop, product, productImgs, skuList}]}. */
    Object favorites(Call c) {
        long userId = c.user().userId;
        List<Object> list = c.store.favorites.stream()
                .filter(f -> f.userId == userId && c.store.product(f.productId) != null)
                .sorted(Comparator.comparing((Store.Favorite f) -> f.addTime).reversed())
                .map(f -> {
                    Store.Product p = c.store.product(f.productId);
                    return obj("collectShop", obj("collectShopId", f.collectShopId, "userId", f.userId,
                                    "productId", f.productId, "addTime", f.addTime),
                            "product", productJson(c, p),
                            "productImgs", p.productImgs.stream().map(i -> obj("productId", p.productId,
                                    "productImg", c.img(i))).collect(Collectors.toList()),
                            "skuList", p.skus.stream().map(s -> obj("skuId", s.skuId, "productId", p.productId,
                                    "skuPrice", s.skuPrice, "skuImg", c.img(s.skuImg), "skuStock", s.skuStock))
                                    .collect(Collectors.toList()));
                }).collect(Collectors.toList());
        return obj("collectShopList", list);
    }

    /** {"collectShopIdList":["8001",…]}: removes those of the user's favourites. */
    Object deleteFavorites(Call c) {
        long userId = c.user().userId;
        Set<Long> ids = ids(c, "collectShopIdList");
        if (ids.isEmpty()) {
            throw new ApiError(400, "请选择要删除的商品");
        }
        c.store.favorites.removeIf(f -> f.userId == userId && ids.contains(f.collectShopId));
        c.msg = "删除成功";
        return null;
    }

    Object unionCount(Call c) {
        long userId = c.user().userId;
        return obj("count", c.store.unionCollects.stream().filter(f -> f.userId == userId).count());
    }

    /**
     * The union goods the user collected on their pages, newest first, one page (pageNo, pageSize):
     * {"returnList":[…]}; their deletion is UnionApi's (delCollectGoods).
     */
    Object unionFavorites(Call c) {
        long userId = c.user().userId;
        List<Store.UnionCollect> all = c.store.unionCollects.stream().filter(f -> f.userId == userId)
                .sorted(Comparator.comparing((Store.UnionCollect f) -> f.addTime).reversed())
                .collect(Collectors.toList());
        Map<String, Object> page = Store.page(all, c.integer("pageNo", 1), c.integer("pageSize", 20));
        List<Object> list = new ArrayList<>();
        for (Object o : (List<?>) page.get("list")) {
            Store.UnionCollect f = (Store.UnionCollect) o;
            c.store.unionItems.stream().filter(i -> i.productId.equals(f.productId)).findFirst().ifPresent(i -> {
                Map<String, Object> row = UnionApi.basic(c, i);
                row.put("addTime", f.addTime);
                list.add(row);
            });
        }
        return obj("returnList", list, "totalPage", page.get("pages"));
    }

    /** A product seen on its detail page: one row per product, moved to now. */
    Object addHistory(Call c) {
        long userId = c.user().userId;
        int productId = c.integer("productId", 0);
        if (c.store.product(productId) == null) {
            throw new ApiError(400, "商品不存在");
        }
        c.store.histories.removeIf(h -> h.userId == userId && h.productId == productId);
        Store.History h = new Store.History();
        h.browsingId = c.store.newId();
        h.userId = userId;
        h.productId = productId;
        h.browsingTime = Store.now();
        c.store.histories.add(h);
        return null;
    }

    /**
     * One page (page, pageSize) of the user's history, newest first, each date led by a title row (type 1):
     * {"pageInfo":{"list":[…],"pages":…}}. The rows carry the date so a title repeated on the next page hides.
     */
    Object histories(Call c) {
        long userId = c.user().userId;
        List<Store.History> all = c.store.histories.stream()
                .filter(h -> h.userId == userId && c.store.product(h.productId) != null)
                .sorted(Comparator.comparing((Store.History h) -> h.browsingTime).reversed())
                .collect(Collectors.toList());
        Map<String, Object> page = Store.page(all, c.integer("page", 1), c.integer("pageSize", 20));
        List<Object> rows = new ArrayList<>();
        String date = null;
        for (Object o : (List<?>) page.get("list")) {
            Store.History h = (Store.History) o;
            String day = h.browsingTime.substring(0, 10);
            if (!day.equals(date)) {
                rows.add(obj("type", 1, "browsingHistoryDate", day));
                date = day;
            }
            Store.Product p = c.store.product(h.productId);
            Map<String, Object> row = productJson(c, p);
            row.putAll(obj("type", 0, "browsingId", String.valueOf(h.browsingId), "productId", String.valueOf(p.productId),
                    "userId", String.valueOf(h.userId), "browsingTime", h.browsingTime, "browsingHistoryDate", day,
                    "productImg", c.img(p.img())));
            rows.add(row);
        }
        return obj("pageInfo", obj("list", rows, "pages", page.get("pages"), "total", page.get("total")));
    }

    /** {"browsingIds":["8101",…]}: removes those rows of the user's history. */
    Object deleteHistories(Call c) {
        long userId = c.user().userId;
        Set<Long> ids = ids(c, "browsingIds");
        if (ids.isEmpty()) {
            throw new ApiError(400, "请选择要删除的商品");
        }
        c.store.histories.removeIf(h -> h.userId == userId && ids.contains(h.browsingId));
        c.msg = "删除成功";
        return null;
    }

    /** The Me tab's favourites count: own and union favourites, as the favourites screen lists them. */
    Object favoriteCount(Call c) {
        long userId = c.user().userId;
        return obj("count", c.store.favorites.stream().filter(f -> f.userId == userId).count()
                + c.store.unionCollects.stream().filter(f -> f.userId == userId).count());
    }

    /** The Me tab's history count, with its order badges: to ship, partly shipped, to receive, goods to review. */
    Object counts(Call c) {
        long userId = c.user().userId;
        List<Store.Order> orders = c.store.orders.stream().filter(o -> o.userId == userId && !o.deleted)
                .collect(Collectors.toList());
        return obj("count", c.store.histories.stream().filter(h -> h.userId == userId).count(),
                "waitSendCount", orders.stream().filter(o -> o.orderStatus == 2).count(),
                "portionSendCount", orders.stream().filter(o -> o.orderStatus == 6).count(),
                "waitReceiveCount", orders.stream().filter(o -> o.orderStatus == 7).count(),
                "waitEvaluateCount", orders.stream().flatMap(o -> o.items.stream())
                        .filter(i -> i.evaluateStatus == 8).count());
    }

    static Map<String, Object> productJson(Call c, Store.Product p) {
        return obj("productId", p.productId, "productName", p.productName, "productPrice", p.productPrice,
                "productActivityPrice", p.productActivityPrice, "productImg", c.img(p.img()),
                "productLabelUrl", c.img(p.productLabelUrl), "buyNum", p.buyNum, "status", p.status,
                "mall", p.shopId == 0 ? 1 : 2, "productStock", p.skus.stream().mapToInt(s -> s.skuStock).sum());
    }

    static Set<Long> ids(Call c, String key) {
        Set<Long> ids = new HashSet<>();
        for (JsonElement e : c.array(key)) {
            try {
                ids.add(Long.parseLong(e.getAsString().trim()));
            } catch (RuntimeException ignored) {
                // "null" for a line without an id names nothing
            }
        }
        return ids;
    }
}
