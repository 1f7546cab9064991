// Part of the backend stand-in: the profile and account security — profile, avatar and nickname, phone number,
// e-mail, the code check before a new login password, WeChat binding, trusted devices, account deletion, privacy, trade password.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class SecurityApi implements BackendServer.Area {
    /** How long an account must exist before it can be deleted. */
    static final int CANCEL_AFTER_MONTHS = 6;

    @Override
    public void register(BackendServer server) {
        server.post("/api/user/echoUserInfo", this::userInfo);
        server.post("/api/user/changeUserInfo", this::changeInfo);
        server.post("/api/admin/uploadImg", this::upload);
        server.post("/api/admin/checkVerCode", this::checkCode);
        server.post("/api/user/bind/email", this::bindEmail);
        server.post("/api/wechatLogin/getWechatInfo", this::wechatInfo);
        server.post("/api/wechatLogin/bindWechat", this::bindWechat);
        server.post("/api/wechatLogin/unBind", this::unbindWechat);
        server.post("/api/loginDevice/trustDevice", this::devices);
        server.post("/api/loginDevice/deleteTrustDevice", this::deleteDevice);
        server.post("/api/user/checkCancellationTime", this::canCancel);
        server.post("/api/user/cancellation", this::cancel);
        server.post("/api/user/queryChangeHide", this::hideInfo);
        server.post("/api/user/changeHide", this::changeHide);
        server.post("/api/realName/shiFouSheZhiTraderPassword", this::tradePasswordSet);
        server.post("/api/realName/checkTraderPassword", this::checkTradePassword);
        server.post("/api/realName/checkIdCard", this::checkIdCard);
        server.post("/api/realName/setTraderPassword", this::setTradePassword);
        server.post("/api/realName/changeTraderPassword", this::changeTradePassword);
        server.post("/api/realName/forgetPassword", this::resetTradePassword);
    }

    /** {"user":{…}} of the caller, as login gives it. */
    Object userInfo(Call c) {
        return obj("user", AccountApi.userJson(c, c.user(), c.header("accessToken")));
    }

    /**
     * One of userName (4-20 characters), userHead (an image URL), or userMobile with "code" (sent to the new
     * number) and "oldCode" (sent to the account before): the new number must be free.
     */
    Object changeInfo(Call c) {
        Store.User user = c.user();
        if (c.has("userName")) {
            String name = c.str("userName").trim();
            if (name.length() < 4 || name.length() > 20) {
                throw new ApiError(400, "昵称长度为4-20个字符");
            }
            user.userName = name;
        } else if (c.has("userHead")) {
            user.userHead = c.str("userHead");
        } else if (c.has("userMobile")) {
            String mobile = c.str("userMobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiError(400, "请输入正确的手机号");
            }
            if (c.store.userByAccount(mobile) != null) {
                throw new ApiError(400, "该手机号已注册");
            }
            if (!codeOf(c, user, c.str("oldCode")) || !c.str("code").equals(c.store.codes.get(mobile))) {
                throw new ApiError(400, "验证码错误");
            }
            c.store.codes.remove(mobile);
            user.userMobile = mobile;
        } else {
            throw new ApiError(400, "参数错误");
        }
        return obj();
    }

    /** Multipart part "file": kept under a new image name; {"URL":{"readPath":…,…}}. */
    Object upload(Call c) {
        Call.Upload file = c.files.get("file");
        if (file == null || file.bytes.length == 0) {
            throw new ApiError(400, "请选择图片");
        }
        String name = "img/upload-" + c.store.newId() + "-" + file.filename;
        return obj("URL", obj("imgFileName", name, "srcFileName", file.filename, "readPath", c.img(name),
                "storagePath", name));
    }

    /**
     * verCode against the code last sent to userEmail when given, otherwise to the caller's mobile or bound
     * e-mail. The code stays valid for the step that follows.
     */
    Object checkCode(Call c) {
        String code = c.str("verCode");
        boolean ok = c.has("userEmail") ? code.equals(c.store.codes.get(c.str("userEmail")))
                : c.userOrNull() != null && sentTo(c, c.userOrNull(), code) != null;
        if (!ok) {
            throw new ApiError(400, "验证码错误");
        }
        return obj();
    }

    /** userEmail with the code sent to it; an address another account uses is refused. */
    Object bindEmail(Call c) {
        Store.User user = c.user();
        String email = c.str("userEmail").trim();
        if (!email.contains("@")) {
            throw new ApiError(400, "请输入正确的邮箱账号");
        }
        Store.User other = c.store.userByAccount(email);
        if (other != null && other != user) {
            throw new ApiError(400, "该邮箱已被其他账号绑定");
        }
        if (!c.str("code").equals(c.store.codes.get(email))) {
            throw new ApiError(400, "验证码错误");
        }
        c.store.codes.remove(email);
        user.userEmail = email;
        return obj();
    }

    /** {"wechatInfo":{"ifBind":0|1,"wechatNickName":…,"wechatHead":…}} */
    Object wechatInfo(Call c) {
        Store.User user = c.user();
        return obj("wechatInfo", obj("ifBind", user.wechatOpenId == null ? 0 : 1,
                "wechatNickName", user.wechatNickName, "wechatHead", c.img(user.wechatHead)));
    }

    /**
     * wechatCode (what WeChat's authorisation handed the app; the stand-in takes it as the WeChat identity) and
     * verCode (sent to the account). A WeChat identity binds one account.
     */
    Object bindWechat(Call c) {
        Store.User user = c.user();
        String openId = c.str("wechatCode");
        if (openId.isEmpty()) {
            throw new ApiError(400, "微信授权失败");
        }
        if (c.store.users.stream().anyMatch(u -> u != user && openId.equals(u.wechatOpenId))) {
            throw new ApiError(400, "该微信已绑定其他账号");
        }
        if (!codeOf(c, user, c.str("verCode"))) {
            throw new ApiError(400, "验证码错误");
        }
        user.wechatOpenId = openId;
        user.wechatNickName = "微信用户" + openId.substring(Math.max(0, openId.length() - 4));
        user.wechatHead = "img/wechat-" + openId + ".png";
        return obj();
    }

    Object unbindWechat(Call c) {
        Store.User user = c.user();
        if (user.wechatOpenId == null) {
            throw new ApiError(400, "未绑定微信");
        }
        user.wechatOpenId = null;
        user.wechatNickName = null;
        user.wechatHead = null;
        return obj();
    }

    /** {"trustDevice":[{"loginDeviceId","deviceName","loginTime","isLogin"}]}: isLogin 1 for the caller's device. */
    Object devices(Call c) {
        Store.User user = c.user();
        String current = c.store.tokenDevices.get(c.header("accessToken"));
        List<Object> list = new ArrayList<>();
        for (String name : user.trustDevices) {
            list.add(obj("loginDeviceId", deviceId(name), "deviceName", name,
                    "loginTime", user.deviceLoginTimes.getOrDefault(name, ""), "isLogin", name.equals(current) ? 1 : 0));
        }
        return obj("trustDevice", list);
    }

    /** loginDeviceId: the device is no longer trusted (its next login asks for a code); not the caller's own. */
    Object deleteDevice(Call c) {
        Store.User user = c.user();
        String name = user.trustDevices.stream().filter(d -> String.valueOf(deviceId(d)).equals(c.str("loginDeviceId")))
                .findFirst().orElseThrow(() -> new ApiError(400, "设备不存在"));
        if (name.equals(c.store.tokenDevices.get(c.header("accessToken")))) {
            throw new ApiError(400, "不能删除当前登录设备");
        }
        user.trustDevices.remove(name);
        user.deviceLoginTimes.remove(name);
        return obj();
    }

    /** {"flag":0} when the account may be deleted; else flag 1, "time" (ms when it may) and "months". */
    Object canCancel(Call c) {
        Store.User user = c.user();
        if (user.registerTime == null) {
            return obj("flag", 0, "time", "", "months", String.valueOf(CANCEL_AFTER_MONTHS));
        }
        Calendar allowed = Calendar.getInstance();
        try {
            allowed.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(user.registerTime));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        allowed.add(Calendar.MONTH, CANCEL_AFTER_MONTHS);
        boolean may = allowed.getTimeInMillis() <= System.currentTimeMillis();
        return obj("flag", may ? 0 : 1, "time", may ? "" : String.valueOf(allowed.getTimeInMillis()),
                "months", String.valueOf(CANCEL_AFTER_MONTHS));
    }

    /** code (sent to the account): the account and its sessions are gone. */
    Object cancel(Call c) {
        Store.User user = c.user();
        if (user.registerTime != null && (Integer) ((Map<?, ?>) canCancel(c)).get("flag") != 0) {
            throw new ApiError(400, "该账号注册不满" + CANCEL_AFTER_MONTHS + "个月，暂不能注销");
        }
        if (!codeOf(c, user, c.str("code"))) {
            throw new ApiError(400, "验证码错误");
        }
        c.store.users.remove(user);
        c.store.tokens.values().removeIf(id -> id == user.userId);
        c.store.cart.removeIf(l -> l.userId == user.userId);
        c.store.addresses.removeIf(a -> a.userId == user.userId);
        return obj();
    }

    Object hideInfo(Call c) {
        Store.User u = c.user();
        return obj("isHideName", u.isHideName, "isHideMobile", u.isHideMobile, "isHideWechat", u.isHideWechat);
    }

    /** isHideName, isHideMobile, isHideWechat: 0 hidden, 1 shown; a missing key keeps its value. */
    Object changeHide(Call c) {
        Store.User u = c.user();
        u.isHideName = c.integer("isHideName", u.isHideName);
        u.isHideMobile = c.integer("isHideMobile", u.isHideMobile);
        u.isHideWechat = c.integer("isHideWechat", u.isHideWechat);
        return obj();
    }

    Object tradePasswordSet(Call c) {
        return obj("status", c.user().tradePassword != null);
    }

    /** {"isRight":…}: traderPassword against the one set. */
    Object checkTradePassword(Call c) {
        Store.User user = c.user();
        return obj("isRight", user.tradePassword != null && user.tradePassword.equals(c.str("traderPassword")));
    }

    /** idCard against the real-name check's number: {"userMobile":…}. */
    Object checkIdCard(Call c) {
        Store.User user = c.user();
        checkIdCard(user, c.str("idCard"));
        return obj("userMobile", user.userMobile);
    }

    /** traderPassword and verCode: only while none is set. */
    Object setTradePassword(Call c) {
        Store.User user = c.user();
        if (user.tradePassword != null) {
            throw new ApiError(400, "支付密码已设置");
        }
        return storeTradePassword(c, user);
    }

    /** traderPassword, oldTraderPassword (the one set), verCode and idCard. */
    Object changeTradePassword(Call c) {
        Store.User user = c.user();
        checkIdCard(user, c.str("idCard"));
        if (user.tradePassword == null || !user.tradePassword.equals(c.str("oldTraderPassword"))) {
            throw new ApiError(400, "原支付密码错误");
        }
        return storeTradePassword(c, user);
    }

    /** traderPassword, verCode and idCard. */
    Object resetTradePassword(Call c) {
        Store.User user = c.user();
        checkIdCard(user, c.str("idCard"));
        return storeTradePassword(c, user);
    }

    private Object storeTradePassword(Call c, Store.User user) {
        if (!c.has("traderPassword")) {
            throw new ApiError(400, "请输入支付密码");
        }
        if (!codeOf(c, user, c.str("verCode"))) {
            throw new ApiError(400, "验证码错误");
        }
        user.tradePassword = c.str("traderPassword");
        return obj();
    }

    private static void checkIdCard(Store.User user, String idCard) {
        if (user.idCard == null) {
            throw new ApiError(400, "您还未实名认证");
        }
        if (!user.idCard.equalsIgnoreCase(idCard.trim())) {
            throw new ApiError(400, "身份证号或护照号不正确");
        }
    }

    /** The code matches the one last sent to the user's mobile or bound e-mail; it is then used up. */
    private static boolean codeOf(Call c, Store.User user, String code) {
        String account = sentTo(c, user, code);
        if (account == null) {
            return false;
        }
        c.store.codes.remove(account);
        return true;
    }

    private static String sentTo(Call c, Store.User user, String code) {
        for (String account : new String[]{user.userMobile, user.userEmail}) {
            if (account != null && !code.isEmpty() && code.equals(c.store.codes.get(account))) {
                return account;
            }
        }
        return null;
    }

    private static long deviceId(String name) {
        return name.hashCode() & 0xffffffffL;
    }
}
