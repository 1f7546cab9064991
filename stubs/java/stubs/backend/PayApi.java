// Part of the backend stand-in: paying an order. Only the balance really pays; WeChat, its mini-program,
// Alipay, YeePay and the companion app are outside payment services: their prepay answers point at them, and
// since nothing pays there, the status poll finds the order unpaid.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import java.math.BigDecimal;
import java.util.List;

public class PayApi implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        server.post("/api/pay/geyPayType", this::payTypes);
        server.post("/api/deviceRecord/whetherSendMsg", this::needsCode);
        server.post("/api/atoshiPay/shopPay", this::payFromBalance);
        server.post("/api/transactionOrder/checkIfOrderPay", this::status);
        server.post("/api/transactionOrder/wechatPrePay", this::wechatPrepay);
        server.post("/api/yeePay/pay", this::yeePay);
        server.post("/api/adaPay/preAdapay", this::alipay);
        server.post("/api/adaPay/wxLiteMsg", this::miniProgram);
        server.post("/shopapp/redGiveAtos/addOrder", this::redPacketOrder);
        server.post("/api/refillCard/listRedPacketById", this::redPacketTotal);
    }

    static Store.Order unpaid(Call c) {
        Store.Order o = OrderApi.own(c);
        if (o.orderStatus != 1) {
            throw new ApiError(500, "订单状态已变更");
        }
        return o;
    }

    static boolean paid(Store.Order o) {
        return o.orderStatus != 1 && o.orderStatus != 3 && o.orderStatus != -1;
    }

    /** The methods offered for an unpaid order, the balance first. */
    Object payTypes(Call c) {
        Store.User user = c.user();
        unpaid(c);
        List<Object> types = List.of(
                obj("payType", 3, "payText", "余额支付", "des", "可用余额¥" + user.balance.setScale(2), "flag", 1),
                obj("payType", 1, "payText", "微信支付", "flag", 1),
                obj("payType", 10, "payText", "微信小程序支付", "flag", 1),
                obj("payType", 9, "payText", "支付宝支付", "flag", 1),
                obj("payType", 8, "payText", "易宝支付", "flag", 1),
                obj("payType", 2, "payText", "企业版App支付", "flag", 1));
        return obj("payType", types);
    }

    /** An SMS (or e-mail) code is asked for unless this device has paid with one before. */
    Object needsCode(Call c) {
        return obj("status", !c.user().payDevices.contains(c.header("deviceToken")));
    }

    /**
     * traderPassword (as the app sends it), verCode (when the device needs one), amount: pays the whole order from
     * the balance.
     */
    Object payFromBalance(Call c) {
        Store.User user = c.user();
        Store.Order o = unpaid(c);
        if (user.tradePassword == null || user.tradePassword.isEmpty()) {
            throw new ApiError(400, "请先设置支付密码");
        }
        if (!user.tradePassword.equals(c.str("traderPassword"))) {
            throw new ApiError(400, "支付密码错误");
        }
        String device = c.header("deviceToken");
        boolean needsCode = !user.payDevices.contains(device);
        if (needsCode) {
            String sent = c.store.codes.get(user.userMobile);
            String mailed = c.store.codes.get(user.userEmail);
            if (!c.has("verCode") || !(c.str("verCode").equals(sent) || c.str("verCode").equals(mailed))) {
                throw new ApiError(400, "验证码错误");
            }
        }
        BigDecimal amount = c.decimal("amount");
        if (amount == null || amount.compareTo(o.orderAmount) != 0) {
            throw new ApiError(400, "支付金额有误");
        }
        if (user.balance.compareTo(o.orderAmount) < 0) {
            throw new ApiError(400, "余额不足");
        }
        user.balance = user.balance.subtract(o.orderAmount);
        o.orderStatus = 2;
        o.payTime = Store.now();
        o.payType = "3";
        o.items.forEach(i -> i.orderStatus = 2);
        if (needsCode) {
            user.payDevices.add(device);
            c.store.codes.remove(user.userMobile);
            c.store.codes.remove(user.userEmail);
        }
        c.msg = "支付成功";
        String total = o.orderAmount.setScale(2).toPlainString();
        return obj("orderAmount", total, "payAmount", total, "totalAtoshiAward", 0, "totalCalculatePower", "0");
    }

    Object status(Call c) {
        Store.Order o = OrderApi.own(c);
        if (!paid(o)) {
            throw new ApiError(400, "订单未支付");
        }
        return obj("orderAmount", o.orderAmount.setScale(2).toPlainString(), "calculatePower", "0",
                "awardAtoshiNumber", 0);
    }

    /** flag "2": WeChat's H5 cashier for the order. */
    Object wechatPrepay(Call c) {
        Store.Order o = unpaid(c);
        return obj("result", obj("flag", "2", "mwebUrl", outside(c, "wechat", o), "backUrl", "https://pay.example/wechat/back"));
    }

    Object yeePay(Call c) {
        return obj("yeePayUrl", outside(c, "yeepay", unpaid(c)));
    }

    Object alipay(Call c) {
        Store.Order o = unpaid(c);
        return obj("payInfo", outside(c, "alipay", o), "prePayUrl", outside(c, "alipay", o));
    }

    /** The mini-program that takes the payment; the app adds the order id to its page. */
    Object miniProgram(Call c) {
        c.user();
        return obj("orginId", "gh_mall_pay", "pageUrl", "pages/pay/index");
    }

    /** The order a YeePay payment may bring a red packet for, when it gets paid. */
    Object redPacketOrder(Call c) {
        unpaid(c);
        return null;
    }

    /**
     * The token's user's red packets in all (the me tab): as text, "0" here, where no red packet is handed out
     * (today's specials run no red-packet gift, and a YeePay payment, which may bring one, never gets paid).
     */
    Object redPacketTotal(Call c) {
        c.user();
        return obj("totalRedPacket", "0");
    }

    /** The outside service's cashier page for the order (not served here: nothing pays there). */
    static String outside(Call c, String service, Store.Order o) {
        return "https://pay.example/" + service + "/cashier?orderId=" + o.orderId + "&amount="
                + o.orderAmount.setScale(2).toPlainString();
    }
}
