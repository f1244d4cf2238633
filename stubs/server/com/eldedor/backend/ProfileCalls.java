/* Stand-in backend: login by a code the server issues, the session token, the user's profile. */
package com.eldedor.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

final class ProfileCalls {
    static final long CODE_TTL = 5 * 60 * 1000L;
    static final long SESSION_TTL = 30L * 24 * 60 * 60 * 1000;

    private final Backend backend;
    private final SecureRandom random = new SecureRandom();

    private ProfileCalls(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        ProfileCalls calls = new ProfileCalls(backend);
        backend.route("user/login_code", calls::sendCode);
        backend.route("user/login", calls::login);
        backend.route("user/info", request -> calls.withToken(request.user(), request.token()));
        backend.route("user/untie_device", calls::untieDevice);
    }

    private Object sendCode(Backend.Request request) {
        String mobile = request.required("mobile");
        if (!mobile.matches("1\\d{10}")) throw new Backend.Failure(Backend.FAILED, "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        backend.codes.put(mobile, new String[]{code, String.valueOf(backend.now())});
        // This stub prints the code to standard output instead of sending it to the mobile by SMS,
        // which a client login needs.
        System.out.println("backend stand-in: login code for " + mobile + " is " + code);
        return null;
    }

    private Object login(Backend.Request request) {
        String mobile = request.required("mobile");
        String[] sent = backend.codes.get(mobile);
        if (sent == null || !sent[0].equals(request.required("code"))
                || backend.now() - Long.parseLong(sent[1]) > CODE_TTL) {
            throw new Backend.Failure(Backend.FAILED, "验证码错误或已过期");
        }
        backend.codes.remove(mobile);
        JsonObject user = backend.store.find("users", "mobile", mobile);
        boolean created = user == null;
        if (created) {
            user = new JsonObject();
            user.addProperty("mobile", mobile);
            user.addProperty("nickName", "用户" + mobile.substring(7));
            user.addProperty("avatarURL", "");
            user.addProperty("registerGiftTime", backend.now());
            backend.store.insert("users", user);
        }
        String deviceToken = request.param("device_token");
        if (deviceToken != null) user.addProperty("deviceToken", deviceToken);
        String token = UUID.randomUUID().toString();
        backend.sessions.put(token, new Backend.Session(user.get("id").getAsLong(), backend.now() + SESSION_TTL));
        JsonObject bean = withToken(user, token);
        bean.addProperty("newUser", created);
        return bean;
    }

    private Object untieDevice(Backend.Request request) {
        String deviceToken = request.required("device_token");
        for (JsonElement user : backend.store.list("users")) {
            JsonElement own = user.getAsJsonObject().get("deviceToken");
            if (own != null && deviceToken.equals(own.getAsString())) user.getAsJsonObject().remove("deviceToken");
        }
        return null;
    }

    static JsonObject withToken(JsonObject user, String token) {
        JsonObject bean = user.deepCopy();
        bean.remove("id");
        bean.addProperty("userId", user.get("id").getAsLong());
        bean.addProperty("token", token);
        return bean;
    }
}
