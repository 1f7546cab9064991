// Part of the backend stand-in: the user's delivery addresses — list, add, edit, delete, check.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AddressApi implements BackendServer.Area {
    /** The most addresses a user may keep (MyAddressActivity says so too). */
    static final int MAX = 10;

    @Override
    public void register(BackendServer server) {
        server.post("/api/consignee/listConsignee", this::list);
        server.post("/api/consignee/addConsignee", this::add);
        server.post("/api/consignee/editConsignee", this::edit);
        server.post("/api/consignee/deleteConsignee", this::delete);
        server.post("/api/consignee/findConsignee", this::find);
    }

    /** The default address first, then newest first: {"consigneeList":[…]}. */
    Object list(Call c) {
        return obj("consigneeList", addresses(c, c.user()).stream().map(AddressApi::json).collect(Collectors.toList()));
    }

    Object add(Call c) {
        Store.User user = c.user();
        if (addresses(c, user).size() >= MAX) {
            throw new ApiError(500, "最多只能添加" + MAX + "个地址哦!");
        }
        Store.Address a = new Store.Address();
        a.consigneeId = c.store.newId();
        a.userId = user.userId;
        fill(c, a);
        c.store.addresses.add(a);
        c.msg = "添加成功";
        return obj("consigneeId", a.consigneeId);
    }

    Object edit(Call c) {
        fill(c, own(c, c.user(), c.number("consigneeId", 0)));
        c.msg = "修改成功";
        return obj();
    }

    Object delete(Call c) {
        c.store.addresses.remove(own(c, c.user(), c.number("consigneeId", 0)));
        c.msg = "删除成功";
        return obj();
    }

    /** Whether the goods can be sent to the address: {"consignee":…,"unSend":false,"des":""}. */
    Object find(Call c) {
        Store.Address a = own(c, c.user(), c.number("consigneeId", 0));
        return obj("consignee", json(a), "unSend", false, "des", "");
    }

    static List<Store.Address> addresses(Call c, Store.User user) {
        return c.store.addresses.stream().filter(a -> a.userId == user.userId)
                .sorted(Comparator.comparing((Store.Address a) -> a.isDefault != 1)
                        .thenComparing(Comparator.comparingLong((Store.Address a) -> a.consigneeId).reversed()))
                .collect(Collectors.toList());
    }

    static Store.Address own(Call c, Store.User user, long consigneeId) {
        return c.store.addresses.stream().filter(a -> a.userId == user.userId && a.consigneeId == consigneeId)
                .findFirst().orElseThrow(() -> new ApiError(500, "收货地址不存在"));
    }

    private static void fill(Call c, Store.Address a) {
        if (!c.has("consigneeName") || !c.has("consigneeMobile") || !c.has("province") || !c.has("addressDetail")) {
            throw new ApiError(500, "请填写完整的收货信息");
        }
        a.consigneeName = c.str("consigneeName");
        a.consigneeMobile = c.str("consigneeMobile");
        a.province = c.str("province");
        a.city = c.str("city");
        a.area = c.str("area");
        a.street = c.str("street");
        a.addressDetail = c.str("addressDetail");
        a.provinceCode = c.number("provinceCode", 0);
        a.cityCode = c.number("cityCode", 0);
        a.areaCode = c.number("areaCode", 0);
        a.streetCode = c.number("streetCode", 0);
        a.isDefault = c.integer("isDefault", 2);
        if (a.isDefault == 1) {
            c.store.addresses.stream().filter(o -> o.userId == a.userId && o != a).forEach(o -> o.isDefault = 2);
        }
    }

    /** One address as AddressList.ConsigneeListBean reads it (type 1: made in the app's editor, so editable). */
    static Map<String, Object> json(Store.Address a) {
        return obj("consigneeId", a.consigneeId, "userId", String.valueOf(a.userId), "consigneeName", a.consigneeName,
                "consigneeMobile", a.consigneeMobile, "province", a.province, "city", a.city, "area", a.area,
                "street", a.street, "addressDetail", a.addressDetail, "provinceCode", a.provinceCode,
                "cityCode", a.cityCode, "areaCode", a.areaCode, "streetCode", a.streetCode,
                "isDefault", a.isDefault, "deliver", true, "type", 1);
    }
}
