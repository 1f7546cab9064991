// Part of the backend stand-in: the shopping cart — the two cart lists the badge and the cart tab read.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CartApi implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        server.post("/api/shoppingCart/listProductInCart", this::ownCart);
        server.post("/shopapp/shoppingCart/listProductInCart", this::shopCart);
        server.post("/api/shoppingCart/addProductToCart", this::addToCart);
        server.post("/shopapp/shoppingCart/addProductToCart", this::addToCart);
        server.post("/api/shoppingCart/deleteProductListInCart", this::deleteLines);
    }

    /** The user's lines of the mall's own products (shopId 0), newest first: {"shoppingCartList":[…]}. */
    Object ownCart(Call c) {
        return obj("shoppingCartList", lines(c, c.user()).stream().filter(l -> product(c, l).shopId == 0)
                .map(l -> lineJson(c, l)).collect(Collectors.toList()));
    }

    /**
     * The user's lines of shops' products: those on sale grouped by shop ("shoppingCartList0", a list per shop),
     * those off the shelves in "shoppingCartList1".
     */
    Object shopCart(Call c) {
        Map<Integer, List<Object>> byShop = new LinkedHashMap<>();
        List<Object> off = new ArrayList<>();
        for (Store.CartLine l : lines(c, c.user())) {
            Store.Product p = product(c, l);
            if (p.shopId == 0) {
                continue;
            }
            if (p.status == 1) {
                byShop.computeIfAbsent(p.shopId, k -> new ArrayList<>()).add(lineJson(c, l));
            } else {
                off.add(lineJson(c, l));
            }
        }
        return obj("shoppingCartList0", new ArrayList<>(byShop.values()), "shoppingCartList1", off);
    }

    /**
     * productNum is a change: the user's line of that SKU grows or shrinks by it (a new line when there is none),
     * never below 1 nor above the SKU's stock.
     */
    Object addToCart(Call c) {
        Store.User user = c.user();
        int productId = c.integer("productId", 0);
        int skuId = c.integer("skuId", 0);
        int change = c.integer("productNum", 0);
        Store.Product p = c.store.product(productId);
        Store.Sku sku = p == null ? null : p.sku(skuId);
        if (sku == null) {
            throw new ApiError(400, "商品不存在");
        }
        if (p.status != 1) {
            throw new ApiError(400, "商品已下架");
        }
        Store.CartLine line = c.store.cart.stream().filter(l -> l.userId == user.userId && l.productId == productId
                && l.skuId == skuId).findFirst().orElse(null);
        int num = (line == null ? 0 : line.productNum) + change;
        if (num < 1) {
            throw new ApiError(400, "商品数量不能少于1件");
        }
        if (num > sku.skuStock) {
            throw new ApiError(400, "库存不足");
        }
        if (line == null) {
            line = new Store.CartLine();
            line.shoppingCartId = c.store.newId();
            line.userId = user.userId;
            line.productId = productId;
            line.skuId = skuId;
            line.addTime = Store.now();
            c.store.cart.add(line);
        }
        line.productNum = num;
        return null;
    }

    /** {"shoppingCartIdList":["4001",…]}: removes those of the user's lines. */
    Object deleteLines(Call c) {
        Store.User user = c.user();
        java.util.Set<Long> ids = FavoriteApi.ids(c, "shoppingCartIdList");
        if (ids.isEmpty()) {
            throw new ApiError(400, "至少选择一个商品");
        }
        c.store.cart.removeIf(l -> l.userId == user.userId && ids.contains(l.shoppingCartId));
        return null;
    }

    static List<Store.CartLine> lines(Call c, Store.User user) {
        return c.store.cart.stream().filter(l -> l.userId == user.userId && c.store.product(l.productId) != null)
                .sorted(Comparator.comparing((Store.CartLine l) -> l.addTime).reversed())
                .collect(Collectors.toList());
    }

    static Store.Product product(Call c, Store.CartLine l) {
        return c.store.product(l.productId);
    }

    /** One cart line as ShopCartBeanKt.ShoppingCart reads it. */
    static Map<String, Object> lineJson(Call c, Store.CartLine l) {
        Store.Product p = product(c, l);
        Store.Sku s = p.sku(l.skuId);
        Store.Shop shop = c.store.shop(p.shopId);
        Map<String, Object> line = obj(
                "shoppingCart", obj("shoppingCartId", l.shoppingCartId, "userId", l.userId, "productId", l.productId,
                        "skuId", l.skuId, "productNum", l.productNum, "addTime", l.addTime, "shopId", p.shopId,
                        "shopName", shop == null ? null : shop.shopName, "labelCode", p.labelCode,
                        "mall", p.shopId == 0 ? 1 : 2),
                "product", obj("productId", p.productId, "productName", p.productName, "productPrice", p.productPrice,
                        "productActivityPrice", p.productActivityPrice, "productImg", c.img(p.img()),
                        "productLabelUrl", c.img(p.productLabelUrl), "labelCode", p.labelCode, "status", p.status,
                        "buyNum", p.buyNum, "isLimit", p.buyNum > 0 ? 1 : 0, "mall", p.shopId == 0 ? 1 : 2,
                        "productStock", p.skus.stream().mapToInt(k -> k.skuStock).sum()),
                "productImgs", p.productImgs.stream().map(i -> obj("productId", p.productId, "productImg", c.img(i)))
                        .collect(Collectors.toList()),
                "isLimit", p.buyNum > 0 ? 1 : 0, "buyNum", p.buyNum, "goodsType", 0, "noSkuId", s == null);
        if (s != null) {
            line.put("sku", obj("skuId", s.skuId, "productId", p.productId, "skuPrice", s.skuPrice,
                    "skuStock", s.skuStock, "skuImg", c.img(s.skuImg)));
            line.put("skuValueString", s.skuValue);
        }
        return line;
    }
}
