/* Stand-in backend: WeChat sign-in, binding a mobile to a WeChat account, binding WeChat to a user. */
package com.eldedor.backend;

import com.google.gson.JsonObject;

import java.util.UUID;

final class LoginCalls {
    private final Backend backend;

    private LoginCalls(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        LoginCalls calls = new LoginCalls(backend);
        backend.route("user/login_wechat", calls::loginWechat);
        backend.route("user/bind_mobile", calls::bindMobile);
        backend.route("user/bind_wechat", calls::bindWechat);
    }

    /** Logs in the user bound to the WeChat account; no data when none is (a mobile must be bound). */
    private Object loginWechat(Backend.Request request) {
        JsonObject user = backend.store.find("users", "unionId", request.required("unionid"));
        if (user == null) return null;
        String token = UUID.randomUUID().toString();
        long userId = user.get("id").getAsLong();
        backend.sessions.put(token, new Backend.Session(userId, backend.now() + ProfileCalls.SESSION_TTL));
        JsonObject bean = user.deepCopy();
        bean.remove("id");
        bean.addProperty("userId", userId);
        bean.addProperty("token", token);
        return bean;
    }

    /** Logs in with the mobile and its code, as user/login, and binds the WeChat account to it. */
    private Object bindMobile(Backend.Request request) {
        String unionId = request.required("unionid");
        JsonObject owner = backend.store.find("users", "mobile", request.required("mobile"));
        if (backend.store.find("users", "unionId", unionId) != null
                || owner != null && owner.has("unionId")) {
            throw new Backend.Failure(Backend.FAILED, "该手机号或微信已绑定其他账号");
        }
        JsonObject bean = (JsonObject) backend.call("user/login", request);
        backend.store.find("users", "mobile", request.required("mobile")).addProperty("unionId", unionId);
        bean.addProperty("unionId", unionId);
        return bean;
    }

    /** Binds the WeChat account to the logged-in user. */
    private Object bindWechat(Backend.Request request) {
        JsonObject user = request.user();
        String unionId = request.required("unionid");
        JsonObject owner = backend.store.find("users", "unionId", unionId);
        if (owner != null && owner != user) throw new Backend.Failure(Backend.FAILED, "该微信已绑定其他账号");
        user.addProperty("unionId", unionId);
        return backend.call("user/info", request);
    }
}
