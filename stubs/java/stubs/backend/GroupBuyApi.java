// Part of the backend stand-in: group buying (拼团) — my group buys, one group's detail, its share link.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GroupBuyApi implements BackendServer.Area {
    static final String[] STATUS_MSG = {"拼团中", "拼团成功", "拼团失效"};

    @Override
    public void register(BackendServer server) {
        server.post("/api/groupBuy/selMyPtList", this::mine);
        server.post("/api/groupBuy/getPtDetail", this::detail);
        server.post("/api/groupBuy/getShareLink", this::shareLink);
    }

    /** status 0 all, 1 in progress, 2 succeeded, 3 failed: the groups the user is in, newest first. pageNum, pageSize. */
    Object mine(Call c) {
        Store.User user = c.user();
        int status = c.integer("status", 0);
        List<Map<String, Object>> rows = c.store.groupBuys.stream()
                .filter(g -> member(g, user) != null && (status == 0 || g.status() == status - 1))
                .sorted((a, b) -> b.createTime.compareTo(a.createTime))
                .map(g -> {
                    Store.GroupMember m = member(g, user);
                    Store.Product p = c.store.product(g.productId);
                    return obj("ptOrderId", g.ptOrderId, "ptOrderItemId", m.ptOrderItemId, "ptId", g.ptId,
                            "createTime", m.createTime, "updateTime", m.createTime, "orderStatus", orderStatus(c, m),
                            "statusMsg", STATUS_MSG[g.status()], "itemStatus", g.status(),
                            "productId", g.productId, "skuId", g.skuId, "productName", p.productName,
                            "productImg", c.img(p.img()), "productPrice", p.actualPrice(), "productSourceType", 1,
                            "partakeStatus", m.partakeStatus, "orderItemNum", g.needNum, "orderId", m.orderId,
                            "totalAward", 0, "awardType", 0);
                }).collect(Collectors.toList());
        return obj("page", Store.page(rows, c.integer("pageNum", 1), c.integer("pageSize", 10)));
    }

    /** ptOrderId, ptOrderItemId (the user's place in it) → the group, its members and the time left. */
    Object detail(Call c) {
        Store.User user = c.user();
        Store.GroupBuy g = group(c);
        Store.GroupMember me = member(g, user);
        if (me == null || me.ptOrderItemId != c.number("ptOrderItemId", 0)) {
            throw new ApiError(400, "拼团记录不存在");
        }
        Store.Product p = c.store.product(g.productId);
        return obj("productInfo", obj("productId", p.productId, "productPrice", p.actualPrice(),
                        "productName", p.productName, "productImgUrl", c.img(p.img()), "status", p.status,
                        "productSourceType", 1),
                "orderStatus", orderStatus(c, me), "statusMsg", STATUS_MSG[g.status()],
                "failReason", g.status() == 2 ? "拼团时间已到，人数未满" : "",
                "createTime", millis(g.createTime), "endTime", millis(g.endTime), "nowTime", System.currentTimeMillis(),
                "orderItemRemainderNum", Math.max(g.needNum - g.members.size(), 0), "orderId", me.orderId,
                "ptId", g.ptId, "ptName", g.ptName, "thisUserHead", c.img(user.userHead), "totalAward", 0,
                "awardType", 0, "orderItemList", g.members.stream().map(m -> {
                    Store.User u = c.store.user(m.userId);
                    return obj("userId", m.userId, "userHead", u == null ? "" : c.img(u.userHead),
                            "userName", u == null ? "" : u.userName, "partakeStatus", m.partakeStatus,
                            "pintuanOrderId", g.ptOrderId, "pintuanOrderItemId", m.ptOrderItemId,
                            "orderItemId", m.orderId, "createTime", m.createTime, "status", g.status());
                }).collect(Collectors.toList()));
    }

    /** ptOrderId → the invitation link of a group still in progress. */
    Object shareLink(Call c) {
        Store.GroupBuy g = group(c);
        if (g.status() != 0) {
            throw new ApiError(400, "该拼团已结束");
        }
        String url = c.img("share/group/" + g.ptOrderId);
        return obj("ptUrl", url, "url", url);
    }

    static Store.GroupBuy group(Call c) {
        long id = c.number("ptOrderId", 0);
        return c.store.groupBuys.stream().filter(g -> g.ptOrderId == id).findFirst()
                .orElseThrow(() -> new ApiError(400, "拼团记录不存在"));
    }

    static Store.GroupMember member(Store.GroupBuy g, Store.User user) {
        return g.members.stream().filter(m -> m.userId == user.userId).findFirst().orElse(null);
    }

    /** The state of the member's own order, by which "查看订单" opens it (JumpHelper); 0 when there is none. */
    static int orderStatus(Call c, Store.GroupMember m) {
        return c.store.orders.stream().filter(o -> o.orderId == m.orderId).mapToInt(o -> o.orderStatus).findFirst().orElse(0);
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
