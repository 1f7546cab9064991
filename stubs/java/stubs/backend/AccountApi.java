// Part of the backend stand-in: accounts — login (job 3).
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import java.util.Map;

public class AccountApi implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        server.post("/api/admin/userLogin", this::login);
    }

    /**
     * user_mobile (mobile or e-mail), user_password (as the app sends it), deviceName, loginCode. A device the
     * user has not logged in from before answers codeType "0" (no token) until the call brings the code last
     * sent to the account; then the device is trusted. Refusals are code 400, as the login screens read them.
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
        return obj("codeType", "1", "userEmail", user.userEmail, "user", userJson(c, user, c.store.newToken(user)));
    }

    static Map<String, Object> userJson(Call c, Store.User u, String token) {
        return obj("token", token, "accessToken", token, "userId", String.valueOf(u.userId), "userName", u.userName,
                "userHead", c.img(u.userHead), "userMobile", u.userMobile, "userEmail", u.userEmail,
                "inviteCode", u.inviteCode);
    }
}
