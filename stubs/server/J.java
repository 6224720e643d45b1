// Part of the stand-in for the app's own server (see StubServer): small JSON helpers and the
// app's answer shapes (BaseResponse: success/code/reason, reasons: [{field, reason}]).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

final class J {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private J() {
    }

    /** A failed answer: the handler throws it and the server sends its body with HTTP 200. */
    static final class Fail extends RuntimeException {
        final JsonObject body;

        Fail(JsonObject body) {
            super(body.toString());
            this.body = body;
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Collection<?> c) {
            JsonArray a = new JsonArray();
            for (Object x : c) a.add(el(x));
            return a;
        }
        if (v instanceof Map<?, ?> m) {
            JsonObject o = new JsonObject();
            m.forEach((k, x) -> o.add(String.valueOf(k), el(x)));
            return o;
        }
        return GSON.toJsonTree(v);
    }

    static JsonObject ok(Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("success", true);
        return o;
    }

    /** code as BaseResponse.code; fieldReasons are pairs field, reason for the reasons list. */
    static Fail fail(String code, String reason, String... fieldReasons) {
        JsonObject o = obj("success", false, "code", code, "reason", reason);
        if (fieldReasons.length > 0) {
            JsonArray a = new JsonArray();
            for (int i = 0; i + 1 < fieldReasons.length; i += 2) a.add(obj("field", fieldReasons[i], "reason", fieldReasons[i + 1]));
            o.add("reasons", a);
        }
        return new Fail(o);
    }

    /** Collects field errors and throws them together, as one answer. */
    static final class Check {
        final List<String> reasons = new ArrayList<>();

        Check need(boolean good, String field, String reason) {
            if (!good) { reasons.add(field); reasons.add(reason); }
            return this;
        }

        void done(String reason) {
            if (!reasons.isEmpty()) throw fail("BAD_REQUEST", reason, reasons.toArray(new String[0]));
        }
    }

    static Fail notFound(String what) {
        return fail("NOT_FOUND", what);
    }

    static JsonElement parse(String text, String field) {
        if (text == null || text.isBlank()) return JsonNull.INSTANCE;
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw fail("BAD_REQUEST", "Поле " + field + " не разобрано", field, "Неверный JSON");
        }
    }

    static JsonObject o(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray a(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        try {
            return Long.parseLong(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String k) {
        return "true".equals(s(o, k));
    }

    /** Adds to target each key of defaults that it lacks (a copy), and returns target. */
    static JsonObject fill(JsonObject target, JsonElement defaults) {
        for (Map.Entry<String, JsonElement> e : o(defaults).entrySet())
            if (!target.has(e.getKey())) target.add(e.getKey(), e.getValue().deepCopy());
        return target;
    }
}
