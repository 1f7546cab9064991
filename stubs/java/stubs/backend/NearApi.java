// Part of the backend stand-in: the "near" host — nearby people, their boards, messages, contact exchange and
// settings. The caller is the near id the app sends as "userId" (its "nearid", handed out by login).
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class NearApi implements BackendServer.Area {
    private static final String P = "/intcoreapi/gpsUser/";

    @Override
    public void register(BackendServer server) {
        server.post(P + "login", this::login);
        server.post(P + "peopleNear", this::peopleNear);
        server.post(P + "userInfo", this::userInfo);
        server.post(P + "updateInfo", this::updateInfo);
        server.post(P + "newMsg", this::newMsg);
        server.post(P + "allMsg", this::allMsg);
        server.post(P + "msgDetails", this::msgDetails);
        server.post(P + "writeTopMsg", this::writeTopMsg);
        server.post(P + "respMsg", this::respMsg);
        server.post(P + "delMsg", this::delMsg);
        server.post(P + "complaintMsg", this::complaintMsg);
        server.post(P + "exchangeInfo", this::exchangeInfo);
        server.post(P + "agreeExchangeInfo", this::agreeExchangeInfo);
        server.post(P + "getPayQr", this::payQr);
        server.post(P + "getPayResult", this::payResult);
    }

    /** The account of the accessToken → its near profile, made on its first login (not a VIP yet). */
    Object login(Call c) {
        Store.User user = c.user();
        Store.NearUser me = c.store.nearUsers.stream().filter(u -> u.appUid == user.userId).findFirst().orElse(null);
        if (me == null) {
            me = new Store.NearUser();
            me.id = "n" + user.userId;
            me.appUid = user.userId;
            me.nickname = user.userName;
            me.userHead = user.userHead;
            me.mobile = user.userMobile;
            me.introduce = "";
            me.userAddress = "";
            me.endTime = Store.now();
            c.store.nearUsers.add(me);
        }
        return userJson(c, me, me);
    }

    /** The others, nearest first; VIPs only. */
    Object peopleNear(Call c) {
        Store.NearUser me = caller(c, "userId");
        if (expired(me)) {
            throw new ApiError(300, "VIP权限已过期");
        }
        return c.store.nearUsers.stream().filter(u -> !u.id.equals(me.id))
                .sorted(Comparator.comparingInt(u -> u.distance)).map(u -> userJson(c, me, u))
                .collect(Collectors.toList());
    }

    /** userId: whose profile; the viewer is the app's near id header. */
    Object userInfo(Call c) {
        Store.NearUser who = caller(c, "userId");
        Store.NearUser viewer = c.store.nearUser(c.header("userId") == null ? who.id : c.header("userId"));
        return userJson(c, viewer == null ? who : viewer, who);
    }

    Object updateInfo(Call c) {
        Store.NearUser me = caller(c, "userId");
        if (c.has("mobile") && !c.str("mobile").matches("\\d{11}")) {
            throw new ApiError(400, "请输入正确的手机号");
        }
        me.gender = c.integer("gender", me.gender);
        me.introduce = c.str("introduce");
        me.mobile = c.str("mobile");
        me.openInfo = c.integer("openInfo", me.openInfo);
        me.openMsgBoard = c.integer("openMsgBoard", me.openMsgBoard);
        me.userAddress = c.str("userAddress");
        c.msg = "修改成功";
        return obj();
    }

    /** What others wrote to the caller (on the board, replies, requests); all 0: only the new ones. */
    Object newMsg(Call c) {
        Store.NearUser me = caller(c, "userId");
        boolean onlyNew = c.integer("all", 1) == 0;
        return live(c).filter(m -> !m.uid.equals(me.id) && (m.fid.equals(me.id) || repliesTo(c, m, me)))
                .filter(m -> !onlyNew || m.status == 0)
                .sorted(Comparator.comparing((Store.NearMsg m) -> m.addTime).thenComparing(m -> m.id))
                .map(m -> msgJson(c, m, false)).collect(Collectors.toList());
    }

    /** userId's board: its messages, newest first, each with its replies. pageNum, pageSize. */
    Object allMsg(Call c) {
        Store.NearUser owner = caller(c, "userId");
        Store.NearUser viewer = c.store.nearUser(c.header("userId") == null ? owner.id : c.header("userId"));
        if (owner.openMsgBoard != 1 && viewer != owner) {
            throw new ApiError(400, "对方未开放留言板");
        }
        List<Object> board = live(c).filter(m -> m.mid == null && m.fid.equals(owner.id))
                .sorted(Comparator.comparing((Store.NearMsg m) -> m.addTime).thenComparing(m -> m.id).reversed())
                .map(m -> msgJson(c, m, true)).collect(Collectors.toList());
        return Store.page(board, c.integer("pageNum", 1), c.integer("pageSize", 10)).get("list");
    }

    /** mid with its replies; the board's owner reading it marks it read. */
    Object msgDetails(Call c) {
        Store.NearMsg m = message(c);
        Store.NearUser viewer = c.store.nearUser(c.header("userId") == null ? "" : c.header("userId"));
        if (viewer != null && viewer.id.equals(m.fid) && m.msgType == 1 && m.status == 0) {
            m.status = 1;
        }
        return msgJson(c, m, true);
    }

    /** userId writes content on toUserId's board. */
    Object writeTopMsg(Call c) {
        Store.NearUser me = caller(c, "userId");
        Store.NearUser to = caller(c, "toUserId");
        if (to.openMsgBoard != 1 && to != me) {
            throw new ApiError(400, "对方未开放留言板");
        }
        return add(c, me, to.id, null, 1, content(c));
    }

    /** userId replies content to message mid. */
    Object respMsg(Call c) {
        Store.NearUser me = caller(c, "userId");
        Store.NearMsg parent = message(c);
        return add(c, me, parent.fid, parent.id, 1, content(c));
    }

    /** The writer or the board's owner removes a message with its replies. */
    Object delMsg(Call c) {
        Store.NearUser me = caller(c, "userId");
        Store.NearMsg m = message(c);
        if (!me.id.equals(m.uid) && !me.id.equals(m.fid)) {
            throw new ApiError(400, "只能删除自己的留言");
        }
        c.store.nearMessages.removeIf(x -> x == m || m.id.equals(x.mid));
        c.msg = "删除成功";
        return obj();
    }

    Object complaintMsg(Call c) {
        caller(c, "userId");
        message(c).status = 3;
        c.msg = "举报成功";
        return obj();
    }

    /** userId asks toUserId to exchange contact details: a request on toUserId's board. */
    Object exchangeInfo(Call c) {
        Store.NearUser me = caller(c, "userId");
        Store.NearUser to = caller(c, "toUserId");
        if (me == to) {
            throw new ApiError(400, "不能与自己交换");
        }
        if (live(c).anyMatch(m -> m.msgType == 2 && m.uid.equals(me.id) && m.fid.equals(to.id) && m.status == 0)) {
            throw new ApiError(400, "已发送过交换请求，请等待对方处理");
        }
        return add(c, me, to.id, null, 2, me.nickname + " 请求与您交换联系方式");
    }

    /** The one asked answers request mid: agree 1 accepts; anything else refuses. */
    Object agreeExchangeInfo(Call c) {
        Store.NearMsg m = message(c);
        String answerer = c.header("userId") == null ? c.str("userId") : c.header("userId");
        if (m.msgType != 2 || !m.fid.equals(answerer)) {
            throw new ApiError(400, "无权处理该请求");
        }
        if (m.status != 0) {
            throw new ApiError(400, "该请求已处理");
        }
        m.status = c.integer("agree", 0) == 1 ? 1 : 2;
        return obj();
    }

    /** A VIP renewal order; no payment service here, so it stays unpaid. */
    Object payQr(Call c) {
        Store.NearUser me = caller(c, "userId");
        return obj("orderId", "near-" + c.store.newId(), "price", "30.00", "buyInfo", "附近的人VIP 30天",
                "qrCode", c.img("img/near-pay-" + me.id + ".png"), "prePay", "", "wechat", "");
    }

    Object payResult(Call c) {
        if (!c.has("orderId")) {
            throw new ApiError(400, "订单不存在");
        }
        c.msg = "待支付";
        return obj();
    }

    static boolean expired(Store.NearUser u) {
        return u.endTime == null || u.endTime.compareTo(Store.now()) <= 0;
    }

    static Store.NearUser caller(Call c, String key) {
        Store.NearUser u = c.store.nearUser(c.str(key));
        if (u == null) {
            throw new ApiError(400, "用户不存在");
        }
        return u;
    }

    static Store.NearMsg message(Call c) {
        return live(c).filter(m -> m.id.equals(c.str("mid"))).findFirst()
                .orElseThrow(() -> new ApiError(400, "留言不存在"));
    }

    static Stream<Store.NearMsg> live(Call c) {
        return c.store.nearMessages.stream().filter(m -> m.status != 3);
    }

    static boolean repliesTo(Call c, Store.NearMsg m, Store.NearUser me) {
        return m.mid != null && live(c).anyMatch(p -> p.id.equals(m.mid) && p.uid.equals(me.id));
    }

    static String content(Call c) {
        String text = c.str("content").trim();
        if (text.isEmpty()) {
            throw new ApiError(400, "请输入发送内容");
        }
        return text;
    }

    static Object add(Call c, Store.NearUser from, String board, String parent, int type, String content) {
        Store.NearMsg m = new Store.NearMsg();
        m.id = String.valueOf(c.store.newId());
        m.uid = from.id;
        m.fid = board;
        m.mid = parent;
        m.msgType = type;
        m.content = content;
        m.addTime = Store.now();
        c.store.nearMessages.add(m);
        return obj();
    }

    /** A profile as viewer sees it: contact details only when open, their own or exchanged. */
    static Map<String, Object> userJson(Call c, Store.NearUser viewer, Store.NearUser u) {
        boolean exchanged = c.store.nearMessages.stream().anyMatch(m -> m.msgType == 2 && m.status == 1
                && (m.uid.equals(viewer.id) && m.fid.equals(u.id) || m.uid.equals(u.id) && m.fid.equals(viewer.id)));
        boolean open = u == viewer || u.openInfo == 1 || exchanged;
        return obj("id", u.id, "appUid", String.valueOf(u.appUid), "appName", "gpsyzl", "nickname", u.nickname,
                "userHead", c.img(u.userHead), "gender", u.gender, "introduce", u.introduce,
                "mobile", open ? u.mobile : "", "userAddress", u.userAddress, "openInfo", u.openInfo,
                "openMsgBoard", u.openMsgBoard, "distance", u.distance,
                "distanceStr", u.distance < 1000 ? u.distance + "m" : String.format("%.1fkm", u.distance / 1000.0),
                "endTime", u.endTime, "expire", expired(u) ? 1 : 0);
    }

    /** mid: the message a row opens (the parent of a reply). */
    static Map<String, Object> msgJson(Call c, Store.NearMsg m, boolean withReplies) {
        Store.NearUser writer = c.store.nearUser(m.uid);
        Map<String, Object> json = obj("id", m.id, "mid", m.mid == null ? m.id : m.mid, "uid", m.uid, "fid", m.fid,
                "content", m.content, "addTime", m.addTime, "msgType", m.msgType, "status", m.status,
                "friendName", writer == null ? "" : writer.nickname,
                "friendHead", writer == null ? "" : c.img(writer.userHead));
        if (withReplies) {
            json.put("respMsgs", live(c).filter(r -> m.id.equals(r.mid))
                    .sorted(Comparator.comparing((Store.NearMsg r) -> r.addTime).thenComparing(r -> r.id))
                    .map(r -> msgJson(c, r, false)).collect(Collectors.toList()));
        }
        return json;
    }
}
