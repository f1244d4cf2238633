/* Stand-in backend: the user's avatar, uploaded as a base64 JPEG, kept in memory and served by URL. */
package com.eldedor.backend;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class AvatarCalls {
    private final Backend backend;
    /** The stored pictures by user id. */
    final Map<Long, byte[]> avatars = new HashMap<>();

    private AvatarCalls(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        AvatarCalls calls = new AvatarCalls(backend);
        backend.avatars = calls.avatars;
        backend.route("user/avatar", calls::upload);
        backend.route("user/avatar_image", calls::image);
    }

    private Object upload(Backend.Request request) {
        JsonObject user = request.user();
        byte[] jpeg;
        try {
            jpeg = Base64.getDecoder().decode(request.required("avatar"));
        } catch (IllegalArgumentException e) {
            throw new Backend.Failure(Backend.FAILED, "图片格式不正确");
        }
        // JPEG files start with FF D8.
        if (jpeg.length < 2 || jpeg[0] != (byte) 0xFF || jpeg[1] != (byte) 0xD8) {
            throw new Backend.Failure(Backend.FAILED, "图片格式不正确");
        }
        long id = user.get("id").getAsLong();
        avatars.put(id, jpeg);
        user.addProperty("avatarURL", backend.url() + "user/avatar_image?id=" + id + "&v=" + backend.now());
        return ProfileCalls.withToken(user, request.token());
    }

    private Object image(Backend.Request request) {
        byte[] jpeg = avatars.get(Long.parseLong(request.required("id")));
        if (jpeg == null) throw new Backend.Failure(Backend.FAILED, "没有头像");
        return jpeg;
    }
}
