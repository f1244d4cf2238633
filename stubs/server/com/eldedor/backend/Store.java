/* Stand-in backend's in-memory store: named collections of JSON objects, seeded from one file. */
package com.eldedor.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class Store {
    private final JsonObject root;

    Store(Gson gson, Path dataFile) {
        try {
            root = gson.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The collection {@code name}, created empty when the data has none. */
    public JsonArray list(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    /** The first object of the collection whose {@code field} equals {@code value}, else null. */
    public JsonObject find(String name, String field, Object value) {
        for (JsonElement element : list(name)) {
            JsonElement own = element.getAsJsonObject().get(field);
            if (own != null && !own.isJsonNull() && own.getAsString().equals(String.valueOf(value))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds {@code object} to the collection with the next free id, and answers it. */
    public JsonObject insert(String name, JsonObject object) {
        long id = 0;
        for (JsonElement element : list(name)) id = Math.max(id, element.getAsJsonObject().get("id").getAsLong());
        object.addProperty("id", id + 1);
        list(name).add(object);
        return object;
    }
}
