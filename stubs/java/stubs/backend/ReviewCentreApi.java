// Part of the backend stand-in: the review centre — write a review of a received order line, append to it, change it,
// delete it, list one's own reviews, upload their pictures.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class ReviewCentreApi implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        server.post("/api/productEvaluate/addProductEvaluate", this::write);
        server.post("/api/productEvaluate/addEvaluate", this::append);
        server.post("/api/productEvaluate/editProductEvaluate", this::modify);
        server.post("/api/productEvaluate/deleteProductEvaluate", this::delete);
        server.post("/api/productEvaluate/getUserOrderEvaluate", this::mine);
        server.post("/api/productEvaluate/uploadEvaluateImg", AfterSaleApi::upload);
        server.post("/api/product/selectProductIsShop", this::isShop);
    }

    /** A review of a received line (or, with isChange "1", the line's review written anew). */
    Object write(Call c) {
        Store.User user = c.user();
        long itemId = c.number("newOrderItemId", 0);
        Store.Order o = c.store.orders.stream().filter(x -> x.userId == user.userId && x.item(itemId) != null)
                .findFirst().orElseThrow(() -> new ApiError(500, "订单商品不存在"));
        Store.OrderLine l = o.item(itemId);
        boolean change = "1".equals(c.str("isChange"));
        if (change ? l.evaluateId != c.number("evaluateId", -1) : l.evaluateStatus != 8) {
            throw new ApiError(500, l.evaluateStatus == 8 ? "评价不存在" : "该商品不能评价");
        }
        int stars = c.integer("integral", 0);
        if (stars < 1 || stars > 5) {
            throw new ApiError(500, "您还没有选择星级评分");
        }
        Store.Review r = change ? review(c, user, l.evaluateId) : new Store.Review();
        r.userId = user.userId;
        r.orderId = o.orderId;
        r.newOrderItemId = l.newOrderItemId;
        r.productId = l.productId;
        r.skuId = l.skuId;
        r.productAttrValue = l.productAttrValue;
        r.integral = stars;
        r.shopService = c.integer("shopService", 0);
        r.deliverySpeed = c.integer("deliverySpeed", 0);
        r.expressPackage = c.integer("expressPackage", 0);
        r.anonymity = c.integer("anonymity", 0);
        r.evaluate = text(c);
        r.evaluateImgList = pictures(c);
        r.createTime = Store.now();
        if (!change) {
            r.evaluateId = c.store.newId();
            c.store.reviews.add(r);
            l.evaluateId = r.evaluateId;
            l.evaluateStatus = 9;
        }
        settle(o);
        c.msg = "评价成功!";
        return obj("evaluateId", r.evaluateId);
    }

    /** One addition to one's review. */
    Object append(Call c) {
        Store.User user = c.user();
        Store.Review r = review(c, user, c.number("evaluateId", 0));
        if (r.addEvaluate != null) {
            throw new ApiError(500, "您已追评过了");
        }
        r.addEvaluate = text(c);
        r.addEvaluateImgList = pictures(c);
        r.addEvaluateTime = Store.now();
        line(c, r).ifPresent(l -> l.evaluateStatus = 10);
        c.store.orders.stream().filter(o -> o.orderId == r.orderId).findFirst().ifPresent(ReviewCentreApi::settle);
        c.msg = "评价成功!";
        return obj();
    }

    /** A middling review (1–4 stars) may have its text changed once. */
    Object modify(Call c) {
        Store.User user = c.user();
        Store.Review r = review(c, user, c.number("productEvaluateId", 0));
        Store.OrderLine l = line(c, r).orElseThrow(() -> new ApiError(500, "订单商品不存在"));
        if (l.evaluateEdits > 0 || r.integral >= 5) {
            throw new ApiError(500, "该评价不能修改");
        }
        r.evaluate = text(c);
        l.evaluateEdits++;
        c.msg = "修改成功";
        return obj();
    }

    /** A deleted review is gone for good: the line cannot be reviewed again. */
    Object delete(Call c) {
        Store.User user = c.user();
        Store.Review r = review(c, user, c.number("productEvaluateId", 0));
        c.store.reviews.remove(r);
        line(c, r).ifPresent(l -> l.evaluateStatus = 11);
        c.msg = "删除成功";
        return obj();
    }

    /** The user's reviews, newest first: {"evaluateList":{"list":…,"pages":…}}. */
    Object mine(Call c) {
        Store.User user = c.user();
        List<Object> rows = c.store.reviews.stream().filter(r -> r.userId == user.userId)
                .sorted(Comparator.comparing((Store.Review r) -> r.createTime).reversed())
                .map(r -> {
                    Store.Product p = c.store.product(r.productId);
                    Store.OrderLine l = line(c, r).orElse(null);
                    return obj("evaluateId", String.valueOf(r.evaluateId), "orderId", String.valueOf(r.orderId),
                            "newOrderItemId", String.valueOf(r.newOrderItemId), "productId", r.productId,
                            "productName", p == null ? null : p.productName, "productImg", p == null ? null : c.img(p.img()),
                            "productPrice", l == null ? null : l.skuPrice.toPlainString(), "attrValue", r.productAttrValue,
                            "userName", r.anonymity == 1 ? "匿名用户" : user.userName, "userHead", c.img(user.userHead),
                            "evaluate", r.evaluate, "evaluateTime", r.createTime, "integral", r.integral,
                            "evaluateImgList", r.evaluateImgList.stream().map(c::img).collect(Collectors.toList()),
                            "haveImg", r.evaluateImgList.isEmpty() ? 0 : 1,
                            "isEdit", l != null && l.evaluateEdits > 0 ? 1 : 0, "isChange", "0",
                            "haveAddEvaluate", r.addEvaluate == null ? 0 : 1, "addEvaluate", r.addEvaluate,
                            "addEvaluateTime", r.addEvaluate == null ? null : String.valueOf(ProductApi.daysBetween(r.createTime, r.addEvaluateTime)),
                            "haveAddEvaluateImg", r.addEvaluateImgList.isEmpty() ? 0 : 1,
                            "addEvaluateImgList", r.addEvaluateImgList.stream().map(c::img).collect(Collectors.toList()));
                }).collect(Collectors.toList());
        return obj("evaluateList", Store.page(rows, c.integer("pageNum", 1), c.integer("pageSize", 20)));
    }

    /** Whether a shop sells the product (its service, speed and packing are then rated too). */
    Object isShop(Call c) {
        Store.Product p = c.store.product(c.integer("productId", 0));
        return obj("isShop", p != null && p.shopId != 0 ? 1 : 0);
    }

    /** Every line reviewed: the order is reviewed (9); every review appended: 10. */
    static void settle(Store.Order o) {
        if (o.orderStatus < 8) {
            return;
        }
        int least = o.items.stream().filter(l -> l.evaluateStatus != 11).mapToInt(l -> l.evaluateStatus).min().orElse(10);
        o.orderStatus = least >= 10 ? 10 : least >= 9 ? 9 : 8;
    }

    private static Store.Review review(Call c, Store.User user, long evaluateId) {
        return c.store.reviews.stream().filter(r -> r.userId == user.userId && r.evaluateId == evaluateId)
                .findFirst().orElseThrow(() -> new ApiError(500, "评价不存在"));
    }

    private static java.util.Optional<Store.OrderLine> line(Call c, Store.Review r) {
        return c.store.orders.stream().filter(o -> o.orderId == r.orderId && o.item(r.newOrderItemId) != null)
                .findFirst().map(o -> o.item(r.newOrderItemId));
    }

    private static String text(Call c) {
        String text = c.str("evaluate").trim();
        if (text.length() < 3) {
            throw new ApiError(500, "评价内容不能少于三个字");
        }
        return text;
    }

    private static List<String> pictures(Call c) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : c.array("imgList")) {
            list.add(e.getAsString());
        }
        if (list.size() > 5) {
            throw new ApiError(500, "最多可添加5张图片哦~");
        }
        return list;
    }
}
