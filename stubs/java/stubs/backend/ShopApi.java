// Part of the backend stand-in: the shops — a product's shop, the shop page and its products, its details and
// licence, following, the followed shops with pinning.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

public class ShopApi implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        server.post("/shopapp/shop/selectShop", this::productShop);
        server.post("/shopapp/audit/selectShopInfo", this::shopInfo);
        server.post("/shopapp/shopProduct/synthesis", this::shopProducts);
        server.post("/shopapp/audit/selectAptitudes", this::aptitudes);
        server.post("/shopapp/addAttention", this::follow);
        server.post("/shopapp/deleteAttention", this::unfollow);
        server.post("/shopapp/topAttention", this::pin);
        server.post("/shopapp/attentionShopListAndProduct", this::followed);
        server.post("/shopapp/selectAttentionCount", this::followedCount);
    }

    static Store.Shop shop(Call c, int shopId) {
        Store.Shop shop = c.store.shop(shopId);
        if (shop == null) {
            throw new ApiError(400, "店铺不存在");
        }
        return shop;
    }

    static Store.ShopAptitude aptitude(Call c, int shopId) {
        return c.store.shopAptitudes.stream().filter(a -> a.shopId == shopId).findFirst()
                .orElseGet(Store.ShopAptitude::new);
    }

    /** The asking user: the token's, else the "appUserId" the page sends (0: nobody). */
    static long asker(Call c) {
        Store.User user = c.userOrNull();
        return user != null ? user.userId : c.number("appUserId", 0);
    }

    static Store.Attention attention(Call c, long userId, int shopId) {
        return c.store.attentions.stream().filter(a -> a.userId == userId && a.shopId == shopId).findFirst()
                .orElse(null);
    }

    static int followers(Call c, int shopId) {
        return (int) c.store.attentions.stream().filter(a -> a.shopId == shopId).count();
    }

    /** A shop's mark (shop service, delivery, packing): the mean of its products' reviews, "5.0" without any. */
    static String mark(Call c, int shopId, ToIntFunction<Store.Review> stars) {
        List<Integer> marks = c.store.reviews.stream().filter(r -> {
            Store.Product p = c.store.product(r.productId);
            return p != null && p.shopId == shopId;
        }).map(stars::applyAsInt).collect(Collectors.toList());
        if (marks.isEmpty()) {
            return "5.0";
        }
        return BigDecimal.valueOf(marks.stream().mapToInt(Integer::intValue).sum())
                .divide(BigDecimal.valueOf(marks.size()), 1, RoundingMode.HALF_UP).toPlainString();
    }

    static Map<String, Object> shopDetail(Call c, Store.Shop shop) {
        Store.ShopAptitude a = aptitude(c, shop.shopId);
        return obj("shopId", shop.shopId, "shopName", shop.shopName, "shopLogo", c.img(shop.shopLogo),
                "shopDescription", a.shopDescription, "openLabel", a.openLabel, "labelImg", c.img(a.labelImg),
                "shopService", mark(c, shop.shopId, r -> r.shopService),
                "deliverySpeed", mark(c, shop.shopId, r -> r.deliverySpeed),
                "expressPackage", mark(c, shop.shopId, r -> r.expressPackage));
    }

    /** productId → the shop selling it ("shop"), its followers and whether the asker follows it; none for the mall's own goods. */
    Object productShop(Call c) {
        Store.Product p = ProductApi.product(c, "productId");
        Store.Shop shop = c.store.shop(p.shopId);
        if (shop == null) {
            return obj();
        }
        return obj("shop", shopDetail(c, shop), "shopId", shop.shopId, "shopName", shop.shopName,
                "supplierType", shop.supplierType, "appUserId", aptitude(c, shop.shopId).appUserId,
                "attention", followers(c, shop.shopId),
                "isAttention", attention(c, asker(c), shop.shopId) != null ? 1 : 0);
    }

    /** shopId, appUserId → the shop page's header: details, company, opening time, followers, followed. */
    Object shopInfo(Call c) {
        Store.Shop shop = shop(c, c.integer("shopId", -1));
        Store.ShopAptitude a = aptitude(c, shop.shopId);
        return obj("shopId", shop.shopId, "shopName", shop.shopName, "supplierType", shop.supplierType,
                "appUserId", a.appUserId, "attention", followers(c, shop.shopId),
                "isAttention", attention(c, asker(c), shop.shopId) != null ? 1 : 0,
                "resultMap", obj("shopDetail", shopDetail(c, shop),
                        "aptitudesDetail", obj("shopId", shop.shopId,
                                "businessLicenseCompanyName", a.businessLicenseCompanyName,
                                "businessLicenseCompanyAddress", a.businessLicenseCompanyAddress),
                        "accountDetail", obj("openShopTime", a.openShopTime)));
    }

    /**
     * shopId (0: the mall's own goods), orderType 1 composite, 2 best sellers, 3 newest, 4 price high to low,
     * 5 price low to high; pageNo, pageSize → {"productMapList", "page":{"totalPages",…}}.
     */
    Object shopProducts(Call c) {
        int shopId = c.integer("shopId", 0);
        Comparator<Store.Product> order;
        switch (c.integer("orderType", 1)) {
            case 2:
                order = Comparator.comparingInt((Store.Product p) -> -p.saleNum);
                break;
            case 3:
                order = Comparator.comparingInt((Store.Product p) -> -p.productId);
                break;
            case 4:
                order = Comparator.comparing(Store.Product::actualPrice).reversed();
                break;
            case 5:
                order = Comparator.comparing(Store.Product::actualPrice);
                break;
            default:
                order = MallApi.composite();
        }
        List<Store.Product> list = MallApi.onSale(c).filter(p -> p.shopId == shopId).sorted(order)
                .collect(Collectors.toList());
        int pageNo = c.integer("pageNo", 1);
        int pageSize = c.integer("pageSize", 10);
        Map<String, Object> page = Store.page(list, pageNo, pageSize);
        return obj("productMapList", ((List<?>) page.get("list")).stream().map(o -> {
                    Store.Product p = (Store.Product) o;
                    return obj("productId", p.productId, "productName", p.productName, "productImg", c.img(p.img()),
                            "productPrice", p.actualPrice().toPlainString(), "buyNum", p.buyNum,
                            "saleNum", String.valueOf(p.saleNum));
                }).collect(Collectors.toList()),
                "page", obj("totalPages", page.get("pages"), "totalRecords", page.get("total"),
                        "pageNo", page.get("pageNum"), "pageSize", page.get("pageSize")));
    }

    /** shopId → the licence ("shopManagerAptitudes"). */
    Object aptitudes(Call c) {
        Store.Shop shop = shop(c, c.integer("shopId", -1));
        Store.ShopAptitude a = aptitude(c, shop.shopId);
        return obj("shopManagerAptitudes", obj("shopId", shop.shopId, "businessLicense", c.img(a.businessLicense),
                "businessLicenseCompanyName", a.businessLicenseCompanyName,
                "businessLicenseCompanyAddress", a.businessLicenseCompanyAddress,
                "businessLicenseNumber", a.businessLicenseNumber));
    }

    /**
     * shopId → the token's user follows the shop; following it again changes nothing (the product page asks for
     * its shop without saying who asks, so it may offer to follow a shop already followed).
     */
    Object follow(Call c) {
        Store.User user = c.user();
        Store.Shop shop = shop(c, c.integer("shopId", -1));
        c.msg = "关注成功";
        if (attention(c, user.userId, shop.shopId) != null) {
            return obj();
        }
        Store.Attention a = new Store.Attention();
        a.userId = user.userId;
        a.shopId = shop.shopId;
        a.addTime = Store.now();
        c.store.attentions.add(a);
        return obj();
    }

    /** shopId → the token's user no longer follows it. */
    Object unfollow(Call c) {
        Store.User user = c.user();
        int shopId = c.integer("shopId", -1);
        if (!c.store.attentions.removeIf(a -> a.userId == user.userId && a.shopId == shopId)) {
            throw new ApiError(400, "您未关注该店铺");
        }
        c.msg = "已取消关注";
        return null;
    }

    /** shopId, attentionWeight (1 pin to the top, 0 unpin) of a followed shop. */
    Object pin(Call c) {
        Store.User user = c.user();
        Store.Attention a = attention(c, user.userId, c.integer("shopId", -1));
        if (a == null) {
            throw new ApiError(400, "您未关注该店铺");
        }
        a.attentionWeight = c.integer("attentionWeight", 0) == 1 ? 1 : 0;
        a.addTime = a.attentionWeight == 1 ? Store.now() : a.addTime;
        return obj();
    }

    /**
     * pageNo, pageSize → the token's user's shops, pinned first, then the latest followed; each with its
     * followers and up to four of its products on sale: {"list", "totalPages"}.
     */
    Object followed(Call c) {
        Store.User user = c.user();
        List<Store.Attention> mine = c.store.attentions.stream().filter(a -> a.userId == user.userId)
                .filter(a -> c.store.shop(a.shopId) != null)
                .sorted(Comparator.comparingLong((Store.Attention a) -> -a.attentionWeight)
                        .thenComparing(Comparator.comparing((Store.Attention a) -> a.addTime).reversed()))
                .collect(Collectors.toList());
        Map<String, Object> page = Store.page(mine, c.integer("pageNo", 1), c.integer("pageSize", 5));
        return obj("totalPages", page.get("pages"), "list", ((List<?>) page.get("list")).stream().map(o -> {
            Store.Attention a = (Store.Attention) o;
            Store.Shop shop = c.store.shop(a.shopId);
            return obj("shopId", shop.shopId, "shopName", shop.shopName, "shopLogo", c.img(shop.shopLogo),
                    "attentionCount", followers(c, shop.shopId), "attentionWeight", a.attentionWeight,
                    "shopProduct", MallApi.onSale(c).filter(p -> p.shopId == shop.shopId).sorted(MallApi.composite())
                            .limit(4).map(p -> obj("productId", p.productId, "productImg", c.img(p.img())))
                            .collect(Collectors.toList()));
        }).collect(Collectors.toList()));
    }

    /** appUserId → how many shops that user follows ("appUserAttention"). */
    Object followedCount(Call c) {
        long userId = asker(c);
        return obj("appUserAttention", c.store.attentions.stream().filter(a -> a.userId == userId).count());
    }
}
