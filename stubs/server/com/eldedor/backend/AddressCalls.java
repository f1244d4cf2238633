/* Stand-in backend: the user's delivery addresses (list, add, edit, delete, set default). */
package com.eldedor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AddressCalls {
    private final Store store;

    private AddressCalls(Backend backend) {
        this.store = backend.store;
    }

    static void register(Backend backend) {
        AddressCalls calls = new AddressCalls(backend);
        backend.route("user/address/list", calls::list);
        backend.route("user/address/save", calls::save);
        backend.route("user/address/delete", calls::delete);
        backend.route("user/address/default", calls::setDefault);
    }

    private Object list(Backend.Request request) {
        return mine(request.user().get("id").getAsLong());
    }

    private JsonArray mine(long userId) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : store.list("addresses")) {
            if (element.getAsJsonObject().get("userId").getAsLong() == userId) answer.add(element);
        }
        return answer;
    }

    /** Adds an address (the user's first becomes the default), or updates the one with the id. */
    private Object save(Backend.Request request) {
        long userId = request.user().get("id").getAsLong();
        if (!request.required("phone").matches("1\\d{10}")) throw new Backend.Failure(Backend.FAILED, "手机号码格式不正确");
        JsonObject address = request.param("id") == null ? new JsonObject() : own(request, userId);
        address.addProperty("userId", userId);
        address.addProperty("name", request.required("name"));
        address.addProperty("phone", request.required("phone"));
        address.addProperty("province", request.required("province"));
        address.addProperty("city", request.required("city"));
        address.addProperty("area", request.required("area"));
        address.addProperty("detailAddress", request.required("detail_address"));
        if (request.param("id") != null) return address;
        address.addProperty("isDefault", mine(userId).size() == 0);
        return store.insert("addresses", address);
    }

    private Object delete(Backend.Request request) {
        store.list("addresses").remove(own(request, request.user().get("id").getAsLong()));
        return null;
    }

    private Object setDefault(Backend.Request request) {
        long userId = request.user().get("id").getAsLong();
        JsonObject chosen = own(request, userId);
        for (JsonElement element : mine(userId)) {
            element.getAsJsonObject().addProperty("isDefault", element == chosen);
        }
        return null;
    }

    private JsonObject own(Backend.Request request, long userId) {
        JsonObject address = store.find("addresses", "id", request.required("id"));
        if (address == null || address.get("userId").getAsLong() != userId) throw new Backend.Failure(Backend.FAILED, "地址不存在");
        return address;
    }
}
