// Part of the backend stand-in: after-sale — apply for a refund, a return or an exchange, change, revoke, send the goods
// back, confirm the exchange, the list, detail and history, and the seller's side of each step.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AfterSaleApi implements BackendServer.Area {
    /** Requests one line may have (the revoke dialog says two more after the first). */
    static final int MAX_APPLIES = 3;
    /** Days after receipt during which after-sale may be asked for. */
    static final long AFTER_RECEIPT = 7 * 24 * 3600 * 1000L;
    static final String[] COMPANIES = {"SF:顺丰速运", "ZTO:中通快递", "YTO:圆通速递", "YD:韵达快递", "STO:申通快递",
            "EMS:中国邮政EMS", "JD:京东物流"};
    static final String[][] REASONS = {
            {"不想要了", "拍错/多拍/不喜欢", "地址信息填写错误", "商家缺货", "其他"},
            {"未收到货", "快递一直未送达", "商品破损已拒签", "其他"},
            {"七天无理由退货", "商品质量问题", "商品与描述不符", "收到商品破损", "发错货", "其他"},
            {"尺码/规格不合适", "商品质量问题", "发错货", "其他"}};

    @Override
    public void register(BackendServer server) {
        server.post("/api/returnProduct/getServiceType", this::services);
        server.post("/api/refund/getReturnReasonByOrderItemId", this::reasons);
        server.post("/api/refund/refundAmount", this::amount);
        server.post("/api/refund/refundApply", this::applyRefund);
        server.post("/api/returnProduct/getSameProductAndPriceSku", this::exchangeSkus);
        server.post("/api/returnProduct/applyForExchange", this::applyExchange);
        server.post("/api/refund/updateReturnApply", this::update);
        server.post("/api/returnGoods/updateRefund", this::update);
        server.post("/api/refund/cancelReturnApply", this::revoke);
        server.post("/api/transactionOrder/afterSale", this::list);
        server.post("/api/refund/returnDetail", this::detail);
        server.post("/api/returnHistory/historyList", this::history);
        server.post("/api/returnProduct/getExpressCompany", this::companies);
        server.post("/api/returnGoods/returnDeliver", this::sendBack);
        server.post("/api/returnProduct/returnDeliver", this::sendBack);
        server.post("/api/returnProduct/confirmBuyerReceipt", this::confirm);
        server.post("/api/returnGoods/uploadReturnImg", AfterSaleApi::upload);
    }

    /** The services a line allows: refund only before it is shipped, all three after. */
    Object services(Call c) {
        Store.Order o = order(c, c.number("orderItemId", 0));
        Store.OrderLine l = o.item(c.number("orderItemId", 0));
        long applies = c.store.afterSales.stream().filter(a -> a.newOrderItemId == l.newOrderItemId).count();
        int isOk = applies >= MAX_APPLIES ? -2
                : l.orderStatus == 8 && o.finishTime != null
                        && System.currentTimeMillis() - OrderApi.millis(o.finishTime) > AFTER_RECEIPT ? -3 : 1;
        List<Object> list = new ArrayList<>();
        list.add(obj("serviceType", 1, "desc", l.orderStatus == 2 ? "未发货，申请退款" : "未收到货，或与商家协商同意前提下"));
        if (l.orderStatus != 2) {
            list.add(obj("serviceType", 2, "desc", "已收到货，需要退还收到的货物"));
            list.add(obj("serviceType", 3, "desc", "已收到货，需要更换收到的货物"));
        }
        return obj("isOk", isOk, "list", list);
    }

    Object reasons(Call c) {
        Store.OrderLine l = order(c, c.number("newOrderItemId", 0)).item(c.number("newOrderItemId", 0));
        int type = c.integer("returnServiceType", 1);
        int set = type == 1 ? (l.orderStatus == 2 ? 0 : 1) : Math.min(type, 3);
        String[] names = REASONS[set];
        List<Object> result = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            result.add(obj("returnReasonId", type * 100 + i, "reasonName", names[i]));
        }
        return obj("result", result);
    }

    /** The most that can be refunded: the line's goods, and the freight when nothing of the order was shipped. */
    Object amount(Call c) {
        Store.Order o = order(c, c.number("newOrderItemId", 0));
        Store.OrderLine l = o.item(c.number("newOrderItemId", 0));
        BigDecimal freight = freight(c, o, l);
        return obj("result", obj("returnAmount", goods(l).add(freight).toPlainString(),
                "freightAmount", freight.signum() == 0 ? "0" : freight.toPlainString()));
    }

    Object applyRefund(Call c) {
        Store.Order o = order(c, c.number("newOrderItemId", 0));
        Store.OrderLine l = o.item(c.number("newOrderItemId", 0));
        int type = c.integer("returnServiceType", 1);
        checkOpen(c, o, l, type);
        Store.AfterSale a = newApply(c, o, l, type);
        a.goodsStatus = c.integer("goodsStatus", 0);
        a.productNum = l.productNum;
        a.freightAmount = freight(c, o, l);
        a.returnAmount = refund(c, goods(l).add(a.freightAmount));
        a.images = strings(c, "imgList");
        c.msg = "售后申请成功！请等待卖家审核";
        return obj();
    }

    /** SKUs of the same product at the same price, in stock: {"skuList":[…],"attrList":[…]}. */
    Object exchangeSkus(Call c) {
        Store.OrderLine l = order(c, c.number("orderItemId", 0)).item(c.number("orderItemId", 0));
        Store.Product p = c.store.product(l.productId);
        List<Store.Sku> skus = exchangeable(p, l);
        Map<String, List<String>> attrs = new java.util.LinkedHashMap<>();
        List<Object> skuList = new ArrayList<>();
        for (Store.Sku s : skus) {
            List<Object> values = new ArrayList<>();
            for (String pair : s.skuValue.split(";")) {
                String[] kv = pair.split(":", 2);
                List<String> names = attrs.computeIfAbsent(kv[0], k -> new ArrayList<>());
                if (!names.contains(kv[1])) {
                    names.add(kv[1]);
                }
                int attrId = new ArrayList<>(attrs.keySet()).indexOf(kv[0]) + 1;
                values.add(obj("attr", obj("productAttrId", attrId, "productId", p.productId, "attrName", kv[0]),
                        "value", obj("attrValueId", attrId * 100 + names.indexOf(kv[1]), "productAttrId", attrId,
                                "attrValueName", kv[1])));
            }
            skuList.add(obj("sku", obj("skuId", s.skuId, "skuImg", c.img(s.skuImg), "skuPrice", s.skuPrice.toPlainString(),
                    "skuStock", s.skuStock, "productId", p.productId, "skuType", s.skuValue), "attr_valueMapList", values));
        }
        List<Object> attrList = new ArrayList<>();
        int attrId = 0;
        for (Map.Entry<String, List<String>> e : attrs.entrySet()) {
            int id = ++attrId;
            attrList.add(obj("attr", obj("productAttrId", id, "productId", p.productId, "attrName", e.getKey()),
                    "attrValueList", e.getValue().stream().map(v -> obj("attrValueId", id * 100 + e.getValue().indexOf(v),
                            "productAttrId", id, "attrValueName", v)).collect(Collectors.toList())));
        }
        return obj("skuList", skuList, "attrList", attrList);
    }

    Object applyExchange(Call c) {
        Store.Order o = order(c, c.number("orderItemId", 0));
        Store.OrderLine l = o.item(c.number("orderItemId", 0));
        checkOpen(c, o, l, 3);
        Store.AfterSale a = newApply(c, o, l, 3);
        exchange(c, a, l);
        a.images = strings(c, "imageUrlList");
        c.msg = "换货申请成功！请等待卖家审核";
        return obj();
    }

    /** Change a request waiting for the seller, refused, or (an exchange) sent: it waits for the seller again. */
    Object update(Call c) {
        Store.AfterSale a = own(c);
        if (a.verifyStatus != 1 && a.verifyStatus != 5 && !(a.returnServiceType == 3 && a.verifyStatus == 4)) {
            throw new ApiError(500, "售后申请当前不能修改");
        }
        Store.Order o = c.store.orders.stream().filter(x -> x.orderId == a.orderId).findFirst().orElseThrow();
        Store.OrderLine l = o.item(a.newOrderItemId);
        reason(c, a);
        if (a.returnServiceType == 3) {
            exchange(c, a, l);
        } else {
            a.returnAmount = refund(c, goods(l).add(a.freightAmount));
            a.goodsStatus = c.integer("goodsStatus", a.goodsStatus);
        }
        a.images = strings(c, c.body.has("imgList") ? "imgList" : "imageUrlList");
        step(a, 11);
        step(a, 1);
        return obj();
    }

    /** Revoke a request not yet under way: the line may be asked for again. */
    Object revoke(Call c) {
        Store.AfterSale a = own(c);
        if (a.verifyStatus != 1 && a.verifyStatus != 2 && a.verifyStatus != 5 || a.returnServiceType == 1 && a.verifyStatus == 2) {
            throw new ApiError(500, "售后申请当前不能撤销");
        }
        step(a, 6);
        line(c, a).returnStatus = 0;
        return obj();
    }

    /** The user's requests, newest first: {"mapPageInfo":{"list":…,"pages":…,"size":…}}. */
    Object list(Call c) {
        Store.User user = c.user();
        List<Object> rows = c.store.afterSales.stream().filter(a -> a.userId == user.userId)
                .sorted(Comparator.comparing((Store.AfterSale a) -> a.cTime).reversed())
                .map(a -> {
                    Store.Order o = c.store.orders.stream().filter(x -> x.orderId == a.orderId).findFirst().orElseThrow();
                    Store.OrderLine l = o.item(a.newOrderItemId);
                    return obj("returnApplyId", String.valueOf(a.returnApplyId),
                            "newOrderItemId", String.valueOf(a.newOrderItemId), "orderId", String.valueOf(a.orderId),
                            "orderStatus", o.orderStatus, "productId", l.productId, "productName", l.productName,
                            "img_Url", c.img(l.productImg), "product_attr_value", l.productAttrValue,
                            "skuPrice", l.skuPrice.toPlainString(), "productNum", a.productNum, "return_type", "",
                            "returnServiceType", a.returnServiceType, "verifyStatus", a.verifyStatus);
                }).collect(Collectors.toList());
        Map<String, Object> page = Store.page(rows, c.integer("page", 1), c.integer("pageSize", 20));
        return obj("mapPageInfo", obj("list", page.get("list"), "pages", page.get("pages"), "size", rows.size()));
    }

    Object detail(Call c) {
        Store.AfterSale a = own(c);
        Store.OrderLine l = line(c, a);
        Store.Order o = c.store.orders.stream().filter(x -> x.orderId == a.orderId).findFirst().orElseThrow();
        Store.Address to = a.returnServiceType == 3 ? c.store.addresses.stream()
                .filter(x -> x.consigneeId == a.consigneeId).findFirst().orElse(o.consignee) : null;
        Store.Product p = c.store.product(l.productId);
        Store.Sku sku = p == null ? null : p.sku(a.skuId);
        Store.Shop shop = c.store.shop(o.shopId);
        return obj("maxProductNum", l.productNum,
                "consigneeSnap", to == null ? null : obj("consigneeId", String.valueOf(to.consigneeId),
                        "consigneeName", to.consigneeName, "consigneeMobile", to.consigneeMobile, "province", to.province,
                        "city", to.city, "area", to.area, "addressDetail", to.addressDetail),
                "returnApply", obj("returnApplyId", String.valueOf(a.returnApplyId),
                        "newOrderItemId", String.valueOf(a.newOrderItemId), "returnServiceType", a.returnServiceType,
                        "verifyStatus", a.verifyStatus, "goodsStatus", a.goodsStatus, "returnReason", a.returnReason,
                        "returnExplain", a.returnExplain, "refuseReason", a.refuseReason,
                        "returnAmount", a.returnServiceType == 3 ? null : a.returnAmount.toPlainString(),
                        "payType", o.payType == null ? 3 : Integer.parseInt(o.payType), "productNum", a.productNum,
                        "productAttrValue", sku == null ? null : sku.skuValue, "skuId", a.skuId == 0 ? null : a.skuId,
                        "cTime", a.cTime, "mTime", a.mTime, "longMTime", OrderApi.millis(a.mTime),
                        "supplierName", shop == null ? "自营售后" : shop.shopName, "supplierPhone", "400-800-1234",
                        "supplierReceivingAddress", "浙江省杭州市余杭区仓前街道 售后仓 1 号",
                        "returnImageList", a.images.stream().map(i -> obj("imageUrl", c.img(i))).collect(Collectors.toList()),
                        "returnExpress", a.expressNumber == null ? null : obj("returnExpressCompany", a.expressCompany,
                                "expressNumber", a.expressNumber, "contactPhone", a.contactPhone, "remark", a.expressRemark,
                                "returnExpressList", a.returnTraces),
                        "isTianmao", 0));
    }

    Object history(Call c) {
        Store.User user = c.user();
        long id = c.number("id", 0);
        Store.AfterSale a = c.store.afterSales.stream().filter(x -> x.userId == user.userId && x.returnApplyId == id)
                .findFirst().orElseThrow(() -> new ApiError(500, "售后申请不存在"));
        List<Object> steps = new ArrayList<>();
        for (int i = a.history.size() - 1; i >= 0; i--) {
            Store.AfterSaleStep s = a.history.get(i);
            steps.add(obj("returnApplyHistoryId", i + 1, "returnApplyId", a.returnApplyId,
                    "returnServiceType", String.valueOf(a.returnServiceType), "verifyStatus", String.valueOf(s.verifyStatus),
                    "cTime", s.cTime));
        }
        return obj("apply", obj("verifyStatus", String.valueOf(a.verifyStatus), "returnServiceType", a.returnServiceType,
                "returnReason", a.returnReason, "cTime", a.cTime), "appHistories", steps);
    }

    Object companies(Call c) {
        c.user();
        List<Object> list = new ArrayList<>();
        for (String company : COMPANIES) {
            String[] kv = company.split(":");
            list.add(obj("code", kv[0], "companyName", kv[1]));
        }
        return obj("list", list);
    }

    /** The buyer sends the goods back once the seller agreed (a return on one path, an exchange on the other). */
    Object sendBack(Call c) {
        Store.AfterSale a = own(c);
        if ((a.returnServiceType == 3) != c.path.startsWith("/api/returnProduct/")) {
            throw new ApiError(500, "售后类型不符");
        }
        if (a.verifyStatus != 2) {
            throw new ApiError(500, "商家同意后才能填写退货物流");
        }
        if (!c.has("expressCompany") || !c.has("expressNumber") || !c.has("contactPhone")) {
            throw new ApiError(500, "请填写完整的物流信息");
        }
        a.expressCompany = c.str("expressCompany");
        a.expressNumber = c.str("expressNumber");
        a.contactPhone = c.str("contactPhone");
        a.expressRemark = c.str("remark");
        a.expressImages = strings(c, "imageUrlList");
        step(a, 3);
        return obj();
    }

    /** The buyer received the exchanged goods: the exchange is done. */
    Object confirm(Call c) {
        Store.AfterSale a = own(c);
        if (a.returnServiceType != 3 || a.verifyStatus != 4) {
            throw new ApiError(500, "商家尚未发出换货商品");
        }
        step(a, 7);
        line(c, a).returnStatus = 2;
        return obj();
    }

    /** An uploaded picture, named as the server keeps it: {"URL":{"readPath":…,"srcFileName":…}}. */
    static Object upload(Call c) {
        Call.Upload file = c.files.get("file");
        if (file == null || file.bytes.length == 0) {
            throw new ApiError(500, "请选择图片");
        }
        String name = "img/upload-" + c.store.newId() + ".png";
        return obj("URL", obj("readPath", c.img(name), "srcFileName", file.filename,
                "imgFileName", name.substring(4), "storagePath", name));
    }

    /** The seller agrees: a refund only is paid back at once; goods to return wait for the buyer's parcel. */
    public static void approve(Store store, Store.AfterSale a) {
        expect(a, 1);
        step(a, 2);
        if (a.returnServiceType == 1) {
            refunded(store, a);
        }
    }

    public static void refuse(Store store, Store.AfterSale a, String reason) {
        expect(a, 1);
        a.refuseReason = reason;
        step(a, 5);
    }

    /** The seller received the goods sent back: a return is paid back; an exchange waits for the new goods. */
    public static void receiveBack(Store store, Store.AfterSale a) {
        expect(a, 3);
        step(a, 8);
        if (a.returnServiceType == 2) {
            refunded(store, a);
        }
    }

    /** The seller sends the exchanged goods. */
    public static void sendExchange(Store store, Store.AfterSale a, String company, String number) {
        expect(a, 8);
        Store.Trace t = new Store.Trace();
        t.time = Store.now();
        t.text = company + " " + number + " 已揽收";
        a.returnTraces.add(0, t);
        step(a, 4);
    }

    private static void expect(Store.AfterSale a, int verifyStatus) {
        if (a.verifyStatus != verifyStatus) {
            throw new IllegalStateException("after-sale " + a.returnApplyId + " is in state " + a.verifyStatus);
        }
    }

    private static void refunded(Store store, Store.AfterSale a) {
        Store.Order o = store.orders.stream().filter(x -> x.orderId == a.orderId).findFirst().orElseThrow();
        o.item(a.newOrderItemId).returnStatus = 2;
        store.user(a.userId).balance = store.user(a.userId).balance.add(a.returnAmount);
        if (o.items.stream().allMatch(l -> l.returnStatus == 2 && l.returnServiceType != 3)) {
            o.orderStatus = 3;
            o.finishTime = Store.now();
        }
    }

    static void step(Store.AfterSale a, int verifyStatus) {
        Store.AfterSaleStep s = new Store.AfterSaleStep();
        s.verifyStatus = verifyStatus;
        s.cTime = Store.now();
        a.history.add(s);
        if (verifyStatus != 11) {
            a.verifyStatus = verifyStatus;
            a.mTime = s.cTime;
        }
    }

    private static Store.Order order(Call c, long newOrderItemId) {
        Store.User user = c.user();
        return c.store.orders.stream().filter(o -> o.userId == user.userId && !o.deleted && o.item(newOrderItemId) != null)
                .findFirst().orElseThrow(() -> new ApiError(500, "订单商品不存在"));
    }

    private static Store.AfterSale own(Call c) {
        Store.User user = c.user();
        long id = c.number("returnApplyId", 0);
        return c.store.afterSales.stream().filter(a -> a.userId == user.userId && a.returnApplyId == id)
                .findFirst().orElseThrow(() -> new ApiError(500, "售后申请不存在"));
    }

    private static Store.OrderLine line(Call c, Store.AfterSale a) {
        return c.store.orders.stream().filter(o -> o.orderId == a.orderId).findFirst().orElseThrow().item(a.newOrderItemId);
    }

    private static void checkOpen(Call c, Store.Order o, Store.OrderLine l, int type) {
        if (o.orderStatus == 1 || o.orderStatus == 3 || o.orderStatus == -1) {
            throw new ApiError(500, "该订单不能申请售后");
        }
        if (l.returnStatus == 1) {
            throw new ApiError(500, "该商品已在售后中");
        }
        if (l.returnStatus == 2 && l.returnServiceType != 3) {
            throw new ApiError(500, "该商品已退款");
        }
        if (type != 1 && l.orderStatus == 2) {
            throw new ApiError(500, "商品尚未发货，只能申请退款");
        }
        if (c.store.afterSales.stream().filter(a -> a.newOrderItemId == l.newOrderItemId).count() >= MAX_APPLIES) {
            throw new ApiError(500, "您已经申请售后超过3次，不能申请售后了");
        }
    }

    private static Store.AfterSale newApply(Call c, Store.Order o, Store.OrderLine l, int type) {
        Store.AfterSale a = new Store.AfterSale();
        a.returnApplyId = c.store.newId();
        a.userId = o.userId;
        a.orderId = o.orderId;
        a.newOrderItemId = l.newOrderItemId;
        a.returnServiceType = type;
        reason(c, a);
        a.cTime = Store.now();
        step(a, 1);
        c.store.afterSales.add(a);
        l.returnStatus = 1;
        l.returnServiceType = type;
        l.returnApplyId = a.returnApplyId;
        return a;
    }

    private static void reason(Call c, Store.AfterSale a) {
        if (!c.has("returnReason")) {
            throw new ApiError(500, "请选择售后原因");
        }
        if (c.str("returnExplain").length() > 100) {
            throw new ApiError(500, "最多填写100字哦");
        }
        a.returnReason = c.str("returnReason");
        a.returnReasonId = c.integer("returnReasonId", 0);
        a.returnExplain = c.str("returnExplain");
    }

    private static BigDecimal refund(Call c, BigDecimal max) {
        BigDecimal amount = c.decimal("returnAmount");
        if (amount == null || amount.signum() <= 0 || amount.compareTo(max) > 0) {
            throw new ApiError(500, "退款金额最多¥" + max.setScale(2, java.math.RoundingMode.DOWN));
        }
        return amount;
    }

    private static void exchange(Call c, Store.AfterSale a, Store.OrderLine l) {
        Store.Product p = c.store.product(l.productId);
        int skuId = c.integer("skuId", 0);
        if (exchangeable(p, l).stream().noneMatch(s -> s.skuId == skuId)) {
            throw new ApiError(500, "请选择换货商品");
        }
        int num = c.integer("productNum", 0);
        if (num < 1 || num > l.productNum) {
            throw new ApiError(500, "换货数量最多" + l.productNum + "件");
        }
        AddressApi.own(c, c.user(), c.number("consigneeId", 0));
        a.skuId = skuId;
        a.productNum = num;
        a.consigneeId = c.number("consigneeId", 0);
    }

    private static List<Store.Sku> exchangeable(Store.Product p, Store.OrderLine l) {
        if (p == null) {
            return new ArrayList<>();
        }
        return p.skus.stream().filter(s -> s.skuPrice.compareTo(l.skuPrice) == 0 && s.skuStock > 0)
                .collect(Collectors.toList());
    }

    private static BigDecimal goods(Store.OrderLine l) {
        return l.skuPrice.multiply(BigDecimal.valueOf(l.productNum));
    }

    /** The freight goes back with the last line refunded before anything was shipped. */
    private static BigDecimal freight(Call c, Store.Order o, Store.OrderLine l) {
        boolean unshipped = o.parcels.isEmpty();
        boolean last = o.items.stream().filter(x -> x != l).allMatch(x -> x.returnStatus == 2);
        return unshipped && last ? o.freightMount : BigDecimal.ZERO;
    }

    private static List<String> strings(Call c, String key) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : c.array(key)) {
            list.add(e.getAsString());
        }
        return list;
    }
}
