// Part of the backend stand-in: the product page — detail and SKUs, description, reviews, favourite, share link,
// recommendations; adding to the cart is CartApi's.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ProductApi implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        server.post("/api/product/queryProductNew", this::detail);
        server.post("/api/product/queryProductForAndroid", this::description);
        server.post("/api/productEvaluate/getEvaluateByProId", c -> reviews(c, false));
        server.post("/api/productEvaluate/getFoldEvaluateByProId", c -> reviews(c, true));
        server.post("/api/collectShop/isExist", this::isFavorite);
        server.post("/api/collectShop/addProductToCollect", this::addFavorite);
        server.post("/api/collectShop/delProductFromCollect", this::deleteFavorite);
        server.post("/api/inviteRecord/getProductShareUrl", this::shareUrl);
        server.post("/api/selfMallRecommend/getRecommendList", this::recommend);
        server.post("/shopapp/productInfoClickNumber", this::click);
    }

    static Store.Product product(Call c, String key) {
        Store.Product p = c.store.product(c.integer(key, -1));
        if (p == null) {
            throw new ApiError(400, "商品不存在");
        }
        return p;
    }

    /**
     * productId → the product with its images, attributes (from the SKUs' "name:value;…" text) and SKUs, as
     * Bean.Product reads them. An activity price is the SKU price when it is below the original price.
     */
    Object detail(Call c) {
        Store.Product p = product(c, "productId");
        Map<String, Map<String, Object>> attrs = new LinkedHashMap<>();
        Map<String, Map<String, Object>> values = new LinkedHashMap<>();
        List<Object> skus = new ArrayList<>();
        for (Store.Sku s : p.skus) {
            List<Object> pairs = new ArrayList<>();
            for (String pair : s.skuValue.split(";")) {
                String[] kv = pair.split(":", 2);
                Map<String, Object> attr = attrs.computeIfAbsent(kv[0], k -> obj("productAttrId", p.productId * 10 + attrs.size() + 1,
                        "productId", p.productId, "attrName", k, "attrValueList", new ArrayList<>()));
                Map<String, Object> value = values.computeIfAbsent(kv[0] + ":" + kv[1], k -> {
                    Map<String, Object> v = obj("attrValueId", p.productId * 100 + values.size() + 1,
                            "productAttrId", attr.get("productAttrId"), "attrValueName", kv[1]);
                    @SuppressWarnings("unchecked")
                    List<Object> list = (List<Object>) attr.get("attrValueList");
                    list.add(v);
                    return v;
                });
                pairs.add(obj("attr", obj("productAttrId", attr.get("productAttrId"), "productId", p.productId,
                        "attrName", kv[0]), "value", value));
            }
            boolean cut = s.skuOriginalPrice != null && s.skuPrice.compareTo(s.skuOriginalPrice) < 0;
            skus.add(obj("sku", obj("skuId", s.skuId, "productId", p.productId, "skuImg", c.img(s.skuImg),
                    "skuStock", s.skuStock, "skuPrice", s.skuPrice.toPlainString(),
                    "skuOriginalPrice", (s.skuOriginalPrice == null ? s.skuPrice : s.skuOriginalPrice).toPlainString(),
                    "skuActivityPrice", cut ? s.skuPrice.toPlainString() : null,
                    "buyNum", p.buyNum, "isLimit", p.buyNum > 0 ? 1 : 0), "attr_valueMapList", pairs));
        }
        List<Object> attrList = attrs.values().stream()
                .map(a -> obj("attr", obj("productAttrId", a.get("productAttrId"), "productId", p.productId,
                        "attrName", a.get("attrName")), "attrValueList", a.get("attrValueList")))
                .collect(Collectors.toList());
        Store.Shop shop = c.store.shop(p.shopId);
        Store.ProductVideo video = video(c, p.productId);
        return obj("productVideoUrlByProductId", video == null ? null : obj("productId", p.productId,
                        "productVideoUrl", c.img(video.productVideoUrl), "productVideoImgUrl", c.img(video.productVideoImgUrl)),
                "product", obj("productId", p.productId, "productName", p.productName,
                        "productPrice", p.productPrice, "productActivityPrice", p.productActivityPrice,
                        "productImg", c.img(p.img()), "productLabelUrl", c.img(p.productLabelUrl),
                        "labelCode", p.labelCode, "status", p.status, "buyNum", p.buyNum,
                        "saleNum", String.valueOf(p.saleNum), "sort", p.sort, "productSortId", p.productSortId,
                        "secondSortId", p.secondSortId, "thirdSortId", p.thirdSortId, "isDiscount", "0",
                        "mall", shop == null ? 1 : 2, "activityType", 0, "limitCanBuy", 0,
                        "productStock", String.valueOf(p.skus.stream().mapToInt(s -> s.skuStock).sum())),
                "productImgs", images(c, p), "attrList", attrList, "skuList", skus, "ptGroupList", new ArrayList<>());
    }

    static List<Object> images(Call c, Store.Product p) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < p.productImgs.size(); i++) {
            list.add(obj("productImgId", p.productId * 10 + i, "productId", p.productId,
                    "productImg", p.productImgs.get(i), "productImgUrl", c.img(p.productImgs.get(i))));
        }
        return list;
    }

    static Store.ProductVideo video(Call c, int productId) {
        return c.store.productVideos.stream().filter(v -> v.productId == productId).findFirst().orElse(null);
    }

    /**
     * productId → the description under the page: its text (type 3) and video (type 2) when it has them, then
     * the product's pictures (type 1).
     */
    Object description(Call c) {
        Store.Product p = product(c, "productId");
        Store.ProductVideo video = video(c, p.productId);
        List<Object> list = new ArrayList<>();
        if (video != null) {
            if (video.productDescription != null) {
                list.add(obj("type", 3, "productDescription", video.productDescription));
            }
            list.add(obj("type", 2, "productVideoUrl", c.img(video.productVideoUrl),
                    "productVideoImgUrl", c.img(video.productVideoImgUrl)));
        }
        p.productImgs.forEach(i -> list.add(obj("type", 1, "productImgUrl", c.img(i))));
        return obj("productDescriptionList", list);
    }

    /**
     * productId, queryCondition (0 all, best rated first; 1 newest first; 2 with pictures; 3 with an appended
     * review), pageNum, pageSize. The folded reviews apart, with their own count under the filter ("foldEvaluateNum").
     */
    Object reviews(Call c, boolean folded) {
        int productId = c.integer("productId", -1);
        List<Store.Review> all = c.store.reviews.stream().filter(r -> r.productId == productId)
                .collect(Collectors.toList());
        List<Store.Review> shown = all.stream().filter(r -> (r.fold == 1) == folded).collect(Collectors.toList());
        int condition = c.integer("queryCondition", 0);
        Predicate<Store.Review> filter = condition == 2 ? r -> !r.evaluateImgList.isEmpty()
                : condition == 3 ? r -> hasAdded(r) : r -> true;
        Comparator<Store.Review> newest = Comparator.comparing((Store.Review r) -> r.createTime).reversed();
        Comparator<Store.Review> order = condition == 0
                ? Comparator.comparingInt((Store.Review r) -> -r.integral).thenComparing(newest) : newest;
        List<Map<String, Object>> rows = shown.stream().filter(filter).sorted(order).map(r -> reviewJson(c, r))
                .collect(Collectors.toList());
        Map<String, Object> page = Store.page(rows, c.integer("pageNum", 1), c.integer("pageSize", 20));
        page.put("haveImgCount", shown.stream().filter(r -> !r.evaluateImgList.isEmpty()).count());
        page.put("haveAddEvaluateCount", shown.stream().filter(ProductApi::hasAdded).count());
        return obj("evaluateList", page, "foldEvaluateNum", all.stream().filter(r -> r.fold == 1).filter(filter).count());
    }

    static boolean hasAdded(Store.Review r) {
        return r.addEvaluate != null && !r.addEvaluate.isEmpty();
    }

    /** A review as RemarkProduct.ListBean reads it; an anonymous one shows the name's first character only. */
    static Map<String, Object> reviewJson(Call c, Store.Review r) {
        Store.User u = c.store.user(r.userId);
        String name = u == null ? "用户" + r.userId : u.userName;
        boolean anonymous = r.anonymity == 1;
        return obj("evaluateId", r.evaluateId, "userName", anonymous ? name.charAt(0) + "***" : name,
                "userHead", anonymous || u == null ? null : c.img(u.userHead), "createTime", r.createTime,
                "evaluate", r.evaluate, "productAttrValue", r.productAttrValue, "integral", r.integral,
                "haveImg", r.evaluateImgList.isEmpty() ? 0 : 1,
                "evaluateImgList", r.evaluateImgList.stream().map(c::img).collect(Collectors.toList()),
                "haveAddEvaluate", hasAdded(r) ? 1 : 0, "addEvaluate", r.addEvaluate,
                "addEvaluateTime", hasAdded(r) ? String.valueOf(daysBetween(r.createTime, r.addEvaluateTime)) : null, "haveAddEvaluateImg", r.addEvaluateImgList.isEmpty() ? 0 : 1,
                "addEvaluateImgList", r.addEvaluateImgList.stream().map(c::img).collect(Collectors.toList()),
                "evaluateAnswer", r.evaluateAnswer);
    }

    /** Whole days from one "yyyy-MM-dd HH:mm:ss" time to another (the review screen shows "N 天后追评"). */
    static long daysBetween(String from, String to) {
        if (from == null || to == null) {
            return 0;
        }
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        return java.time.Duration.between(java.time.LocalDateTime.parse(from, f), java.time.LocalDateTime.parse(to, f)).toDays();
    }

    Store.Favorite favorite(Call c, int productId) {
        long userId = c.user().userId;
        return c.store.favorites.stream().filter(f -> f.userId == userId && f.productId == productId)
                .findFirst().orElse(null);
    }

    /** productId → {"b": whether the user keeps it, "collectShopId"}. */
    Object isFavorite(Call c) {
        Store.Favorite f = favorite(c, c.integer("productId", -1));
        return obj("b", f != null, "collectShopId", f == null ? 0 : f.collectShopId);
    }

    /** productId → the new (or the existing) favourite's collectShopId. Products off the shelves are refused. */
    Object addFavorite(Call c) {
        Store.Product p = product(c, "productId");
        if (p.status != 1) {
            throw new ApiError(400, "此商品已下架");
        }
        Store.Favorite f = favorite(c, p.productId);
        if (f == null) {
            f = new Store.Favorite();
            f.collectShopId = c.store.newId();
            f.userId = c.user().userId;
            f.productId = p.productId;
            f.addTime = Store.now();
            c.store.favorites.add(f);
        }
        c.msg = "收藏成功";
        return obj("b", true, "collectShopId", f.collectShopId);
    }

    /** collectShopId → removed when it is the user's. */
    Object deleteFavorite(Call c) {
        long id = c.number("collectShopId", -1);
        long userId = c.user().userId;
        if (!c.store.favorites.removeIf(f -> f.collectShopId == id && f.userId == userId)) {
            throw new ApiError(400, "该收藏不存在");
        }
        c.msg = "取消收藏成功";
        return null;
    }

    /** productId → a link to the product carrying the user's invite code. */
    Object shareUrl(Call c) {
        Store.User user = c.user();
        Store.Product p = product(c, "productId");
        return obj("url", c.img("share/product?productId=" + p.productId + "&inviteCode=" + user.inviteCode));
    }

    /**
     * productId, sortColumn (1, 2, 3: the category level of sortId; sortId -1: any), pageNum, pageSize → other
     * products on sale in that category, best sellers first: {"res":{"list","pages"}}.
     */
    Object recommend(Call c) {
        int productId = c.integer("productId", -1);
        int level = c.integer("sortColumn", 1);
        int sortId = c.integer("sortId", -1);
        List<Store.Product> list = MallApi.onSale(c).filter(p -> p.productId != productId)
                .filter(p -> sortId == -1 || (level == 3 ? p.thirdSortId : level == 2 ? p.secondSortId : p.productSortId) == sortId)
                .sorted(Comparator.comparingInt((Store.Product p) -> -p.saleNum)).collect(Collectors.toList());
        Map<String, Object> page = Store.page(list, c.integer("pageNum", 1), c.integer("pageSize", 20));
        page.put("list", ((List<?>) page.get("list")).stream().map(o -> {
            Store.Product p = (Store.Product) o;
            return obj("productId", p.productId, "mallType", p.shopId == 0 ? 11 : 12, "productName", p.productName,
                    "productLogo", c.img(p.img()), "productSales", String.valueOf(p.saleNum),
                    "productPrice", p.actualPrice().toPlainString(),
                    "productActivityPrice", p.productActivityPrice == null ? null : p.productActivityPrice.toPlainString());
        }).collect(Collectors.toList()));
        return obj("res", page);
    }

    /** productId → one more view of the product counted. */
    Object click(Call c) {
        Store.Product p = product(c, "productId");
        c.store.productClicks.merge(p.productId, 1, Integer::sum);
        return null;
    }
}
