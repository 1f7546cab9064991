// Part of the backend stand-in: feedback and complaints with their pictures and the service's replies.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FeedbackApi implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        server.post("/api/advice/uploadImage", this::uploadImage);
        server.post("/api/advice/addAdvice", this::addAdvice);
        server.post("/api/advice/adviceList", this::adviceList);
        server.post("/api/advice/adviceRespond", this::adviceRespond);
        server.post("/api/advice/haveRespond", this::haveRespond);
    }

    /** Multipart part "multipartFile": kept under a new image name; {"URL":{"imgFileName":…,…}}. */
    Object uploadImage(Call c) {
        Call.Upload file = c.files.get("multipartFile");
        if (file == null || file.bytes.length == 0) {
            throw new ApiError(400, "请选择图片");
        }
        String name = "img/feedback-" + c.store.newId() + "-" + file.filename;
        return obj("URL", obj("imgFileName", name, "srcFileName", file.filename, "readPath", c.img(name),
                "storagePath", name));
    }

    /** type 1 feedback (problemType), 2 complaint (complaintPersonnel); content, mobile, images. */
    Object addAdvice(Call c) {
        Store.User user = c.user();
        String content = c.str("content").trim();
        if (content.length() < 3 || content.length() > 500) {
            throw new ApiError(400, "内容须填写3-500字");
        }
        if (!c.str("mobile").matches("\\d{11}")) {
            throw new ApiError(400, "请填写正确的电话号码");
        }
        Store.Advice a = new Store.Advice();
        a.adviceId = c.store.newId();
        a.userId = user.userId;
        a.type = c.integer("type", 1);
        a.problemType = a.type == 1 ? c.integer("problemType", 4) : 0;
        a.complaintPersonnel = a.type == 1 || !c.has("complaintPersonnel") ? null : c.str("complaintPersonnel");
        a.content = content;
        a.mobile = c.str("mobile");
        a.mall = c.integer("mall", 1);
        c.array("images").forEach(i -> a.images.add(i.getAsString()));
        a.cTime = Store.now().replace(' ', 'T');
        c.store.advices.add(a);
        c.msg = "提交成功";
        return obj();
    }

    /** The caller's advices, newest first: {"advice":{"list":[…],"pages":…}}. page, pageSize. */
    Object adviceList(Call c) {
        Store.User user = c.user();
        List<Map<String, Object>> mine = c.store.advices.stream().filter(a -> a.userId == user.userId)
                .sorted(Comparator.comparing((Store.Advice a) -> a.cTime).thenComparing(a -> a.adviceId).reversed())
                .map(a -> obj("adviceId", a.adviceId, "type", a.type, "problemType", a.problemType,
                        "complaintPersonnel", a.complaintPersonnel, "content", a.content, "mobile", a.mobile,
                        "images", a.images.stream().map(c::img).collect(Collectors.toList()),
                        "cTime", a.cTime, "responsStatus", a.responsStatus))
                .collect(Collectors.toList());
        return obj("advice", Store.page(mine, c.integer("page", 1), c.integer("pageSize", 20)));
    }

    /** adviceId → its replies, oldest first; reading them clears the red dot. */
    Object adviceRespond(Call c) {
        Store.User user = c.user();
        long id = c.number("adviceId", -1);
        Store.Advice a = c.store.advices.stream().filter(x -> x.adviceId == id && x.userId == user.userId)
                .findFirst().orElseThrow(() -> new ApiError(400, "该记录不存在"));
        a.unreadRespond = false;
        return obj("adviceResponds", a.responds.stream().map(r -> obj("adviceRespondId", r.adviceRespondId,
                "adviceRespond", r.adviceRespond, "cTime", r.cTime, "adminName", r.adminName, "adviceId", a.adviceId,
                "isReply", 1)).collect(Collectors.toList()));
    }

    /** 1 when a reply to one of the caller's advices is still unread. */
    Object haveRespond(Call c) {
        Store.User user = c.user();
        boolean unread = c.store.advices.stream().anyMatch(a -> a.userId == user.userId && a.unreadRespond);
        return obj("haveRespond", unread ? 1 : 0);
    }
}
