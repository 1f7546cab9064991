// Part of the backend stand-in: coupons — the coupon centre, claiming, a coupon's products, the user's coupons, the
// coupon a product opened from a coupon's list takes.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CouponApi implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        server.post("/api/shopCoupon/couponConfig", this::config);
        server.post("/api/shopCoupon/coupons", this::centre);
        server.post("/api/shopCoupon/coupon", this::claim);
        server.post("/api/shopCoupon/couponProduct", this::products);
        server.post("/api/coupon/queryCoupon", this::mine);
        server.post("/api/shopCoupon/productCouponInfo", this::productCoupon);
    }

    /** The centre's rules: {"data":{"configId","type","detail"}}. */
    Object config(Call c) {
        return obj("data", obj("configId", 1, "type", "coupon", "detail", c.store.couponRules));
    }

    /** The coupons not yet over, with isGet (the user holds one) and isStart: {"list":[…]}. */
    Object centre(Call c) {
        Store.User user = c.user();
        return obj("list", c.store.coupons.stream().filter(k -> !k.ended())
                .map(k -> obj("couponId", k.couponId, "couponName", k.couponName, "couponAmount", k.couponAmount,
                        "couponAmountId", k.couponId, "startTime", k.startTime, "endTime", k.endTime,
                        "sendTime", k.startTime, "createTime", k.startTime, "sendStatus", 1, "ruleType", 1,
                        "isDelete", 0, "zoneId", k.zoneId, "username", user.userName,
                        "isGet", held(c, user, k) == null ? 0 : 1, "isStart", k.started() ? 1 : 0))
                .collect(Collectors.toList()));
    }

    /** couponId → the user holds it; one a user, and only while it runs. */
    Object claim(Call c) {
        Store.User user = c.user();
        Store.Coupon k = c.store.coupon(c.number("couponId", 0));
        if (k == null || k.ended()) {
            throw new ApiError(400, "优惠券不存在或已过期");
        }
        if (!k.started()) {
            throw new ApiError(400, "优惠券还未开始领取");
        }
        if (held(c, user, k) != null) {
            throw new ApiError(400, "您已领取过该优惠券");
        }
        Store.UserCoupon u = new Store.UserCoupon();
        u.userCouponId = c.store.newId();
        u.userId = user.userId;
        u.couponId = k.couponId;
        u.getTime = Store.now();
        c.store.userCoupons.add(u);
        c.msg = "领取成功";
        return obj("list", List.of());
    }

    /**
     * The products on sale in the zones zoneIds (or couponId's zone), each with its coupon's amount:
     * {"data":{"list":[…],"pages":…}}. pageNum, pageSize.
     */
    Object products(Call c) {
        List<Integer> zones = new ArrayList<>();
        if (c.has("zoneIds")) {
            for (JsonElement e : c.array("zoneIds")) {
                zones.add(e.getAsInt());
            }
        }
        Store.Coupon byId = c.store.coupon(c.number("couponId", 0));
        if (byId != null) {
            zones.add(byId.zoneId);
        }
        Map<Integer, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Store.Coupon k : c.store.coupons) {
            if (!zones.contains(k.zoneId)) {
                continue;
            }
            for (int id : k.productIds) {
                Store.Product p = c.store.product(id);
                if (p != null && p.status == 1 && !rows.containsKey(id)) {
                    rows.put(id, obj("id", String.valueOf(id), "productId", id, "originItemId", id,
                            "productName", p.productName, "mallType", p.shopId == 0 ? 11 : 12,
                            "productLogo", c.img(p.img()), "productPrice", p.actualPrice(),
                            "amount", k.couponAmount, "atoshiGiftRatio", 0, "givenCalculatePower", 0));
                }
            }
        }
        return obj("data", Store.page(new ArrayList<>(rows.values()), c.integer("pageNum", 1), c.integer("pageSize", 10)));
    }

    /** type 1 unused, 2 used, 3 voided (or past its end unused): {"couponMapList":[…]}. */
    Object mine(Call c) {
        Store.User user = c.user();
        int type = c.integer("type", 1);
        return obj("couponMapList", c.store.userCoupons.stream().filter(u -> u.userId == user.userId)
                .filter(u -> c.store.coupon(u.couponId) != null && status(c, u) == type)
                .map(u -> {
                    Store.Coupon k = c.store.coupon(u.couponId);
                    return obj("couponId", k.couponId, "couponName", k.couponName, "couponType", k.couponType,
                            "couponDenomination", k.couponAmount, "zoneId", k.zoneId, "activityId", k.activityId,
                            "activityName", k.activityName, "isLimit", k.isLimit, "startTime", k.startTime,
                            "endTime", k.endTime, "decription", k.decription,
                            "userIntegral", String.valueOf(user.integral));
                })
                .collect(Collectors.toList()));
    }

    /** productId → the user's usable coupon that takes most off it: {"amount","couponId"} (0 and 0 when none). */
    Object productCoupon(Call c) {
        Store.User user = c.user();
        int productId = c.integer("productId", 0);
        Store.Coupon best = c.store.userCoupons.stream()
                .filter(u -> u.userId == user.userId && c.store.coupon(u.couponId) != null && status(c, u) == 1)
                .map(u -> c.store.coupon(u.couponId)).filter(k -> k.started() && k.productIds.contains(productId))
                .max(java.util.Comparator.comparingInt((Store.Coupon k) -> k.couponAmount)).orElse(null);
        return obj("amount", best == null ? 0 : best.couponAmount, "couponId", best == null ? 0 : best.couponId);
    }

    static int status(Call c, Store.UserCoupon u) {
        return u.status == 1 && c.store.coupon(u.couponId).ended() ? 3 : u.status;
    }

    static Store.UserCoupon held(Call c, Store.User user, Store.Coupon k) {
        return c.store.userCoupons.stream().filter(u -> u.userId == user.userId && u.couponId == k.couponId)
                .findFirst().orElse(null);
    }
}
