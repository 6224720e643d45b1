// Part of the stand-in for the app's own server (see StubServer): the state it keeps in memory
// (users, SMS sessions, tokens, inspections with their processes and steps, uploads, feedback)
// and the start data it loads from server/data.json, with the lookups the handlers share.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

final class Store {
    static final long TTL = 30L * 24 * 3600;

    final String base, apiKey;
    final JsonObject data;
    final List<JsonObject> services = new ArrayList<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, Sess> sessions = new HashMap<>();
    /** Partner-ID persons (named by the authorization code the partner hands back) -> the app user they confirmed a phone for. */
    final Map<String, Long> partnerPersons = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<Long, Insp> inspections = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    final Map<Long, JsonObject> feedbacks = new LinkedHashMap<>();
    /** The app update /me announces: null (none), "available" or "required", with its link. */
    String appUpdate, appUpdateLink = "";
    final Map<String, String> notifications = new HashMap<>();
    final List<JsonObject> events = new ArrayList<>();
    final Random random = new Random();
    long nextId = 100, stamp = 1;

    static final class User {
        long id;
        String phone, password = "", lastName = "", firstName = "", middleName = "", language = "ru", role = "client";
        boolean needAgreement, willBeDeleted, profileSent;
        JsonObject device = new JsonObject();
        final Map<String, Map<String, JsonElement>> profile = new LinkedHashMap<>();
        final Map<String, Boolean> hints = new HashMap<>();
    }

    /** A pending SMS confirmation (sign-up, sign-in, reset, agreements, partner-ID, ESIA). */
    static final class Sess {
        String id, kind, phone = "", code = "";
        long userId, inspectionId;
        boolean done;
        JsonObject extra = new JsonObject();
    }

    static final class Insp {
        long id, userId, serviceId, companyId, stamp;
        String uuid, date, status = "draft", statusDate, offlineMoment = "";
        boolean archived, notPossible, agreed, hideStepsHint;
        /** The inspection this one is nested in (multi-inspections), 0 for none. */
        long parentId;
        JsonObject object, insured, contract, notPossibleInfo, dispute;
        /** The insurer's "stopped paying" alert (alertTitle, alertText, alertMainButton, alertCallButton, phone), null while it pays. */
        JsonObject stoppedPaying;
        final Map<String, Map<String, JsonElement>> form = new LinkedHashMap<>();
        final List<Proc> procs = new ArrayList<>();
        final Map<String, Boolean> completedByUser = new HashMap<>();
        final Map<Long, JsonObject> approvals = new LinkedHashMap<>();
        final List<JsonObject> shares = new ArrayList<>();
        final Set<Long> sharedWith = new HashSet<>();
        final List<String> documents = new ArrayList<>();
    }

    /** One run of a process type within an inspection. */
    static final class Proc {
        long id;
        String hash, uuid, type;
        boolean suspended, notPossible;
        /** Set once a shot of the run reaches the server: its first try is over. */
        boolean tried;
        JsonElement data;
        JsonObject suspendedMap = new JsonObject(), notPossibleInfo;
        final List<String> order = new ArrayList<>();
        final Map<String, Step> steps = new LinkedHashMap<>();
        final Map<String, Map<String, JsonElement>> form = new LinkedHashMap<>();
    }

    static final class Step {
        String hash;
        int count;
        boolean done;
        /** The staff's message asking for a new shot of the step, null when none is asked. */
        String retake;
        final List<JsonObject> posts = new ArrayList<>();
        final List<JsonElement> meta = new ArrayList<>();
    }

    /** A file sent in chunks; bytes is set once every chunk 0..total-1 is there. */
    static final class Upload {
        String id, key, name;
        int total;
        final TreeMap<Integer, byte[]> chunks = new TreeMap<>();
        byte[] bytes;
    }

