// Part of the backend stand-in: the mall home — home categories, banners, product feeds, pop-ups.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MallApi implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        server.post("/api/homeCategory/getHomeFirstCategoryList", this::homeFirstCategories);
        server.post("/api/atoshiPrice/getAtoshiPrice", c -> obj("atoshiToRmbPrice", c.store.atoshiToRmbPrice,
                "atoshiToDollarPrice", c.store.atoshiToDollarPrice));
        server.post("/api/homeCategory/getHomeThirdCategoryList", this::homeThirdCategories);
        server.post("/api/shopProduct/getBannerList", this::banners);
        server.post("/api/shopProduct/getHomeProductList", this::homeProducts);
        server.post("/api/shopProduct/getSortProductList", this::sortProducts);
        server.post("/api/interstitial/queryInterstitials", this::interstitials);
    }

    /** The home's tabs: the level-1 categories. */
    Object homeFirstCategories(Call c) {
        return obj("firstCategoryList", c.store.categories.stream().map(k -> categoryJson(c, k)).collect(Collectors.toList()));
    }

    /** homeCategoryId → the level-3 categories under it. */
    Object homeThirdCategories(Call c) {
        Store.Category root = c.store.category(c.integer("homeCategoryId", -1));
        List<Store.Category> leaves = root == null ? List.of() : c.store.leaves(root);
        return obj("thirdCategoryList", leaves.stream().map(k -> categoryJson(c, k)).collect(Collectors.toList()));
    }

    static Map<String, Object> categoryJson(Call c, Store.Category k) {
        return obj("categoryId", k.productClassId, "frontName", k.frontName, "imageUrl", c.img(k.frontIcon));
    }

    /** type "1" the capsule banner, "2" the activity slots, in their sort order. */
    Object banners(Call c) {
        int type = c.integer("type", 1);
        return obj("banners", c.store.banners.stream().filter(b -> b.type == type)
                .sorted(Comparator.comparingInt(b -> b.sort))
                .map(b -> obj("bannerId", b.bannerId, "bannerImg", c.img(b.bannerImg), "bannerSort", b.sort,
                        "bannerType", b.type, "type", b.type, "bannerLink", b.bannerLink == null ? "" : b.bannerLink,
                        "haveLink", b.bannerLink == null || b.bannerLink.isEmpty() ? "0" : "1",
                        "skipId", b.skipId, "skipType", b.skipType, "title", b.title,
                        "bannerLinkImg", b.bannerLinkImg, "productSourceType", b.productSourceType))
                .collect(Collectors.toList()));
    }

    /** The home feed: every product on sale, by its sort number, then best sellers first. pageNum, pageSize. */
    Object homeProducts(Call c) {
        List<Store.Product> list = onSale(c).sorted(composite()).collect(Collectors.toList());
        return pageOf(c, list, c.integer("pageNum", 1), c.integer("pageSize", 20));
    }

    /**
     * Products of a category: thirdSortId and/or productSortId (any level; 0 = not given), sortType 0 composite,
     * 1 price up, 2 price down (the price paid), priceFrom/priceTo (0 = open). pageNum, pageSize.
     */
    Object sortProducts(Call c) {
        int third = c.integer("thirdSortId", 0);
        int first = c.integer("productSortId", 0);
        BigDecimal from = c.decimal("priceFrom");
        BigDecimal to = c.decimal("priceTo");
        Comparator<Store.Product> order = composite();
        int sortType = c.integer("sortType", 0);
        if (sortType == 1) {
            order = Comparator.comparing(Store.Product::actualPrice);
        } else if (sortType == 2) {
            order = Comparator.comparing(Store.Product::actualPrice).reversed();
        }
        List<Store.Product> list = onSale(c)
                .filter(p -> third == 0 || p.inClass(third))
                .filter(p -> first == 0 || p.inClass(first))
                .filter(p -> from == null || from.signum() <= 0 || p.actualPrice().compareTo(from) >= 0)
                .filter(p -> to == null || to.signum() <= 0 || p.actualPrice().compareTo(to) <= 0)
                .sorted(order).collect(Collectors.toList());
        return pageOf(c, list, c.integer("pageNum", 1), c.integer("pageSize", 20));
    }

    /** interstitialType → that place's pop-ups. */
    Object interstitials(Call c) {
        int type = c.integer("interstitialType", -1);
        return obj("interstitials", c.store.interstitials.stream().filter(i -> i.interstitialType == type)
                .map(i -> obj("interstitialId", i.interstitialId, "interstitialImg", c.img(i.interstitialImg),
                        "title", i.title, "productSourceType", i.productSourceType, "interstitialType", i.interstitialType,
                        "createTime", i.createTime, "interstitialLink", i.interstitialLink, "skipType", i.skipType,
                        "outSeting", i.outSeting, "status", i.status, "skipId", i.skipId, "updateTime", i.updateTime,
                        "adNumber", i.adNumber, "videoUrl", i.videoUrl, "videoType", i.videoType,
                        "videoImageUrl", c.img(i.videoImageUrl)))
                .collect(Collectors.toList()));
    }

    static java.util.stream.Stream<Store.Product> onSale(Call c) {
        return c.store.products.stream().filter(p -> p.status == 1);
    }

    static Comparator<Store.Product> composite() {
        return Comparator.<Store.Product>comparingInt(p -> p.sort).thenComparing(p -> -p.saleNum);
    }

    /** {"page":{"list":[product list items],"pages":…}} as AllCommodity reads it. */
    static Map<String, Object> pageOf(Call c, List<Store.Product> products, int pageNum, int pageSize) {
        Map<String, Object> page = Store.page(products, pageNum, pageSize);
        page.put("list", ((List<?>) page.get("list")).stream().map(p -> listItem(c, (Store.Product) p))
                .collect(Collectors.toList()));
        return obj("page", page);
    }

    /** A product in a list: productId, mallType (11 own, 12 shop), img, name, price, productActivityPrice… */
    static Map<String, Object> listItem(Call c, Store.Product p) {
        return obj("productId", p.productId, "mallType", p.shopId == 0 ? 11 : 12, "img", c.img(p.img()),
                "name", p.productName, "price", p.productPrice, "productActivityPrice", p.productActivityPrice,
                "productLabelUrl", c.img(p.productLabelUrl), "labelCode", p.labelCode, "buyNum", p.buyNum,
                "saleNum", String.valueOf(p.saleNum));
    }
}
