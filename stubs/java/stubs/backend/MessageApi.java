// Part of the backend stand-in: system notices and personal messages — read, read all, delete.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class MessageApi implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        server.post("/api/systemNotice/listUserNotice", this::notices);
        server.post("/api/atoshiNewsPersonal/messageList", this::messages);
        server.post("/api/atoshiNewsPersonal/readMessage", this::read);
        server.post("/api/atoshiNewsPersonal/deleteMessage", this::delete);
    }

    /** Newest first: {"systemNoticeList":[…]}. page, pageSize. */
    Object notices(Call c) {
        List<?> page = (List<?>) Store.page(c.store.notices.stream()
                .sorted(Comparator.comparingLong((Store.Notice n) -> n.addTimeStamp).reversed())
                .map(n -> obj("title", n.title, "content", n.content, "addTimeStamp", n.addTimeStamp))
                .collect(Collectors.toList()), c.integer("page", 1), c.integer("pageSize", 10)).get("list");
        return obj("systemNoticeList", page);
    }

    /** The caller's messages, newest first: {"list":[{newsId,title,content,sendTime,isRead}]}. */
    Object messages(Call c) {
        Store.User user = c.user();
        return obj("list", mine(c, user).stream().sorted(Comparator.comparing((Store.News n) -> n.sendTime).reversed())
                .map(n -> obj("newsId", String.valueOf(n.newsId), "title", n.title, "content", n.content,
                        "sendTime", n.sendTime, "isRead", n.isRead))
                .collect(Collectors.toList()));
    }

    /** newsId marks that message read; without one every message of the caller's. */
    Object read(Call c) {
        Store.User user = c.user();
        if (c.has("newsId")) {
            one(c, user).isRead = 2;
        } else {
            mine(c, user).forEach(n -> n.isRead = 2);
        }
        return obj();
    }

    Object delete(Call c) {
        c.store.news.remove(one(c, c.user()));
        c.msg = "删除成功";
        return obj();
    }

    static List<Store.News> mine(Call c, Store.User user) {
        return c.store.news.stream().filter(n -> n.userId == user.userId).collect(Collectors.toList());
    }

    static Store.News one(Call c, Store.User user) {
        long id = c.number("newsId", -1);
        return mine(c, user).stream().filter(n -> n.newsId == id).findFirst()
                .orElseThrow(() -> new ApiError(400, "消息不存在"));
    }
}
