/* Stand-in backend: the decor tab (entry, companies, cases), the opening branches, reservations. */
package com.eldedor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class JuCalls {
    private final Backend backend;

    private JuCalls(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        JuCalls calls = new JuCalls(backend);
        backend.route("decor/branches", request -> backend.store.list("branches"));
        backend.route("ju/entry", calls::entry);
        backend.route("ju/providers", calls::providers);
        backend.route("ju/cases", calls::cases);
        backend.route("ju/apply", calls::apply);
    }

    private Object entry(Backend.Request request) {
        JsonObject entry = new JsonObject();
        JsonArray entries = new JsonArray();
        for (JsonElement link : backend.store.list("decor_entries")) {
            if (link.getAsJsonObject().get("banner").getAsBoolean()) entry.add("banner", link);
            else entries.add(link);
        }
        entry.add("entries", entries);
        return entry;
    }

    /** The companies of the branch, each with its comments and whether the user has its coupon. */
    private Object providers(Backend.Request request) {
        String branchId = branch(request).get("branchId").getAsString();
        String mobile = request.token() == null ? null : request.user().get("mobile").getAsString();
        JsonArray providers = new JsonArray();
        for (JsonElement element : backend.store.list("companies")) {
            JsonObject company = element.getAsJsonObject();
            if (!company.get("branchId").getAsString().equals(branchId)) continue;
            JsonObject provider = company.deepCopy();
            JsonArray comments = new JsonArray();
            for (JsonElement comment : backend.store.list("company_comments")) {
                if (comment.getAsJsonObject().get("companyId").equals(company.get("id"))) comments.add(comment);
            }
            provider.add("comments", comments);
            provider.addProperty("commentCount", comments.size());
            provider.addProperty("haveReceived", mobile != null && reserved(company.get("id").getAsInt(), mobile));
            providers.add(provider);
        }
        return providers;
    }

    private Object cases(Backend.Request request) {
        JsonObject branch = branch(request);
        JsonObject result = new JsonObject();
        result.addProperty("title", branch.get("chineseName").getAsString() + "装修案例");
        result.addProperty("moreUrl", "https://m.decor.example/case/list?branch_id=" + branch.get("branchId").getAsString());
        JsonArray cases = new JsonArray();
        for (JsonElement decorCase : backend.store.list("decor_cases")) {
            if (decorCase.getAsJsonObject().get("branchId").equals(branch.get("branchId"))) cases.add(decorCase);
        }
        result.add("cases", cases);
        return result;
    }

    /** A reservation: the mobile, the branch and (unless 0) the company must be valid; it is stored. */
    private Object apply(Backend.Request request) {
        String mobile = request.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Backend.Failure(Backend.FAILED, "请输入正确的手机号");
        JsonObject branch = branch(request);
        int companyId = Integer.parseInt(request.required("company_id"));
        if (companyId != 0 && backend.store.find("companies", "id", companyId) == null) {
            throw new Backend.Failure(Backend.FAILED, "装修公司不存在");
        }
        JsonObject reservation = new JsonObject();
        reservation.addProperty("companyId", companyId);
        reservation.addProperty("mobile", mobile);
        reservation.addProperty("branchId", branch.get("branchId").getAsInt());
        reservation.addProperty("entry", request.required("entry"));
        reservation.addProperty("channel", request.param("channel"));
        reservation.addProperty("time", backend.now());
        backend.store.insert("reservations", reservation);
        return null;
    }

    private boolean reserved(int companyId, String mobile) {
        for (JsonElement element : backend.store.list("reservations")) {
            JsonObject reservation = element.getAsJsonObject();
            if (reservation.get("companyId").getAsInt() == companyId && reservation.get("mobile").getAsString().equals(mobile)) return true;
        }
        return false;
    }

    private JsonObject branch(Backend.Request request) {
        JsonObject branch = backend.store.find("branches", "branchId", request.required("branch_id"));
        if (branch == null) throw new Backend.Failure(Backend.FAILED, "该城市暂未开通");
        return branch;
    }
}
