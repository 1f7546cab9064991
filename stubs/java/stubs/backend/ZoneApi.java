// Part of the backend stand-in: the special zones — own brands, a shop's special area, Haowuju, today's specials, the travel shop.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ZoneApi implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        server.post("/shopapp/productOwnBrand/selectProductList", this::ownBrand);
        server.post("/shopapp/specialArea/selectShopSpecialAreatItemPage", this::shopSpecial);
        server.post("/shopapp/tripShop/getTripShopTitle", this::tripTitle);
        server.post("/shopapp/tripShop/getActivityProductList", this::tripProducts);
        server.post("/shopapp/tripShop/getTripShopProductList", this::tripShopProducts);
        server.post("/api/product/newShopListProductNew", this::haowuju);
        server.post("/shopapp/productSpecial/getProductClassList", this::specialClasses);
        server.post("/shopapp/productSpecial/getProductSpecialList", this::specialProducts);
        server.post("/shopapp/redGiveAtos/isAlreadyGetRed", this::redPacket);
        server.post("/api/atoshiTravel/queryAtoshiTravelBanner", this::travelBanners);
        server.post("/api/product/listProductNew", this::deductionProducts);
        server.post("/shopapp/discountProduct/listDiscountProduct", this::deductionPicks);
        server.post("/shopapp/banner/getShopBannerList", this::goodShopBanners);
        server.post("/shopapp/banner/getActivityName", this::activityName);
        server.post("/shopapp/shop/threeProductShopList", c -> goodShops(c, MallApi.composite()));
        server.post("/shopapp/shop/everyDayNewProductShopList",
                c -> goodShops(c, java.util.Comparator.comparingInt((Store.Product p) -> -p.productId)));
        server.post("/shopapp/shop/findGoodShopList", c -> goodShops(c, MallApi.composite()));
        server.post("/shopapp/shop/supperAttentionShopList", this::mostFollowedShops);
    }

    /**
     * The good-shop page's banners (banners of type 30): "type" is the banner's skipType (4 a shop, 3 an activity,
     * 2 a product, 1 a link), skipId the shop, activity or product it opens.
     */
    Object goodShopBanners(Call c) {
        return obj("data", c.store.banners.stream().filter(b -> b.type == 30)
                .sorted(java.util.Comparator.comparingInt(b -> b.sort)).map(b -> {
                    long id = b.skipId == null || b.skipId.isEmpty() ? 0 : Long.parseLong(b.skipId);
                    return obj("type", b.skipType, "bannerImg", c.img(b.bannerImg), "bannerLink", b.bannerLink,
                            "shopId", b.skipType == 4 ? id : 0, "productId", b.skipType == 2 ? id : 0,
                            "activityId", b.skipType == 3 ? id : 0);
                }).collect(Collectors.toList()));
    }

    /** activityId → {"title"}. */
    Object activityName(Call c) {
        return obj("title", ActivityApi.activity(c).title);
    }

    /** The shops with goods on sale, each with its first three goods in the given order; pageNo, pageSize. */
    Object goodShops(Call c, java.util.Comparator<Store.Product> order) {
        return shopPage(c, c.store.shops.stream().filter(s -> !shopGoods(c, s, order).isEmpty()).collect(Collectors.toList()), order);
    }

    /** The shops with the most followers first. */
    Object mostFollowedShops(Call c) {
        java.util.Comparator<Store.Shop> followed = java.util.Comparator.comparingInt((Store.Shop s) ->
                -ShopApi.followers(c, s.shopId));
        return shopPage(c, c.store.shops.stream().filter(s -> !shopGoods(c, s, MallApi.composite()).isEmpty())
                .sorted(followed).collect(Collectors.toList()), MallApi.composite());
    }

    static List<Store.Product> shopGoods(Call c, Store.Shop s, java.util.Comparator<Store.Product> order) {
        return MallApi.onSale(c).filter(p -> p.shopId == s.shopId).sorted(order).limit(3).collect(Collectors.toList());
    }

    static Map<String, Object> shopPage(Call c, List<Store.Shop> shops, java.util.Comparator<Store.Product> order) {
        Map<String, Object> page = Store.page(shops, c.integer("pageNo", c.integer("page", 1)), c.integer("pageSize", 10));
        return obj("page", obj("totalPages", page.get("pages"), "totalRecords", page.get("total")),
                "shopListProduct", ((List<?>) page.get("list")).stream().map(o -> {
                    Store.Shop s = (Store.Shop) o;
                    return obj("shopId", s.shopId, "shopName", s.shopName, "shopLogo", c.img(s.shopLogo),
                            "attention", ShopApi.followers(c, s.shopId),
                            "list", shopGoods(c, s, order).stream().map(p -> obj("productId", p.productId,
                                    "productName", p.productName, "productImg", c.img(p.img()),
                                    "productPrice", p.actualPrice().toPlainString(), "buyNum", p.buyNum))
                                    .collect(Collectors.toList()));
                }).collect(Collectors.toList()));
    }

    /** The part of the price the user's coins may pay (one coin a yuan) on a product of the deduction zone. */
    static BigDecimal discount(Call c, Store.ActivityItem i) {
        return c.store.product(i.productId).productPrice.subtract(price(c, i));
    }

    /** The deduction zone: status 1 (on sale), isDiscount 1 → {"product":{"list":[…],"pages"}}; page, pageSize. */
    Object deductionProducts(Call c) {
        List<Store.ActivityItem> all = c.integer("isDiscount", 1) == 1 ? items(c, "discount") : List.of();
        Map<String, Object> page = Store.page(all, c.integer("page", 1), c.integer("pageSize", 20));
        page.put("list", ((List<?>) page.get("list")).stream().map(o -> {
            Store.ActivityItem i = (Store.ActivityItem) o;
            Store.Product p = c.store.product(i.productId);
            return obj("product", obj("productId", p.productId, "mall", p.shopId == 0 ? 1 : 2,
                            "productName", p.productName, "productPrice", p.productPrice,
                            "discountAmount", discount(c, i), "discountCount", discount(c, i), "showDiscount", 1),
                    "skuList", p.skus.stream().map(s -> obj("sku", obj("skuType", "件"))).collect(Collectors.toList()),
                    "productImgs", p.productImgs.stream().map(img -> obj("productImg", c.img(img))).collect(Collectors.toList()));
        }).collect(Collectors.toList()));
        return obj("product", page);
    }

    /** The deduction zone's picks → {"disCountProductList":[…],"page":{totalPages}}; pageNo, pageSize. */
    Object deductionPicks(Call c) {
        return page(c, items(c, "discountRecommend"), "disCountProductList", i -> {
            Store.Product p = c.store.product(i.productId);
            return obj("productId", p.productId, "productName", p.productName, "productImg", c.img(p.img()),
                    "productPrice", p.productPrice, "skuPrice", price(c, i).toPlainString(),
                    "beforePrice", p.productPrice.toPlainString(), "discountAmount", discount(c, i),
                    "discountCount", discount(c, i), "skuType", "件", "mall", p.shopId == 0 ? 1 : 2, "showDiscount", 1,
                    "atoshiGiftRatio", 0, "givenAtoshi", 0, "givenCalculatePower", 0);
        });
    }

    /** bannerType → the travel shop's banners (stored as banners of type 20 + bannerType); urlFlag 1 opens bannerLink. */
    Object travelBanners(Call c) {
        int type = 20 + c.integer("bannerType", 0);
        return obj("atoshiTravelBanners", c.store.banners.stream().filter(b -> b.type == type)
                .sorted(java.util.Comparator.comparingInt(b -> b.sort))
                .map(b -> obj("img", c.img(b.bannerImg), "url", b.bannerLink,
                        "urlFlag", b.bannerLink == null || b.bannerLink.isEmpty() ? 0 : 1))
                .collect(Collectors.toList()));
    }

    /** The zone's products on sale, each with the zone's price (the product's own when none is set). */
    static List<Store.ActivityItem> items(Call c, String key) {
        Store.Zone zone = c.store.zone(key);
        if (zone == null) {
            return List.of();
        }
        return zone.items.stream().filter(i -> ActivityApi.onSale(c, i)).collect(Collectors.toList());
    }

    static BigDecimal price(Call c, Store.ActivityItem i) {
        return i.price != null ? i.price : c.store.product(i.productId).actualPrice();
    }

    /** A page of the zone's products shaped by row, with the old-style page counters {totalPages,…} beside it. */
    static Map<String, Object> page(Call c, List<Store.ActivityItem> all, String listKey,
                                    Function<Store.ActivityItem, Map<String, Object>> row) {
        int pageNo = c.integer("pageNo", c.integer("page", 1));
        Map<String, Object> page = Store.page(all, pageNo, c.integer("pageSize", 20));
        List<Object> rows = ((List<?>) page.get("list")).stream().map(i -> row.apply((Store.ActivityItem) i))
                .collect(Collectors.toList());
        return obj(listKey, rows, "page", obj("totalPages", page.get("pages"), "totalRecords", page.get("total"),
                "pageNo", page.get("pageNum"), "pageSize", page.get("pageSize")));
    }

    /** A product as the trip/special lists read it: product_id, product_name, imgUrl, skuPrice, beforePrice… */
    static Map<String, Object> tripRow(Call c, Store.ActivityItem i) {
        Store.Product p = c.store.product(i.productId);
        return obj("product_id", p.productId, "product_name", p.productName, "imgUrl", c.img(p.img()),
                "skuPrice", price(c, i).toPlainString(), "beforePrice", p.productPrice.toPlainString(),
                "buyNum", p.buyNum, "itemType", 0, "product_sort_id", p.productSortId, "yuanzibi", 0,
                "skuType", "", "yuanli", "0");
    }

    /** brandType → {"productListMap":{list,pages,…}}; pageNum, pageSize. */
    Object ownBrand(Call c) {
        List<Store.ActivityItem> all = items(c, "ownBrand:" + c.integer("brandType", 1));
        Map<String, Object> page = Store.page(all, c.integer("pageNum", 1), c.integer("pageSize", 20));
        List<Object> rows = ((List<?>) page.get("list")).stream().map(o -> {
            Store.ActivityItem i = (Store.ActivityItem) o;
            Store.Product p = c.store.product(i.productId);
            return obj("product_id", p.productId, "productName", p.productName, "imgUrl", c.img(p.img()),
                    "skuPrice", price(c, i), "buyNum", p.buyNum, "labelCode", p.labelCode,
                    "productLabelUrl", c.img(p.productLabelUrl), "saleNum", String.valueOf(p.saleNum),
                    "yuanzibi", 0, "skuType", "", "yuanli", "0", "pictureUrl", "");
        }).collect(Collectors.toList());
        page.put("list", rows);
        page.put("size", rows.size());
        return obj("productListMap", page);
    }

    /** specialAreatId → {"productMapList":[{product,productImgs,buyNum}],"page":{totalPages}}; pageNo, pageSize. */
    Object shopSpecial(Call c) {
        return page(c, items(c, "shopSpecial:" + c.integer("specialAreatId", 0)), "productMapList", i -> {
            Store.Product p = c.store.product(i.productId);
            return obj("product", obj("productId", p.productId, "productName", p.productName,
                            "productPrice", price(c, i).toPlainString()),
                    "productImgs", p.productImgs.stream().map(img -> obj("productImg", c.img(img))).collect(Collectors.toList()),
                    "buyNum", p.buyNum);
        });
    }

    /** showType → the zone's headings {"tripTitle":{titleContent,secondTitleContent,priceLabel}}. */
    Object tripTitle(Call c) {
        Store.Zone zone = c.store.zone("trip:" + c.integer("showType", 1));
        if (zone == null) {
            throw new ApiError(400, "专区不存在");
        }
        return obj("tripTitle", obj("titleContent", zone.title, "secondTitleContent", zone.secondTitle,
                "priceLabel", zone.priceLabel));
    }

    /** showType → the zone's picked products; pageNo, pageSize. */
    Object tripProducts(Call c) {
        return page(c, items(c, "trip:" + c.integer("showType", 1)), "productMapList", i -> tripRow(c, i));
    }

    /** indexClass → the travel shop's products of that tab; pageNo, pageSize. */
    Object tripShopProducts(Call c) {
        return page(c, items(c, "tripShop:" + c.integer("indexClass", 1)), "productMapList", i -> tripRow(c, i));
    }

    /** showType → Haowuju's products: {"product":{"list":[{product,skuList,productImgs}],"pages"}}; pageNo, pageSize. */
    Object haowuju(Call c) {
        List<Store.ActivityItem> all = items(c, "haowuju:" + c.integer("showType", 1));
        Map<String, Object> page = Store.page(all, c.integer("pageNo", c.integer("page", 1)), c.integer("pageSize", 20));
        page.put("list", ((List<?>) page.get("list")).stream().map(o -> {
            Store.ActivityItem i = (Store.ActivityItem) o;
            Store.Product p = c.store.product(i.productId);
            return obj("product", obj("productId", p.productId, "productName", p.productName,
                            "productPrice", price(c, i).toPlainString(), "buyNum", p.buyNum,
                            "saleNum", String.valueOf(p.saleNum), "productLabelUrl", c.img(p.productLabelUrl)),
                    "skuList", p.skus.stream().map(s -> obj("sku", obj("skuType", ""))).collect(Collectors.toList()),
                    "productImgs", p.productImgs.stream().map(img -> obj("productImg", c.img(img))).collect(Collectors.toList()));
        }).collect(Collectors.toList()));
        return obj("product", page);
    }

    /** specialNum → the level-1 categories of that zone's products: {"list":[{product_class_id,class_name}]}. */
    Object specialClasses(Call c) {
        Map<Integer, Object> classes = new LinkedHashMap<>();
        for (Store.ActivityItem i : items(c, "special:" + c.integer("specialNum", 1))) {
            Store.Category k = c.store.category(c.store.product(i.productId).productSortId);
            if (k != null) {
                classes.putIfAbsent(k.productClassId, obj("product_class_id", k.productClassId, "class_name", k.className));
            }
        }
        return obj("list", new ArrayList<>(classes.values()));
    }

    /** specialNum, productClassId (0 or absent: all) → {"productSpecialMapList":[…],"page":{totalPages}}; pageNo, pageSize. */
    Object specialProducts(Call c) {
        int classId = c.integer("productClassId", 0);
        List<Store.ActivityItem> all = items(c, "special:" + c.integer("specialNum", 1)).stream()
                .filter(i -> classId == 0 || c.store.product(i.productId).inClass(classId)).collect(Collectors.toList());
        return page(c, all, "productSpecialMapList", i -> tripRow(c, i));
    }

    /** userId → the red-packet gift of today's specials: none runs here (isOpen 0). */
    Object redPacket(Call c) {
        return obj("isOpen", 0, "already", "0", "redMap", obj("configId", 0, "totalAtos", 0, "redAmount", 0));
    }
}
