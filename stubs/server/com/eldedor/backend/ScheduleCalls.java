/*
 * Stand-in backend: the decoration schedule (the to-dos of each stage with the user's own state:
 * done, not done, cancelled with a reason; the user's memos of a stage) and the credits (狗粮)
 * history, a page at a time.
 */
package com.eldedor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class ScheduleCalls {
    static final int PAGE_SIZE = 10;

    private final Backend backend;
    private final Store store;

    private ScheduleCalls(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
    }

    static void register(Backend backend) {
        ScheduleCalls calls = new ScheduleCalls(backend);
        backend.route("schedule/todo/list", calls::list);
        backend.route("schedule/todo/detail", request -> calls.todo(request, calls.template(request)));
        backend.route("schedule/todo/status", request -> {
            String status = request.required("status");
            if (!status.equals("Todo") && !status.equals("Done")) throw new Backend.Failure(Backend.FAILED, "状态不正确");
            calls.state(request, calls.template(request)).addProperty("status", status);
            return null;
        });
        backend.route("schedule/todo/cancel", request -> {
            JsonObject state = calls.state(request, calls.template(request));
            state.addProperty("reason", request.required("reason"));
            return null;
        });
        backend.route("schedule/memo/save", calls::saveMemo);
        backend.route("schedule/memo/delete", request -> {
            backend.store.list("scheduleMemos").remove(calls.ownMemo(request));
            return null;
        });
        backend.route("credit/history", calls::creditHistory);
    }

    private JsonObject template(Backend.Request request) {
        JsonObject todo = store.find("scheduleTodos", "id", request.required("todo_id"));
        if (todo == null) throw new Backend.Failure(Backend.FAILED, "待办不存在");
        return todo;
    }

    /** The user's state of the to-do, made when first changed. */
    private JsonObject state(Backend.Request request, JsonObject todo) {
        JsonElement userId = request.user().get("id");
        for (JsonElement element : store.list("todoStates")) {
            JsonObject state = element.getAsJsonObject();
            if (state.get("userId").equals(userId) && state.get("todoId").equals(todo.get("id"))) return state;
        }
        if (todo.get("status").getAsString().equals("Origin")) throw new Backend.Failure(Backend.FAILED, "这项无需标记");
        JsonObject state = new JsonObject();
        state.add("userId", userId);
        state.add("todoId", todo.get("id"));
        state.add("status", todo.get("status"));
        return store.insert("todoStates", state);
    }

    /** The to-do as this user has it. */
    private JsonObject todo(Backend.Request request, JsonObject template) {
        JsonObject answer = template.deepCopy();
        JsonElement userId = request.user().get("id");
        for (JsonElement element : store.list("todoStates")) {
            JsonObject state = element.getAsJsonObject();
            if (!state.get("userId").equals(userId) || !state.get("todoId").equals(template.get("id"))) continue;
            answer.add("status", state.get("status"));
            if (state.has("reason")) answer.add("reason", state.get("reason"));
        }
        return answer;
    }

    private Object list(Backend.Request request) {
        JsonElement stage = new com.google.gson.JsonPrimitive(Integer.parseInt(request.required("stage")));
        JsonElement userId = request.user().get("id");
        JsonArray todos = new JsonArray();
        for (JsonElement element : store.list("scheduleTodos")) {
            JsonObject todo = todo(request, element.getAsJsonObject());
            if (todo.get("stage").equals(stage) && !todo.has("reason")) todos.add(todo);
        }
        JsonArray memos = new JsonArray();
        for (JsonElement element : store.list("scheduleMemos")) {
            JsonObject memo = element.getAsJsonObject();
            if (memo.get("userId").equals(userId) && memo.get("stage").equals(stage)) memos.add(memo);
        }
        JsonObject answer = new JsonObject();
        answer.add("todoList", todos);
        answer.add("memoList", memos);
        return answer;
    }

    private JsonObject ownMemo(Backend.Request request) {
        JsonObject memo = store.find("scheduleMemos", "id", request.required("memo_id"));
        if (memo == null || !memo.get("userId").equals(request.user().get("id"))) throw new Backend.Failure(Backend.FAILED, "备忘不存在");
        return memo;
    }

    private Object saveMemo(Backend.Request request) {
        String content = request.required("content");
        boolean added = "0".equals(request.param("memo_id")) || request.param("memo_id") == null;
        JsonObject memo = added ? new JsonObject() : ownMemo(request);
        memo.add("userId", request.user().get("id"));
        memo.addProperty("stage", Integer.parseInt(request.required("stage")));
        memo.addProperty("content", content);
        memo.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(backend.now())));
        return added ? store.insert("scheduleMemos", memo) : memo;
    }

    /** The user's balance and a page (from 1) of their credit logs, newest first. */
    private Object creditHistory(Backend.Request request) {
        JsonObject user = request.user();
        List<JsonObject> logs = new ArrayList<>();
        for (JsonElement element : store.list("creditLogs")) {
            if (element.getAsJsonObject().get("userId").equals(user.get("id"))) logs.add(element.getAsJsonObject());
        }
        logs.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        int page = Integer.parseInt(request.required("page"));
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(logs.size(), page * PAGE_SIZE); i++) slice.add(logs.get(i));
        JsonObject answer = new JsonObject();
        answer.addProperty("credits", user.has("credits") ? user.get("credits").getAsInt() : 0);
        answer.add("logs", slice);
        return answer;
    }
}
