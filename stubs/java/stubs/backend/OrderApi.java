// Part of the backend stand-in: the user's orders — lists by state, detail, cancel, delete, receipt, reminders,
// change of address, parcels and their traces, guess-you-like, and the seller's shipping.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class OrderApi implements BackendServer.Area {
    /** An unpaid order may be paid within this time, a shipped one is received automatically after it. */
    static final long PAY_WINDOW = 30 * 60 * 1000L, RECEIVE_WINDOW = 10 * 24 * 3600 * 1000L;
    static final String[] PARCEL_STATES = {"待揽收", "已揽件", "运输中", "派送中", "已签收"};

    @Override
    public void register(BackendServer server) {
        server.post("/api/transactionOrder/listOrder", this::list);
        server.post("/api/transactionOrder/getOrderById", this::detail);
        server.post("/api/transactionOrder/cancerOrder", this::cancel);
        server.post("/api/transactionOrder/deleteOverdueOrder", this::delete);
        server.post("/api/transactionOrder/receive", this::receive);
        server.post("/api/transactionOrder/newOrderReceive", this::receiveItem);
        server.post("/api/transactionOrder/sendRemind", this::remind);
        server.post("/api/transactionOrder/editOrderConsignee", this::editConsignee);
        server.post("/api/transactionOrder/getOrderItemByOrderId", this::items);
        server.post("/api/transactionOrder/getOrderExpressByOrderItemId", this::express);
        server.post("/api/esAllProduct/guessYouLike", this::guess);
    }

    /** One page (10) of the user's orders, newest first, in the state asked for (all, ending with guess-you-like). */
    @SuppressWarnings("unchecked")
    Object list(Call c) {
        Store.User user = c.user();
        int status = c.integer("orderStatus", 0);
        List<Map<String, Object>> rows = c.store.orders.stream()
                .filter(o -> o.userId == user.userId && !o.deleted && (status <= 0 || o.orderStatus == status))
                .sorted(Comparator.comparing((Store.Order o) -> o.orderTime).reversed())
                .map(o -> listJson(c, o)).collect(Collectors.toList());
        Map<String, Object> page = Store.page(rows, c.integer("page", 1), 10);
        if (status <= 0 && (int) page.get("pageNum") >= (int) page.get("pages")) {
            ((List<Object>) page.get("list")).add(obj("guessYouLikeList", guessRows(c)));
        }
        return obj("orderInfoList", page);
    }

    Object detail(Call c) {
        return obj("order", detailJson(c, own(c)));
    }

    /** Only an unpaid order can be cancelled; its goods go back to stock. */
    Object cancel(Call c) {
        Store.Order o = own(c);
        if (o.orderStatus != 1) {
            throw new ApiError(500, "订单状态已变更，无法取消");
        }
        o.orderStatus = 3;
        o.finishTime = Store.now();
        for (Store.OrderLine l : o.items) {
            l.orderStatus = 3;
            Store.Product p = c.store.product(l.productId);
            Store.Sku s = p == null ? null : p.sku(l.skuId);
            if (s != null) {
                s.skuStock += l.productNum;
            }
        }
        c.msg = "已取消订单";
        return obj();
    }

    /** Only a closed order can be deleted. */
    Object delete(Call c) {
        Store.Order o = own(c);
        if (o.orderStatus != 3) {
            throw new ApiError(500, "该订单不能删除");
        }
        o.deleted = true;
        return obj();
    }

    /** The whole shipped order received: every line not in after-sale. */
    Object receive(Call c) {
        Store.Order o = own(c);
        if (o.orderStatus != 7) {
            throw new ApiError(500, "订单状态已变更");
        }
        if (o.items.stream().anyMatch(l -> l.returnStatus == 1)) {
            throw new ApiError(500, "您有正处于售后中的商品或订单，无法确认收货");
        }
        o.items.stream().filter(l -> l.orderStatus == 7).forEach(OrderApi::received);
        settle(o);
        return obj();
    }

    /** One shipped line received (newOrderId is the line's id). */
    Object receiveItem(Call c) {
        Store.User user = c.user();
        long id = c.number("newOrderId", 0);
        Store.Order o = c.store.orders.stream().filter(x -> x.userId == user.userId && x.item(id) != null)
                .findFirst().orElseThrow(() -> new ApiError(500, "订单不存在"));
        Store.OrderLine l = o.item(id);
        if (l.orderStatus != 7) {
            throw new ApiError(500, "该商品尚未发货或已收货");
        }
        if (l.returnStatus == 1) {
            throw new ApiError(500, "您的订单正处于售后中，无法确认收货或评价");
        }
        received(l);
        settle(o);
        return obj();
    }

    /** Remind the seller to ship: a paid order not (wholly) shipped, once a day. */
    Object remind(Call c) {
        Store.Order o = own(c);
        if (o.orderStatus != 2 && o.orderStatus != 6) {
            throw new ApiError(500, "订单已发货");
        }
        if (today().equals(o.remindDay)) {
            throw new ApiError(500, "今日已提醒");
        }
        o.remindDay = today();
        c.msg = "提醒成功";
        return obj();
    }

    /** A paid order not yet shipped may be sent elsewhere, once. */
    Object editConsignee(Call c) {
        Store.User user = c.user();
        Store.Order o = own(c);
        if (!editable(o)) {
            throw new ApiError(510, o.orderStatus == 2 && o.parcels.isEmpty()
                    ? "订单收货地址只能修改一次" : "订单已发货，无法修改收货地址");
        }
        Store.Address a = AddressApi.own(c, user, c.number("consigneeId", 0));
        o.consigneeId = a.consigneeId;
        o.consignee = BackendServer.GSON.fromJson(BackendServer.GSON.toJson(a), Store.Address.class);
        o.consigneeEdits++;
        c.msg = "修改成功";
        return obj();
    }

    /** The order's lines as Bean.OrderItem reads them: {"list":[…]}. */
    Object items(Call c) {
        Store.Order o = own(c);
        return obj("list", o.items.stream().map(l -> obj("orderId", String.valueOf(o.orderId),
                "newOrderItemId", String.valueOf(l.newOrderItemId), "productId", l.productId,
                "productName", l.productName, "productImg", c.img(l.productImg), "productAttrValue", l.productAttrValue,
                "skuPrice", l.skuPrice.toPlainString(), "productNum", l.productNum, "evaluateStatus", l.evaluateStatus,
                "evaluateId", l.evaluateId == 0 ? null : String.valueOf(l.evaluateId))).collect(Collectors.toList()));
    }

    /** The parcels holding one line, newest first: {"resultList":[Express…]}; status 2: the trace was found. */
    Object express(Call c) {
        Store.User user = c.user();
        long id = c.number("orderItemId", 0);
        Store.Order o = c.store.orders.stream().filter(x -> x.userId == user.userId && x.item(id) != null)
                .findFirst().orElseThrow(() -> new ApiError(500, "订单不存在"));
        Store.OrderLine l = o.item(id);
        return obj("resultList", o.parcels.stream().filter(p -> p.items.contains(id))
                .sorted(Comparator.comparing((Store.Parcel p) -> p.sendTime).reversed())
                .map(p -> obj("expressCompany", p.expressCompany, "expressNumber", p.expressNumber,
                        "expressPhone", p.expressPhone, "productName", l.productName, "productImg", c.img(l.productImg),
                        "status", 2, "list", p.traces))
                .collect(Collectors.toList()));
    }

    /** Goods on sale the user has not ordered yet, best sellers first: {"list":[GuessBean…]}. */
    Object guess(Call c) {
        return Store.page(guessRows(c), c.integer("pageNo", 1), c.integer("pageSize", 20));
    }

    static List<Object> guessRows(Call c) {
        Store.User user = c.userOrNull();
        List<Integer> bought = c.store.orders.stream().filter(o -> user != null && o.userId == user.userId)
                .flatMap(o -> o.items.stream()).map(l -> l.productId).collect(Collectors.toList());
        return c.store.products.stream().filter(p -> p.status == 1 && !bought.contains(p.productId)
                        && !p.skus.isEmpty())
                .sorted(Comparator.comparingInt((Store.Product p) -> p.saleNum).reversed())
                .map(p -> {
                    Store.Shop shop = c.store.shop(p.shopId);
                    return obj("productId", p.productId, "productName", p.productName,
                            "productLogo", c.img(p.img()), "productPrice", p.actualPrice(), "atoshiGiftRatio", 0, "shopId", p.shopId,
                            "shopName", shop == null ? null : shop.shopName, "sku", obj("skuId", p.skus.get(0).skuId));
                }).collect(Collectors.toList());
    }

    /**
     * The seller ships some lines of a paid order in one parcel (all lines still to ship when none are named):
     * the order becomes partly shipped (6) or shipped (7).
     */
    public static Store.Parcel ship(Store store, Store.Order o, String company, String number, long... itemIds) {
        if (o.orderStatus != 2 && o.orderStatus != 6) {
            throw new IllegalStateException("order " + o.orderId + " is not waiting to be shipped");
        }
        Store.Parcel p = new Store.Parcel();
        p.parcelId = store.newId();
        p.expressCompany = company;
        p.expressNumber = number;
        p.expressPhone = "95338";
        p.sendTime = Store.now();
        for (Store.OrderLine l : o.items) {
            boolean named = itemIds.length == 0 || java.util.Arrays.stream(itemIds).anyMatch(i -> i == l.newOrderItemId);
            if (named && l.orderStatus == 2 && l.returnStatus != 2) {
                l.orderStatus = 7;
                p.items.add(l.newOrderItemId);
            }
        }
        Store.Trace t = new Store.Trace();
        t.time = p.sendTime;
        t.text = company + " 已揽收";
        p.traces.add(t);
        o.parcels.add(p);
        o.expressTime = p.sendTime;
        o.orderStatus = o.items.stream().anyMatch(l -> l.orderStatus == 2) ? 6 : 7;
        return p;
    }

    static Store.Order own(Call c) {
        Store.User user = c.user();
        long id = c.number("orderId", 0);
        return c.store.orders.stream().filter(o -> o.userId == user.userId && o.orderId == id && !o.deleted)
                .findFirst().orElseThrow(() -> new ApiError(500, "订单不存在"));
    }

    private static void received(Store.OrderLine l) {
        l.orderStatus = 8;
        if (l.evaluateStatus == 0) {
            l.evaluateStatus = 8;
        }
    }

    /** Once nothing is left to receive, the order is finished and waits for its reviews. */
    static void settle(Store.Order o) {
        if (o.items.stream().noneMatch(l -> l.orderStatus == 2 || l.orderStatus == 7)) {
            o.orderStatus = 8;
            o.finishTime = Store.now();
        }
    }

    static boolean editable(Store.Order o) {
        return o.orderStatus == 2 && o.parcels.isEmpty() && o.consigneeEdits == 0;
    }

    static String today() {
        return Store.now().substring(0, 10);
    }

    static long millis(String time) {
        try {
            return time == null ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static int deliverRemind(Store.Order o) {
        if (o.orderStatus != 2 && o.orderStatus != 6) {
            return 0;
        }
        return today().equals(o.remindDay) ? 2 : 1;
    }

    static String address(Store.Address a) {
        return a == null ? "" : String.join(" ", a.province, a.city, a.area, a.street == null ? "" : a.street,
                a.addressDetail).replaceAll(" +", " ").trim();
    }

    /** One order as OrderListNew.OrderInfoListBean.ListBean reads it. */
    static Map<String, Object> listJson(Call c, Store.Order o) {
        Store.Shop shop = c.store.shop(o.shopId);
        Map<String, Object> row = obj(
                "transactionOrder", obj("orderId", String.valueOf(o.orderId), "orderType", o.orderType,
                        "orderStatus", o.orderStatus, "orderAmount", o.orderAmount.toPlainString(),
                        "auditStatus", o.auditStatus, "editConsignee", editable(o), "deliverRemind", deliverRemind(o)),
                "shopDetail", obj("shopId", o.shopId, "shopName", shop == null ? "自营" : shop.shopName),
                "consignee", o.consignee == null ? null : AddressApi.json(o.consignee),
                "orderItems", o.items.stream().map(l -> obj(
                        "newOrderItem", obj("newOrderItemId", String.valueOf(l.newOrderItemId),
                                "productAttrValue", l.productAttrValue, "productNum", l.productNum,
                                "skuPrice", l.skuPrice.toPlainString(), "evaluateStatus", l.evaluateStatus,
                                "evaluateId", l.evaluateId == 0 ? null : String.valueOf(l.evaluateId)),
                        "orderItem", obj("productNum", l.productNum),
                        "product", obj("productId", l.productId, "productName", l.productName,
                                "productImg", c.img(l.productImg), "productLabelUrl", c.img(l.productLabelUrl))))
                        .collect(Collectors.toList()));
        o.parcels.stream().max(Comparator.comparing((Store.Parcel p) -> p.sendTime)).ifPresent(p -> {
            Store.Trace last = p.traces.isEmpty() ? null : p.traces.get(0);
            row.put("orderExPressStatus", obj("statusInt", String.valueOf(p.state),
                    "status", PARCEL_STATES[Math.min(p.state + 1, PARCEL_STATES.length - 1)],
                    "text", last == null ? "" : last.text, "time", last == null ? p.sendTime : last.time,
                    "orderItemId", String.valueOf(p.items.get(0))));
        });
        return row;
    }

    /** One order as OrderDetail.OrderBean reads it (times in milliseconds where the bean has longs). */
    static Map<String, Object> detailJson(Call c, Store.Order o) {
        long countDown = o.orderStatus == 1 ? millis(o.orderTime) + PAY_WINDOW
                : o.orderStatus == 7 ? millis(o.expressTime) + RECEIVE_WINDOW : 0;
        Store.Address a = o.consignee;
        return obj("orderId", String.valueOf(o.orderId), "orderStatus", o.orderStatus, "auditStatus", o.auditStatus,
                "orderAmount", o.orderAmount.toPlainString(), "payAmount", o.payTime == null ? null : o.orderAmount.toPlainString(),
                "productTotalAmount", o.productTotalAmount, "couponAmount", o.couponAmount,
                "discountAmount", o.discountAmount, "discountType", o.discountType,
                "freightMount", o.freightMount.signum() == 0 ? "0" : o.freightMount.toPlainString(),
                "consigneeId", o.consigneeId, "consigneeName", a == null ? null : a.consigneeName,
                "consigneeMobile", a == null ? null : a.consigneeMobile, "consigneeAddress", address(a),
                "orderTime", millis(o.orderTime), "payTime", o.payTime, "expressTime", millis(o.expressTime),
                "finishTime", o.orderStatus >= 8 ? millis(o.finishTime) : 0, "countDownTime", countDown,
                "remarks", o.remarks, "deliverRemind", deliverRemind(o), "editConsignee", editable(o),
                "payType", o.payType,
                "orderHint", o.orderStatus == 2 ? "卖家将在48小时内发货" : null,
                "orderItemList", o.items.stream().map(l -> obj("newOrderItemId", String.valueOf(l.newOrderItemId),
                        "orderId", o.orderId, "productId", l.productId, "productName", l.productName,
                        "productImg", c.img(l.productImg), "productLabelUrl", c.img(l.productLabelUrl),
                        "productAttrValue", l.productAttrValue, "productNum", l.productNum,
                        "skuPrice", l.skuPrice.toPlainString(), "orderStatus", l.orderStatus,
                        "evaluateStatus", l.evaluateStatus, "evaluateId", l.evaluateId == 0 ? null : String.valueOf(l.evaluateId),
                        "status", l.returnStatus, "returnServiceType", l.returnServiceType,
                        "returnApplyId", l.returnApplyId == 0 ? null : String.valueOf(l.returnApplyId),
                        "discountType", o.discountType)).collect(Collectors.toList()));
    }
}
