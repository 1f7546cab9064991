// Part of the backend stand-in: accounts — login, verification codes, register, WeChat first login, forgotten
// password, account recovery and the appeal of a banned account.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

public class AccountApi implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        server.post("/api/admin/userLogin", this::login);
        server.post("/api/netEaseVerificationCode/sendValidateByNetEase", this::sendCode);
        server.post("/api/user/query/email", this::boundEmail);
        server.post("/api/inviteRecord/checkUserNewUser", this::checkNewUser);
        server.post("/api/inviteRecord/getInvitePosterDataForH5", this::inviteCodeOf);
        server.post("/api/admin/userRegister", this::register);
        server.post("/api/admin/forgetPasswordNew", this::forgetPassword);
        server.post("/api/recall/retrieveCheck", this::recallCheck);
        server.post("/api/recall/retrieve", this::recall);
        server.post("/api/wechatLogin/checkWechatBind", this::checkWechatBind);
        server.post("/api/wechatLogin/checkAccountInfo", this::wechatBindMobile);
        server.post("/api/wechatLogin/getWechatLogin", this::wechatRegister);
        server.post("/api/userAppeal/uploadImg", this::appealImage);
        server.post("/api/userAppeal/addUserAppeal", this::addAppeal);
        server.post("/api/userAppeal/userlist", this::appeals);
        server.post("/api/userAppeal/view", this::appeal);
    }

    /**
     * user_mobile (mobile or e-mail), user_password (as the app sends it), deviceName, loginCode. A device the
     * user has not logged in from before answers codeType "0" (no token) until the call brings the code last
     * sent to the account; then the device is trusted. The new token's device and login time are kept for the
     * trusted-device list. Refusals are code 400, as the login screens read them.
     */
    Object login(Call c) {
        Store.User user = c.store.userByAccount(c.str("user_mobile"));
        if (user == null || !c.str("user_password").equals(user.password)) {
            throw new ApiError(400, "账号或密码错误", obj());
        }
        if (user.isDelete != null && !user.isDelete.isEmpty()) {
            throw new ApiError(400, "该账号已被封禁，如有疑问请提交申诉", obj("user", obj("isDelete", user.isDelete)));
        }
        String device = c.str("deviceName");
        if (!user.trustDevices.contains(device)) {
            if (!c.has("loginCode")) {
                return obj("codeType", "0", "userEmail", user.userEmail);
            }
            String sent = c.store.codes.get(c.has("userEmail") ? c.str("userEmail") : user.userMobile);
            if (!c.str("loginCode").equals(sent)) {
                throw new ApiError(400, "验证码错误", obj());
            }
            user.trustDevices.add(device);
        }
        String token = c.store.newToken(user);
        c.store.tokenDevices.put(token, device);
        user.deviceLoginTimes.put(device, Store.now());
        return obj("codeType", "1", "userEmail", user.userEmail, "user", userJson(c, user, token));
    }

    static Map<String, Object> userJson(Call c, Store.User u, String token) {
        return obj("token", token, "accessToken", token, "userId", String.valueOf(u.userId), "userName", u.userName,
                "userHead", c.img(u.userHead), "userMobile", u.userMobile, "userEmail", u.userEmail,
                "inviteCode", u.inviteCode);
    }

    /** account (a mobile number or an e-mail address): a new 6-digit code, kept in store.codes; nothing is sent. */
    Object sendCode(Call c) {
        String account = c.str("account");
        if (account.isEmpty()) {
            throw new ApiError(400, "请填写账号");
        }
        c.store.codes.put(account, newCode());
        c.msg = "发送成功";
        return obj();
    }

    /** userMobile → the e-mail bound to that account (none for a number nobody uses). */
    Object boundEmail(Call c) {
        Store.User user = c.store.userByAccount(c.str("userMobile"));
        return obj("userEmail", user == null ? null : user.userEmail);
    }

    /** user_mobile: refused when an account uses it already. */
    Object checkNewUser(Call c) {
        if (c.store.userByAccount(c.str("user_mobile")) != null) {
            throw new ApiError(400, "该手机号已注册");
        }
        return obj();
    }

    /** userId (the scanned inviter) → {"data":{"inviteCode":…}}. */
    Object inviteCodeOf(Call c) {
        Store.User user = c.store.user(c.number("userId", -1));
        if (user == null) {
            throw new ApiError(400, "邀请人不存在");
        }
        return obj("data", obj("inviteCode", user.inviteCode));
    }

    /** user_mobile, user_password, code (the SMS code sent to the number), invite_code (optional), isAgree. */
    Object register(Call c) {
        String mobile = c.str("user_mobile");
        if (c.integer("isAgree", 0) != 1) {
            throw new ApiError(400, "请先阅读用户使用协议", obj());
        }
        if (c.store.userByAccount(mobile) != null) {
            throw new ApiError(400, "该手机号已注册", obj());
        }
        checkCode(c, c.str("code"), mobile);
        Store.User user = newUser(c, mobile, c.str("user_password"), c.str("invite_code"));
        return obj("codeType", "1", "user", userJson(c, user, c.store.newToken(user)));
    }

    /** user_mobile, code (sent to the bound e-mail, or else to the number), newPassword, rePassword. */
    Object forgetPassword(Call c) {
        Store.User user = c.store.userByAccount(c.str("user_mobile"));
        if (user == null) {
            throw new ApiError(400, "该账号未注册");
        }
        checkCode(c, c.str("code"), user.userEmail, user.userMobile);
        if (!c.str("newPassword").equals(c.str("rePassword"))) {
            throw new ApiError(400, "两次输入的密码不一致");
        }
        user.password = c.str("newPassword");
        c.msg = "修改成功";
        return obj();
    }

    /**
     * type 1: userMobile (the lost number), email (the account's e-mail) and vCode (sent to it); type 2:
     * userMobile and idCard. A passed check lets {@link #recall} move that account to a new number.
     */
    Object recallCheck(Call c) {
        Store.User user = byMobile(c, c.str("userMobile"));
        if (c.integer("type", 0) == 1) {
            if (user.userEmail == null || !user.userEmail.equalsIgnoreCase(c.str("email"))) {
                throw new ApiError(400, "邮箱与该账号绑定的邮箱不一致");
            }
            checkCode(c, c.str("vCode"), c.str("email"));
        } else if (user.idCard == null || !user.idCard.equalsIgnoreCase(c.str("idCard"))) {
            throw new ApiError(400, "身份证号与该账号的实名信息不一致");
        }
        if (!c.store.recallChecked.contains(user.userMobile)) {
            c.store.recallChecked.add(user.userMobile);
        }
        return obj();
    }

    /** userMobile (checked by recallCheck), newMobile, vCode (sent to the new number), password. */
    Object recall(Call c) {
        Store.User user = byMobile(c, c.str("userMobile"));
        if (!c.store.recallChecked.contains(user.userMobile)) {
            throw new ApiError(400, "请先验证账号信息");
        }
        String newMobile = c.str("newMobile");
        if (c.store.userByAccount(newMobile) != null) {
            throw new ApiError(400, "该手机号已注册");
        }
        checkCode(c, c.str("vCode"), newMobile);
        c.store.recallChecked.remove(user.userMobile);
        user.userMobile = newMobile;
        user.password = c.str("password");
        c.msg = "找回成功";
        return obj();
    }

    /**
     * wechatCode (WeChat's answer to the login request; the stand-in takes it for the WeChat user's id), deviceName,
     * code, userEmail. A WeChat user no account is bound to answers loginStatus 0 (the app then binds a number).
     * A bound account on a device it does not trust gets a code (to its e-mail, or else its number) and answers
     * codeType "0" until the call brings that code.
     */
    Object checkWechatBind(Call c) {
        String openId = c.str("wechatCode");
        if (openId.isEmpty()) {
            throw new ApiError(400, "微信授权失败", obj());
        }
        Store.User user = c.store.users.stream().filter(u -> openId.equals(u.wechatOpenId)).findFirst().orElse(null);
        if (user == null) {
            return obj("codeType", "1", "user", obj("loginStatus", 0));
        }
        if (user.isDelete != null && !user.isDelete.isEmpty()) {
            throw new ApiError(400, "该账号已被封禁，如有疑问请提交申诉", obj("user", obj("isDelete", user.isDelete)));
        }
        String device = c.str("deviceName");
        if (!user.trustDevices.contains(device)) {
            String target = user.userEmail != null && !user.userEmail.isEmpty() ? user.userEmail : user.userMobile;
            if (!c.has("code")) {
                c.store.codes.put(target, newCode());
                return obj("codeType", "0", "userMobile", user.userMobile, "userEmail", user.userEmail);
            }
            checkCode(c, c.str("code"), target);
            user.trustDevices.add(device);
        }
        return obj("codeType", "1", "user", wechatUserJson(c, user));
    }

    /**
     * wechatCode, userMobile, verCode (sent to the number), deviceName. The account of that number gets the
     * WeChat user bound and is logged in (loginStatus 1); a number nobody uses answers loginStatus 0, and
     * {@link #wechatRegister} then makes the account.
     */
    Object wechatBindMobile(Call c) {
        String mobile = c.str("userMobile");
        checkCode(c, c.str("verCode"), mobile);
        Store.User user = c.store.userByAccount(mobile);
        if (user == null) {
            return obj("user", obj("loginStatus", 0));
        }
        if (user.isDelete != null && !user.isDelete.isEmpty()) {
            throw new ApiError(400, "该账号已被封禁，如有疑问请提交申诉");
        }
        if (user.wechatOpenId != null && !user.wechatOpenId.isEmpty() && !user.wechatOpenId.equals(c.str("wechatCode"))) {
            throw new ApiError(400, "该手机号已绑定其他微信");
        }
        user.wechatOpenId = c.str("wechatCode");
        trust(user, c.str("deviceName"));
        return obj("user", wechatUserJson(c, user));
    }

    /** wechatCode, userMobile, verCode, userPassword, invite_code (optional), deviceName: a new account. */
    Object wechatRegister(Call c) {
        String mobile = c.str("userMobile");
        checkCode(c, c.str("verCode"), mobile);
        if (c.store.userByAccount(mobile) != null) {
            throw new ApiError(400, "该手机号已注册");
        }
        Store.User user = newUser(c, mobile, c.str("userPassword"), c.str("invite_code"));
        user.wechatOpenId = c.str("wechatCode");
        trust(user, c.str("deviceName"));
        return obj("user", wechatUserJson(c, user));
    }

    /** Multipart part "file": kept under a new name, which the answer gives and an appeal may name. */
    Object appealImage(Call c) {
        Call.Upload file = c.files.get("file");
        if (file == null || file.bytes.length == 0) {
            throw new ApiError(400, "请选择图片");
        }
        String name = "appeal-" + c.store.newId() + ".png";
        c.store.appealUploads.add(name);
        return obj("URL", obj("imgFileName", name, "srcFileName", file.filename, "storagePath", name,
                "readPath", c.img("img/" + name)));
    }

    /**
     * userMobile, password (as the app sends it), content, imagesUrl (uploaded names, comma-separated). Only a
     * banned account appeals; while one of its appeals waits, another answers ok 0.
     */
    Object addAppeal(Call c) {
        Store.User user = appealUser(c);
        if (user.isDelete == null || user.isDelete.isEmpty()) {
            throw new ApiError(400, "该账号未被封禁，无需申诉");
        }
        if (c.store.appeals.stream().anyMatch(a -> a.userId == user.userId && "1".equals(a.status))) {
            return obj("ok", 0);
        }
        List<String> images = Arrays.stream(c.str("imagesUrl").split(",")).filter(s -> !s.isEmpty())
                .collect(Collectors.toList());
        if (!c.store.appealUploads.containsAll(images)) {
            throw new ApiError(400, "申诉图片不存在，请重新上传");
        }
        Store.Appeal appeal = new Store.Appeal();
        appeal.userAppealId = c.store.newId();
        appeal.userId = user.userId;
        appeal.userMobile = user.userMobile;
        appeal.isDelete = user.isDelete;
        appeal.content = c.str("content");
        appeal.status = "1";
        appeal.cTime = Store.now();
        appeal.mTime = appeal.cTime;
        appeal.images = images;
        c.store.appeals.add(appeal);
        return obj("ok", 1);
    }

    /** userMobile, password: the account's appeals, newest first. */
    Object appeals(Call c) {
        Store.User user = appealUser(c);
        List<Object> list = c.store.appeals.stream().filter(a -> a.userId == user.userId)
                .sorted(Comparator.comparingLong((Store.Appeal a) -> a.userAppealId).reversed())
                .map(a -> appealJson(c, a)).collect(Collectors.toList());
        return obj("list", list);
    }

    /** userMobile, password, userAppealId: one appeal with its pictures. */
    Object appeal(Call c) {
        Store.User user = appealUser(c);
        long id = c.number("userAppealId", -1);
        Store.Appeal appeal = c.store.appeals.stream().filter(a -> a.userAppealId == id && a.userId == user.userId)
                .findFirst().orElseThrow(() -> new ApiError(400, "申诉不存在"));
        Map<String, Object> json = appealJson(c, appeal);
        List<Object> images = new ArrayList<>();
        for (int i = 0; i < appeal.images.size(); i++) {
            images.add(obj("userAppealImageId", appeal.userAppealId + "-" + i, "url", c.img("img/" + appeal.images.get(i)),
                    "cTime", appeal.cTime, "userAppealId", String.valueOf(appeal.userAppealId)));
        }
        json.put("listImage", images);
        return obj("userAppeal", json);
    }

    private static Map<String, Object> appealJson(Call c, Store.Appeal a) {
        return obj("userAppealId", String.valueOf(a.userAppealId), "userMobile", a.userMobile, "isDelete", a.isDelete,
                "isDeleteText", a.isDelete, "content", a.content, "refuseContent", a.refuseContent,
                "status", a.status, "cTime", a.cTime, "mTime", a.mTime);
    }

    private static Store.User appealUser(Call c) {
        Store.User user = c.store.userByAccount(c.str("userMobile"));
        if (user == null || !c.str("password").equals(user.password)) {
            throw new ApiError(400, "账号或密码错误");
        }
        return user;
    }

    private static Store.User byMobile(Call c, String mobile) {
        Store.User user = c.store.userByAccount(mobile);
        if (user == null || !mobile.equals(user.userMobile)) {
            throw new ApiError(400, "该手机号未注册");
        }
        return user;
    }

    private static Map<String, Object> wechatUserJson(Call c, Store.User user) {
        Map<String, Object> json = userJson(c, user, c.store.newToken(user));
        json.put("loginStatus", 1);
        return json;
    }

    private static Store.User newUser(Call c, String mobile, String password, String inviteCode) {
        Store.User inviter = null;
        if (!inviteCode.isEmpty()) {
            inviter = c.store.users.stream().filter(u -> inviteCode.equalsIgnoreCase(u.inviteCode)).findFirst()
                    .orElseThrow(() -> new ApiError(400, "邀请码不存在", obj()));
        }
        Store.User user = new Store.User();
        user.userId = c.store.newId();
        user.userMobile = mobile;
        user.userName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        user.password = password;
        user.inviteCode = "YZ" + user.userId;
        user.inviterId = inviter == null ? null : inviter.userId;
        user.registerTime = Store.now();
        c.store.users.add(user);
        return user;
    }

    private static void trust(Store.User user, String device) {
        if (!user.trustDevices.contains(device)) {
            user.trustDevices.add(device);
        }
    }

    /** The code must be the last one sent to one of the accounts. */
    private static void checkCode(Call c, String code, String... accounts) {
        for (String account : accounts) {
            if (account != null && !code.isEmpty() && code.equals(c.store.codes.get(account))) {
                return;
            }
        }
        throw new ApiError(400, "验证码错误", obj());
    }

    private static String newCode() {
        return String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
    }
}
