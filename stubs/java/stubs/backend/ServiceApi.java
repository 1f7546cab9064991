// Part of the backend stand-in: the customer-service centre's common questions, the purchasing department's
// contact and the merchant settle-in pictures.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import java.util.Comparator;
import java.util.stream.Collectors;

public class ServiceApi implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        server.post("/api/commonQuestion/getQuestionList", this::questions);
        server.post("/api/commonQuestion/getCommonQuestionById", this::question);
        server.post("/shopapp/supplierSettled/getSupplierSettled", this::supplierSettled);
        server.post("/shopapp/uploadImg", this::uploadImg);
    }

    /** {"list":[{"commonQuestionId","question"}]} in their serial order. */
    Object questions(Call c) {
        return obj("list", c.store.questions.stream().sorted(Comparator.comparingInt(q -> q.serialNumber))
                .map(q -> obj("commonQuestionId", q.commonQuestionId, "question", q.question))
                .collect(Collectors.toList()));
    }

    /** commonQuestionId → {"commonQuestion":{…}}; an unknown id answers without one. */
    Object question(Call c) {
        long id = c.number("commonQuestionId", -1);
        return c.store.questions.stream().filter(q -> q.commonQuestionId == id).findFirst()
                .map(q -> obj("commonQuestion", obj("commonQuestionId", q.commonQuestionId, "question", q.question,
                        "answer", q.answer, "addTime", q.addTime, "serialNumber", q.serialNumber)))
                .orElse(obj());
    }

    /** The purchasing department's WeChat QR image and the settle-in agreement: {"supplierSettled":{…}}. */
    Object supplierSettled(Call c) {
        c.user();
        Store.Supplier s = c.store.supplierSettled;
        return obj("supplierSettled", obj("customerWX", c.img(s.customerWX), "settledAgreement", c.img(s.settledAgreement)));
    }

    /** A licence photo for the settle-in form (part "file"): {"URL":{"readPath":…,…}}. */
    Object uploadImg(Call c) {
        Call.Upload file = c.files.get("file");
        if (file == null || file.bytes.length == 0) {
            throw new ApiError(400, "请选择图片");
        }
        String name = "img/settle-" + c.store.newId() + "-" + file.filename;
        return obj("URL", obj("imgFileName", name, "readPath", c.img(name), "storagePath", name));
    }
}
