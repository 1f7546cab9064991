// Part of the backend stand-in: checking out — freight, the add-on offer, purchase limits, the rational-consumption
// reminder, stock, the balance and coupons at checkout, and placing the order from buy-now or the cart.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class OrderSubmitApi implements BackendServer.Area {
    /** Goods of at least this much travel free; below it the freight is {@link #FREIGHT}. */
    static final BigDecimal FREE_FREIGHT = new BigDecimal("99"), FREIGHT = new BigDecimal("10");
    /** An order of goods worth this much or more brings the rational-consumption reminder. */
    static final BigDecimal REMIND_AMOUNT = new BigDecimal("5000");
    static final int MAX_REMARKS = 200;

    @Override
    public void register(BackendServer server) {
        server.post("/api/transactionOrder/calculateFreight", this::freight);
        server.post("/api/suggestBuy/buyWithEase", this::addOn);
        server.post("/api/activityTimeLimit/getBuyNumByUser", this::limits);
        server.post("/api/shopProductLimit/getProductLimit", this::canBuy);
        server.post("/api/shopProductLimit/getBuyRemind", this::remind);
        server.post("/api/tianmao/tmOrderRender", this::outOfStock);
        server.post("/api/account/queryAccountListByUserId", this::balance);
        server.post("/api/coupon/queryCounponDenomination", this::coupons);
        server.post("/api/transactionOrder/placeOrderNew", this::placeBuyNow);
        server.post("/api/shoppingCart/placeOrderByCartNew", this::placeFromCart);
    }

    /** One goods line as the checkout screens send it: {productId, skuId, productNum}. */
    static class Line {
        Store.Product product;
        Store.Sku sku;
        int num;

        BigDecimal amount() {
            return sku.skuPrice.multiply(BigDecimal.valueOf(num));
        }
    }

    /** The goods of productMapList that exist (lines naming no product or SKU are dropped). */
    static List<Line> lines(Call c) {
        List<Line> lines = new ArrayList<>();
        for (JsonElement e : c.array("productMapList")) {
            JsonObject m = e.getAsJsonObject();
            Line l = new Line();
            l.product = c.store.product(m.has("productId") ? m.get("productId").getAsInt() : 0);
            l.sku = l.product == null || !m.has("skuId") ? null : l.product.sku(m.get("skuId").getAsInt());
            l.num = m.has("productNum") ? m.get("productNum").getAsInt() : 1;
            if (l.sku != null) {
                lines.add(l);
            }
        }
        return lines;
    }

    static BigDecimal goods(List<Line> lines) {
        return lines.stream().map(Line::amount).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    static BigDecimal freightOf(List<Line> lines) {
        return lines.isEmpty() || goods(lines).compareTo(FREE_FREIGHT) >= 0 ? BigDecimal.ZERO : FREIGHT;
    }

    /** How many of a product the user has bought in orders that were not closed. */
    static int bought(Call c, long userId, int productId) {
        return c.store.orders.stream().filter(o -> o.userId == userId && o.orderStatus != 3)
                .flatMap(o -> o.items.stream()).filter(i -> i.productId == productId)
                .mapToInt(i -> i.productNum).sum();
    }

    Object freight(Call c) {
        return obj("calculateFreight", freightOf(lines(c)));
    }

    /**
     * The add-on offered beside the goods: the cheapest other product of the same shop on sale and in stock,
     * cheaper than the first SKU; with the share of buyers it sells to. {} when there is none.
     */
    Object addOn(Call c) {
        List<Integer> skuIds = new ArrayList<>();
        c.array("skuIdList").forEach(e -> skuIds.add(e.getAsInt()));
        Store.Product main = skuIds.isEmpty() ? null : c.store.products.stream()
                .filter(p -> p.sku(skuIds.get(0)) != null).findFirst().orElse(null);
        if (main == null) {
            return obj();
        }
        Set<Integer> ordered = c.store.products.stream()
                .filter(p -> p.skus.stream().anyMatch(s -> skuIds.contains(s.skuId)))
                .map(p -> p.productId).collect(Collectors.toSet());
        BigDecimal mainPrice = main.sku(skuIds.get(0)).skuPrice;
        Store.Sku best = null;
        Store.Product bestProduct = null;
        for (Store.Product p : c.store.products) {
            if (p.shopId != main.shopId || p.status != 1 || ordered.contains(p.productId)) {
                continue;
            }
            for (Store.Sku s : p.skus) {
                if (s.skuStock > 0 && s.skuPrice.compareTo(mainPrice) < 0
                        && (best == null || s.skuPrice.compareTo(best.skuPrice) < 0)) {
                    best = s;
                    bestProduct = p;
                }
            }
        }
        if (best == null) {
            return obj();
        }
        int rate = Math.min(99, bestProduct.saleNum * 100 / Math.max(1, bestProduct.saleNum + main.saleNum));
        String value = best.skuValue.contains(":") ? best.skuValue.substring(best.skuValue.indexOf(':') + 1) : best.skuValue;
        return obj("mainSkuId", skuIds.get(0), "purchaseRate", rate,
                "sku", obj("skuId", best.skuId, "productId", bestProduct.productId, "skuImg", c.img(best.skuImg),
                        "skuPrice", best.skuPrice, "givenAtoshi", 0, "givenCalculatePower", 0),
                "product", obj("productName", bestProduct.productName),
                "attr_valueMapList", List.of(obj("value", obj("attrValueName", value.split(";")[0]))));
    }

    /** Per SKU: whether its product is limited and how many more the user may buy. */
    Object limits(Call c) {
        long userId = c.user().userId;
        List<Object> maps = new ArrayList<>();
        for (Line l : lines(c)) {
            int left = Math.max(0, l.product.buyNum - bought(c, userId, l.product.productId));
            maps.add(obj("skuId", l.sku.skuId, "isLimit", l.product.buyNum > 0 ? 1 : 0,
                    "limitBuyNum", l.product.buyNum > 0 ? left : l.sku.skuStock, "isQuota", "0", "quotaNumber", "0"));
        }
        return obj("userBuyMaps", maps);
    }

    /** limitCanBuy 3 when a limited product is already bought up to its limit, else 1. */
    Object canBuy(Call c) {
        long userId = c.user().userId;
        boolean used = false;
        for (JsonElement e : c.array("productMapList")) {
            Store.Product p = c.store.product(e.getAsJsonObject().get("productId").getAsInt());
            used |= p != null && p.buyNum > 0 && bought(c, userId, p.productId) >= p.buyNum;
        }
        return obj("resultMap", obj("limitCanBuy", used ? 3 : 1));
    }

    Object remind(Call c) {
        c.user();
        BigDecimal amount = goods(lines(c));
        boolean remind = amount.compareTo(REMIND_AMOUNT) >= 0;
        return obj("isRemind", remind, "remindInfo", remind
                ? "本单商品金额¥" + amount.setScale(2) + "，请理性消费，按需购买。" : "");
    }

    /** The SKUs that have fewer in stock than asked for. */
    Object outOfStock(Call c) {
        return obj("noSkuIds", lines(c).stream().filter(l -> l.sku.skuStock < l.num).map(l -> l.sku.skuId)
                .collect(Collectors.toList()));
    }

    Object balance(Call c) {
        Store.User user = c.user();
        return obj("accountMap", obj("atosBalance", obj("balance", user.balance.toPlainString())));
    }

    /** The amount of the user's usable coupons that apply to the products productIds. */
    Object coupons(Call c) {
        Store.User user = c.userOrNull();
        List<Integer> ids = new ArrayList<>();
        c.array("productIds").forEach(e -> ids.add(e.getAsInt()));
        int amount = user == null ? 0 : c.store.userCoupons.stream()
                .filter(u -> u.userId == user.userId && c.store.coupon(u.couponId) != null && CouponApi.status(c, u) == 1)
                .map(u -> c.store.coupon(u.couponId))
                .filter(k -> k.started() && ids.stream().anyMatch(k.productIds::contains))
                .mapToInt(k -> k.couponAmount).sum();
        return obj("count", String.valueOf(amount));
    }

    Object placeBuyNow(Call c) {
        return orderJson(place(c, List.of()));
    }

    Object placeFromCart(Call c) {
        List<Long> cartIds = new ArrayList<>(FavoriteApi.ids(c, "shoppingCartIdList"));
        return orderJson(place(c, cartIds));
    }

    /**
     * Checks the goods, address, limits, stock, remark and the total the screen showed, then creates the unpaid
     * order, takes the goods from stock and the ordered lines out of the cart.
     */
    static Store.Order place(Call c, List<Long> cartIds) {
        Store.User user = c.user();
        List<Line> lines = lines(c);
        if (lines.isEmpty()) {
            throw new ApiError(400, "请选择商品");
        }
        Store.Address address = c.store.addresses.stream()
                .filter(a -> a.userId == user.userId && a.consigneeId == c.number("consigneeId", 0))
                .findFirst().orElseThrow(() -> new ApiError(400, "请填写收货信息"));
        if (lines.stream().map(l -> l.product.shopId).distinct().count() > 1) {
            throw new ApiError(400, "不同店铺商品不可一起下单～");
        }
        for (Line l : lines) {
            if (l.product.status != 1) {
                throw new ApiError(400, l.product.productName + " 已下架");
            }
            if (l.num < 1 || l.sku.skuStock < l.num) {
                throw new ApiError(400, l.product.productName + " 库存不足");
            }
            if (l.product.buyNum > 0 && bought(c, user.userId, l.product.productId) + l.num > l.product.buyNum) {
                if (l.product.buyNum == 1) {
                    Store.Order earlier = c.store.orders.stream().filter(o -> o.userId == user.userId
                            && o.orderStatus != 3 && o.items.stream().anyMatch(i -> i.productId == l.product.productId))
                            .findFirst().orElse(null);
                    throw new ApiError(400, "此商品仅限购买一次",
                            obj("orderId", earlier == null ? null : String.valueOf(earlier.orderId)));
                }
                throw new ApiError(400, "超出限购数量，每人限购" + l.product.buyNum + "件");
            }
        }
        if (c.str("remarks").length() > MAX_REMARKS) {
            throw new ApiError(400, "备注最多" + MAX_REMARKS + "字");
        }
        Store.UserCoupon coupon = null;
        BigDecimal couponAmount = BigDecimal.ZERO;
        if (c.number("couponId", 0) != 0) {
            Store.Coupon k = c.store.coupon(c.number("couponId", 0));
            coupon = k == null ? null : CouponApi.held(c, user, k);
            if (coupon == null || CouponApi.status(c, coupon) != 1 || !k.started()
                    || !lines.stream().allMatch(l -> k.productIds.contains(l.product.productId))) {
                throw new ApiError(400, "优惠券不可用");
            }
            couponAmount = BigDecimal.valueOf(k.couponAmount).multiply(BigDecimal.valueOf(lines.get(0).num));
            BigDecimal sent = c.decimal("couponAmount");
            if (sent == null || sent.compareTo(couponAmount) != 0) {
                throw new ApiError(400, "优惠券金额有误");
            }
        }
        if (c.integer("discountType", 0) == 1) {
            throw new ApiError(400, "该商品不支持抵扣");
        }
        BigDecimal goods = goods(lines);
        BigDecimal shown = c.decimal("totalPrice");
        if (shown == null || shown.setScale(2, java.math.RoundingMode.HALF_UP).compareTo(goods) != 0) {
            throw new ApiError(400, "商品价格已变动，请重新下单");
        }

        Store.Order o = new Store.Order();
        o.orderId = c.store.newId();
        o.userId = user.userId;
        o.consigneeId = address.consigneeId;
        o.consignee = BackendServer.GSON.fromJson(BackendServer.GSON.toJson(address), Store.Address.class);
        o.shopId = lines.get(0).product.shopId;
        o.orderStatus = 1;
        o.productTotalAmount = goods;
        o.freightMount = freightOf(lines);
        o.couponAmount = couponAmount;
        o.orderAmount = goods.add(o.freightMount).subtract(couponAmount).max(BigDecimal.ZERO);
        o.remarks = c.str("remarks");
        o.orderTime = Store.now();
        for (Line l : lines) {
            Store.OrderLine i = new Store.OrderLine();
            i.newOrderItemId = c.store.newId();
            i.productId = l.product.productId;
            i.skuId = l.sku.skuId;
            i.productNum = l.num;
            i.skuPrice = l.sku.skuPrice;
            i.productName = l.product.productName;
            i.productImg = l.sku.skuImg != null ? l.sku.skuImg : l.product.img();
            i.productAttrValue = l.sku.skuValue;
            i.productLabelUrl = l.product.productLabelUrl;
            i.orderStatus = 1;
            o.items.add(i);
            l.sku.skuStock -= l.num;
        }
        c.store.orders.add(o);
        if (coupon != null && c.store.coupon(coupon.couponId).isLimit == 1) {
            coupon.status = 2;
            coupon.useTime = o.orderTime;
            coupon.orderId = o.orderId;
        }
        c.store.cart.removeIf(l -> l.userId == user.userId && cartIds.contains(l.shoppingCartId));
        c.msg = "下单成功";
        return o;
    }

    /** As OrderNew reads it: {"orderId":…,"orderInfo":{"transactionOrder":{…},"orderItems":[…]}}. */
    static Map<String, Object> orderJson(Store.Order o) {
        List<Object> items = o.items.stream().map(i -> obj(
                "newOrderItem", obj("newOrderItemId", i.newOrderItemId, "orderId", String.valueOf(o.orderId),
                        "productId", i.productId, "skuId", i.skuId, "productNum", i.productNum, "skuPrice", i.skuPrice,
                        "discountCount", 0),
                "product", obj("productId", i.productId, "productName", i.productName)))
                .collect(Collectors.toList());
        return obj("orderId", String.valueOf(o.orderId), "orderInfo", obj(
                "transactionOrder", obj("orderId", String.valueOf(o.orderId), "orderAmount", o.orderAmount,
                        "freightMount", o.freightMount, "discountType", o.discountType, "totalAtoshiAward", 0,
                        "totalCalculatePower", "0"),
                "orderItems", items));
    }
}