    Store(Path dataFile, String base) throws IOException {
        this.base = base;
        try (InputStream in = dataFile != null ? Files.newInputStream(dataFile) : Store.class.getResourceAsStream("/server/data.json")) {
            if (in == null) throw new IOException("server/data.json is not on the class path");
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(r).getAsJsonObject();
            }
        }
        apiKey = J.s(data, "apiKey");
        JsonObject d = J.o(data.get("defaults"));
        for (JsonElement e : J.a(data.get("services"))) {
            JsonObject s = J.fill(e.getAsJsonObject(), d.get("entry"));
            // a service's own statuses (with other features) stand in place of the shared ones of the same alias
            if (!s.has("statuses")) s.add("statuses", new JsonObject());
            J.fill(J.o(s.get("statuses")), data.get("statuses"));
            J.fill(J.o(s.get("service")), d.get("service"));
            for (JsonElement t : J.a(data.get("insureTypes")))
                if (J.l(t.getAsJsonObject(), "id") == J.l(s, "insureTypeId")) s.add("insureType", t);
            for (JsonElement p : J.a(s.get("processes"))) J.fill(p.getAsJsonObject(), d.get("process"));
            for (Map.Entry<String, JsonElement> st : J.o(s.get("steps")).entrySet())
                for (JsonElement i : J.a(st.getValue())) J.fill(i.getAsJsonObject(), d.get("instruction"));
            fillForms(J.a(s.get("forms")), d);
            for (JsonElement p : J.a(s.get("processes"))) fillForms(J.a(p.getAsJsonObject().get("forms")), d);
            services.add(s);
        }
        fillForms(J.a(data.get("profileForm")), d);
        for (JsonElement u : J.a(data.get("users"))) addUser(u.getAsJsonObject());
    }

    private static void fillForms(JsonArray groups, JsonObject d) {
        for (JsonElement g : groups) {
            J.fill(g.getAsJsonObject(), d.get("group"));
            for (JsonElement f : J.a(g.getAsJsonObject().get("fields"))) J.fill(f.getAsJsonObject(), d.get("field"));
        }
    }

    long id() {
        return ++nextId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Digits only, a leading 8 of an 11-digit number read as 7, 10 digits get the 7 in front. */
    static String phone(String s) {
        String d = s == null ? "" : s.replaceAll("\\D", "");
        if (d.length() == 11 && d.startsWith("8")) d = "7" + d.substring(1);
        if (d.length() == 10) d = "7" + d;
        return d;
    }

    // ---- users, sessions, tokens

    User addUser(JsonObject o) {
        String phone = phone(J.s(o, "phone"));
        User u = userByPhone(phone);
        if (u == null) {
            u = new User();
            u.id = id();
            u.phone = phone;
            users.put(u.id, u);
        }
        if (o.has("password")) u.password = J.s(o, "password");
        if (o.has("lastName")) u.lastName = J.s(o, "lastName");
        if (o.has("firstName")) u.firstName = J.s(o, "firstName");
        if (o.has("middleName")) u.middleName = J.s(o, "middleName");
        if (!J.s(o, "language").isEmpty()) u.language = J.s(o, "language");
        u.needAgreement = J.b(o, "needAgreement");
        u.profileSent = J.b(o, "profileSent");
        return u;
    }

    User userByPhone(String phone) {
        String p = phone(phone);
        return users.values().stream().filter(u -> u.phone.equals(p)).findFirst().orElse(null);
    }

    User auth(StubServer.Req r) {
        Long id = tokens.get(r.q("token"));
        if (id == null || !users.containsKey(id))
            throw J.fail("NOT_AUTHORIZED", r.q("token").isEmpty() ? "Нужна авторизация" : "Сессия истекла, войдите снова");
        return users.get(id);
    }

    Sess newSession(String kind, String phone) {
        Sess x = new Sess();
        x.id = UUID.randomUUID().toString();
        x.kind = kind;
        x.phone = phone(phone);
        sessions.put(x.id, x);
        if (!x.phone.isEmpty()) sendSms(x);
        return x;
    }

    void sendSms(Sess x) {
        // No text message goes out here: the code is a random number from 0 to 9999 padded to four
        // digits by %04d (7 gives "0007"), saved on the session, kept in sms as the latest code
        // for that phone, and printed to standard output, where it has to be read to finish a
        // confirmation.
        x.code = String.format("%04d", random.nextInt(10000));
        sms.put(x.phone, x.code);
        System.out.println("SMS to +" + x.phone + ": code " + x.code + " (" + x.kind + ")");
    }

    Sess session(String id, String... kinds) {
        Sess x = sessions.get(id);
        if (x == null || (kinds.length > 0 && !List.of(kinds).contains(x.kind)))
            throw J.fail("BAD_REQUEST", "Сессия не найдена, запросите код заново", "session", "Сессия не найдена");
        return x;
    }

    /** Checks the code of x; a wrong one is the app's field error on "code". The session ends when right. */
    void checkCode(Sess x, String code) {
        if (x.code.isEmpty() || !x.code.equals(code.trim())) throw J.fail("BAD_REQUEST", "Неверный код", "code", "Неверный код из SMS");
        sessions.remove(x.id);
    }

    JsonObject userJson(User u) {
        String session = "";
        if (u.needAgreement) {
            Sess x = newSession("agreement", "");
            x.phone = u.phone;
            x.userId = u.id;
            session = x.id;
        }
        return J.obj("id", u.id, "photo", "", "lastName", u.lastName, "firstName", u.firstName, "middleName", u.middleName,
                "role", u.role, "needAgreement", u.needAgreement, "agreementPageUrl", agreementUrl(), "session", session,
                "phone", u.phone, "language", u.language);
    }

    String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    JsonObject tokenResponse(User u) {
        return J.ok("token", newToken(u), "ttl", TTL, "user", userJson(u));
    }

    JsonObject sessionResponse(Sess x, boolean needAgreement) {
        return J.ok("session", x.id, "data", J.obj("session", x.id, "needAgreement", needAgreement, "agreementPageUrl", agreementUrl()));
    }

    String agreementUrl() {
        return base + "pages/agreement";
    }

    // ---- services, forms, statuses

    JsonObject service(long serviceId) {
        for (JsonObject s : services) if (J.l(J.o(s.get("service")), "id") == serviceId) return s;
        throw J.fail("BAD_REQUEST", "Услуга не найдена", "serviceId", "Услуга не найдена");
    }

    JsonObject company(long id) {
        for (JsonElement c : J.a(data.get("companies"))) if (J.l(c.getAsJsonObject(), "id") == id) return c.getAsJsonObject();
        throw J.fail("BAD_REQUEST", "Компания не найдена", "companyId", "Компания не найдена");
    }

    JsonObject serviceModel(JsonObject entry, User u) {
        JsonObject m = J.o(entry.get("service")).deepCopy();
        Boolean on = u == null ? null : u.hints.get(J.s(m, "uuid"));
        if (on != null) m.addProperty("hintsEnabled", on);
        return m;
    }

    JsonObject processDef(JsonObject entry, String type) {
        for (JsonElement p : J.a(entry.get("processes"))) if (type.equals(J.s(p.getAsJsonObject(), "processType"))) return p.getAsJsonObject();
        throw J.fail("BAD_REQUEST", "Процесс " + type + " не найден", "processType", "Процесс не найден");
    }

    JsonObject instruction(JsonObject entry, String type, String hash) {
        for (JsonElement i : J.a(J.o(entry.get("steps")).get(type))) if (hash.equals(J.s(i.getAsJsonObject(), "hash"))) return i.getAsJsonObject();
        return null;
    }

    /** Stores a list of FieldValueModel ({groupId, fieldId, value}) into values. */
    static void putValues(Map<String, Map<String, JsonElement>> values, JsonElement fields) {
        for (JsonElement e : J.a(fields)) {
            JsonObject v = J.o(e);
            if (J.s(v, "groupId").isEmpty() || J.s(v, "fieldId").isEmpty())
                throw J.fail("BAD_REQUEST", "Нет groupId или fieldId", "fields", "Нет groupId или fieldId");
            values.computeIfAbsent(J.s(v, "groupId"), k -> new LinkedHashMap<>()).put(J.s(v, "fieldId"), v.get("value"));
        }
    }

    /** Copies of the groups with the stored values set on their fields. */
    static JsonArray forms(JsonArray groups, Map<String, Map<String, JsonElement>> values) {
        JsonArray out = groups.deepCopy();
        for (JsonElement g : out) {
            Map<String, JsonElement> vals = values.getOrDefault(J.s(g.getAsJsonObject(), "id"), Map.of());
            for (JsonElement f : J.a(g.getAsJsonObject().get("fields"))) {
                JsonElement v = vals.get(J.s(f.getAsJsonObject(), "id"));
                if (v != null) f.getAsJsonObject().add("value", v);
                // An unfilled choice field comes with an empty value object, which the radio widget writes its key into.
                else if (J.a(f.getAsJsonObject().get("variants")).size() > 0) f.getAsJsonObject().add("value", J.obj("value", null, "text", ""));
            }
        }
        return out;
    }

    static String valueText(JsonElement v) {
        String t = J.s(J.o(v), "text");
        return t.isEmpty() ? J.s(J.o(v), "value") : t;
    }

    /** Fills {group.field} in a formula from the inspection's values. */
    static String formula(String f, Map<String, Map<String, JsonElement>> values) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{(\\w+)\\.(\\w+)}").matcher(f);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            JsonElement v = values.getOrDefault(m.group(1), Map.of()).get(m.group(2));
            m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(v == null ? "" : valueText(v)));
        }
        return m.appendTail(sb).toString().trim();
    }

    JsonObject statusDef(String alias) {
        return J.o(J.o(data.get("statuses")).get(alias));
    }

    JsonObject statusModel(String alias, String date) {
        JsonObject s = statusDef(alias);
        return J.obj("id", J.l(s, "id"), "name", J.s(s, "short"), "date", date, "alias", alias, "message", J.s(s, "description"),
                "shortColor", J.s(s, "shortColor"), "descriptionColor", J.s(s, "descriptionColor"), "listShortColor", J.s(s, "listShortColor").replace("#", ""),
                "listDescriptionColor", J.s(s, "listDescriptionColor").replace("#", ""), "ord", J.l(s, "ord"));
    }

    // ---- inspections

    void touch(Insp i) {
        i.stamp = ++stamp;
    }

    void setStatus(Insp i, String alias) {
        if (!alias.equals(i.status) && data.getAsJsonObject("statuses").has(alias)) {
            i.status = alias;
            i.statusDate = now();
        }
        touch(i);
    }

    /** What the inspection's status allows, as its service's statuses give it. */
    List<String> features(Insp i) {
        List<String> f = new ArrayList<>();
        for (JsonElement e : J.a(J.o(J.o(service(i.serviceId).get("statuses")).get(i.status)).get("defaultFeatures"))) f.add(e.getAsString());
        return f;
    }

    void need(Insp i, String feature) {
        if (!features(i).contains(feature)) throw J.fail("FORBIDDEN", "Действие недоступно в статусе «" + J.s(statusDef(i.status), "short") + "»");
    }

    Insp insp(User u, long id) {
        Insp i = inspections.get(id);
        if (i == null || (i.userId != u.id && !i.sharedWith.contains(u.id))) throw J.notFound("Осмотр " + id + " не найден");
        return i;
    }

    Proc proc(Insp i, long procId) {
        return i.procs.stream().filter(p -> p.id == procId).findFirst().orElseThrow(() -> J.notFound("Процесс " + procId + " не найден"));
    }

    /** The run with this hash (or uuid) among the inspections u can see. */
    Object[] procByHash(User u, String hash) {
        for (Insp i : inspections.values())
            if (i.userId == u.id || i.sharedWith.contains(u.id))
                for (Proc p : i.procs) if (p.hash.equals(hash) || p.uuid.equals(hash)) return new Object[]{i, p};
        throw J.notFound("Процесс " + hash + " не найден");
    }

    boolean ready(Insp i, String type) {
        return Boolean.TRUE.equals(i.completedByUser.get(type))
                || i.procs.stream().anyMatch(p -> p.type.equals(type) && !p.order.isEmpty() && p.order.stream().allMatch(h -> p.steps.get(h).done));
    }

    String uploadUrl(Upload up) {
        return base + "files/" + up.id;
    }

    List<Upload> uploadsOf(String processHash) {
        List<Upload> out = new ArrayList<>();
        for (Upload up : uploads.values()) if (up.bytes != null && up.key.startsWith(processHash + "/")) out.add(up);
        return out;
    }
}
