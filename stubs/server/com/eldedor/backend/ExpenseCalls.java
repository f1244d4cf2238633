/*
 * Stand-in backend: the decoration expense book (expenses add/edit/delete, totals and per-category
 * sums computed from the stored expenses, the budget and its changes) and sharing the book with
 * family members (an invite code that another user joins with).
 */
package com.eldedor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class ExpenseCalls {
    private final Backend backend;
    private final Store store;

    private ExpenseCalls(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
    }

    static void register(Backend backend) {
        ExpenseCalls calls = new ExpenseCalls(backend);
        backend.route("expense/book", request -> calls.summary(calls.book(request)));
        backend.route("expense/categories", request -> {
            JsonObject answer = new JsonObject();
            answer.add("categoryList", backend.store.list("expenseCategories"));
            return answer;
        });
        backend.route("expense/save", calls::save);
        backend.route("expense/delete", calls::delete);
        backend.route("expense/budget", calls::budget);
        backend.route("expense/invite", calls::invite);
        backend.route("expense/join", calls::join);
    }

    /** The book the user is a member of; a new user gets an empty one. */
    private JsonObject book(Backend.Request request) {
        JsonElement userId = request.user().get("id");
        for (JsonElement element : store.list("expenseBooks")) {
            if (element.getAsJsonObject().getAsJsonArray("members").contains(userId)) return element.getAsJsonObject();
        }
        JsonObject book = new JsonObject();
        book.add("members", new JsonArray());
        book.getAsJsonArray("members").add(userId);
        book.addProperty("budget", 0);
        book.add("budgetLogs", new JsonArray());
        return store.insert("expenseBooks", book);
    }

    private JsonObject summary(JsonObject book) {
        String month = today().substring(0, 7);
        List<JsonObject> expenses = new ArrayList<>();
        for (JsonElement element : store.list("expenses")) {
            if (element.getAsJsonObject().get("bookId").equals(book.get("id"))) expenses.add(view(element.getAsJsonObject()));
        }
        expenses.sort((a, b) -> {
            int byDate = b.get("date").getAsString().compareTo(a.get("date").getAsString());
            return byDate != 0 ? byDate : b.get("id").getAsInt() - a.get("id").getAsInt();
        });
        float total = 0, monthly = 0;
        JsonArray list = new JsonArray();
        for (JsonObject expense : expenses) {
            float money = expense.get("money").getAsFloat();
            total += money;
            if (expense.get("date").getAsString().startsWith(month)) monthly += money;
            list.add(expense);
        }
        JsonArray categories = new JsonArray();
        for (JsonElement element : store.list("expenseCategories")) {
            JsonObject category = element.getAsJsonObject();
            JsonArray own = new JsonArray();
            float sum = 0;
            for (JsonObject expense : expenses) {
                if (!expense.get("categoryId").equals(category.get("id"))) continue;
                own.add(expense);
                sum += expense.get("money").getAsFloat();
            }
            if (own.size() == 0) continue;
            JsonObject row = new JsonObject();
            row.add("id", category.get("id"));
            row.add("name", category.get("name"));
            row.addProperty("money", sum);
            row.add("expenses", own);
            categories.add(row);
        }
        int budget = book.get("budget").getAsInt();
        JsonObject answer = new JsonObject();
        answer.addProperty("totalExpense", total);
        answer.addProperty("expenseCount", expenses.size());
        answer.addProperty("monthExpense", monthly);
        answer.addProperty("budgetMoney", budget);
        answer.addProperty("remainBudgetMoney", budget - total);
        answer.add("expenses", list);
        answer.add("categories", categories);
        answer.add("budgetLogs", book.get("budgetLogs"));
        return answer;
    }

    /** The expense as the app reads it: with its subclass and category names and icon. */
    private JsonObject view(JsonObject expense) {
        JsonObject answer = expense.deepCopy();
        for (JsonElement element : store.list("expenseCategories")) {
            for (JsonElement sub : element.getAsJsonObject().getAsJsonArray("subclasses")) {
                if (!sub.getAsJsonObject().get("id").equals(expense.get("subclassId"))) continue;
                answer.add("categoryId", element.getAsJsonObject().get("id"));
                answer.add("subclass", sub.getAsJsonObject().get("name"));
                answer.add("picImage", sub.getAsJsonObject().get("picImage"));
            }
        }
        return answer;
    }

    private JsonObject save(Backend.Request request) {
        JsonObject book = book(request);
        float money;
        try {
            money = Float.parseFloat(request.required("money"));
        } catch (NumberFormatException e) {
            throw new Backend.Failure(Backend.FAILED, "请输入正确的金额");
        }
        if (money <= 0) throw new Backend.Failure(Backend.FAILED, "请输入正确的金额");
        JsonObject expense = view(subclassed(request.required("subclass_id")));
        if (!expense.has("subclass")) throw new Backend.Failure(Backend.FAILED, "请选择分类");
        int id = Integer.parseInt(request.param("expense_id") == null ? "0" : request.param("expense_id"));
        JsonObject stored = id == 0 ? new JsonObject() : own(book, id);
        stored.add("bookId", book.get("id"));
        stored.addProperty("subclassId", Integer.parseInt(request.required("subclass_id")));
        stored.addProperty("money", money);
        stored.addProperty("date", request.required("date"));
        stored.addProperty("remark", request.param("remark") == null ? "" : request.param("remark"));
        JsonArray images = new JsonArray();
        for (String image : (request.param("images") == null ? "" : request.param("images")).split(",")) {
            if (!image.isEmpty()) images.add(image);
        }
        stored.add("images", images);
        if (id == 0) store.insert("expenses", stored);
        return view(stored);
    }

    private static JsonObject subclassed(String subclassId) {
        JsonObject expense = new JsonObject();
        expense.addProperty("subclassId", Integer.parseInt(subclassId));
        return expense;
    }

    private JsonObject own(JsonObject book, int id) {
        JsonObject expense = store.find("expenses", "id", id);
        if (expense == null || !expense.get("bookId").equals(book.get("id"))) throw new Backend.Failure(Backend.FAILED, "账单不存在");
        return expense;
    }

    private Object delete(Backend.Request request) {
        store.list("expenses").remove(own(book(request), Integer.parseInt(request.required("expense_id"))));
        return null;
    }

    private Object budget(Backend.Request request) {
        JsonObject book = book(request);
        int budget = Integer.parseInt(request.required("budget"));
        if (budget < 0) throw new Backend.Failure(Backend.FAILED, "请输入正确的预算");
        book.addProperty("budget", budget);
        JsonObject log = new JsonObject();
        log.addProperty("budget", budget);
        log.addProperty("time", today());
        book.getAsJsonArray("budgetLogs").add(log);
        return null;
    }

    private Object invite(Backend.Request request) {
        JsonObject invite = new JsonObject();
        invite.add("bookId", book(request).get("id"));
        store.insert("bookInvites", invite);
        invite.addProperty("code", "B" + invite.get("bookId").getAsString() + "-" + invite.get("id").getAsString());
        return invite.get("code").getAsString();
    }

    /** The user leaves their own book for the inviting one. */
    private Object join(Backend.Request request) {
        JsonObject invite = store.find("bookInvites", "code", request.required("code"));
        if (invite == null) throw new Backend.Failure(Backend.FAILED, "邀请已失效");
        JsonElement userId = request.user().get("id");
        book(request).getAsJsonArray("members").remove(userId);
        JsonArray members = store.find("expenseBooks", "id", invite.get("bookId")).getAsJsonArray("members");
        if (!members.contains(userId)) members.add(userId);
        return null;
    }

    private String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(backend.now()));
    }
}
