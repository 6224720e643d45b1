// Stand-in for the app's own server (the endpoints of ru/bradavik/asko/data/network/ApiService.kt),
// which can't be had here. An HTTP server on 127.0.0.1 (JDK HttpServer + gson) that keeps its state
// in memory and computes every answer from what it was sent; its start data is server/data.json.
// Run: java stubs.server.StubServer PORT [DATA_FILE] (PORT 0 = any free one). In tests:
// StubServer s = StubServer.start(0); s.url(); s.lastSmsCode(phone); s.stop().
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final List<Route> routes = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    final Store store;

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private record Route(String method, Pattern pattern, List<String> names, Handler h) {
    }

    /** A non-JSON answer (pages, stored files). */
    record Raw(String type, byte[] bytes) {
    }

    record Part(String name, String filename, String type, byte[] bytes) {
    }

    private StubServer(int port, Path dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(dataFile, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        AuthRoutes.register(this, store);
        InspectionRoutes.register(this, store);
        OtherRoutes.register(this, store);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Path.of(args[1]) : null);
        System.out.println("Stub server listening on " + s.url());
    }

    /** Starts a server on port (0 = any free one) with the data on the class path (server/data.json). */
    public static StubServer start(int port) {
        return start(port, null);
    }

    public static StubServer start(int port, Path dataFile) {
        try {
            return new StubServer(port, dataFile);
        } catch (IOException e) {
            throw new IllegalStateException("Stub server could not start: " + e, e);
        }
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:PORT/ */
    public String url() {
        return store.base;
    }

    /** The last SMS code "sent" to phone (any spelling: +7 999..., 8999..., 7999...), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.sms.get(Store.phone(phone));
        }
    }

    /** Adds (or replaces the password of) a user who can sign in with phone and password. */
    public long addUser(String phone, String password) {
        synchronized (store) {
            return store.addUser(J.obj("phone", phone, "password", password)).id;
        }
    }

    /** Links a partner-ID person (the authorization code the partner hands back) to the user with that phone, as a sign-up through the partner before would. */
    public void linkPartnerPerson(String authCode, String phone) {
        synchronized (store) {
            store.partnerPersons.put(authCode, store.userByPhone(phone).id);
        }
    }

    /** The files stored so far (all chunks joined), by "processHash/instructionHash/multiIndex/kind". */
    public Map<String, byte[]> uploads() {
        synchronized (store) {
            Map<String, byte[]> out = new LinkedHashMap<>();
            store.uploads.values().stream().filter(u -> u.bytes != null).forEach(u -> out.put(u.key, u.bytes));
            return out;
        }
    }

    /** Moves an inspection to another status (data.json "statuses"), as the insurer's staff would, e.g. to "clientagreement". */
    public void setStatus(long inspectionId, String alias) {
        synchronized (store) {
            store.setStatus(store.inspections.get(inspectionId), alias);
        }
    }

    /** Marks an inspection as one the insurer stopped paying for, as its staff would: the server then sends this alert with it (api/v3/inspection/{id}). */
    public void stopPaying(long inspectionId, String title, String text, String mainButton, String callButton, String phone) {
        synchronized (store) {
            Store.Insp i = store.inspections.get(inspectionId);
            i.stoppedPaying = J.obj("alertTitle", title, "alertText", text, "alertMainButton", mainButton, "alertCallButton", callButton, "phone", phone);
            store.touch(i);
        }
    }

    /**
     * Asks for a new shot of a step of a run (processHash), as the insurer's staff would: the step
     * and its run answer needRetake (the step with this retakeMessage) until a shot of it arrives.
     */
    public void askRetake(long inspectionId, String processHash, String stepHash, String message) {
        synchronized (store) {
            Store.Insp i = store.inspections.get(inspectionId);
            InspectionRoutes.step(InspectionRoutes.procIn(i, processHash), stepHash).retake = message;
            store.touch(i);
        }
    }

    /** Creates the root of a multi-inspection (the data.json service marked "multiRoot") for the user with that phone, as the insurer's staff would; returns its id. */
    public long addMultiInspection(String phone) {
        synchronized (store) {
            JsonObject svc = store.services.stream().filter(x -> J.b(x, "multiRoot")).findFirst().orElseThrow();
            return InspectionRoutes.create(store, store.userByPhone(phone), J.l(J.o(svc.get("service")), "id"), J.a(svc.get("companies")).get(0).getAsLong(), "", "").id;
        }
    }

    /** Creates an inspection of the first service nested in parentId (same user and company), as the insurer's staff would; returns its id. */
    public long addNestedInspection(long parentId) {
        synchronized (store) {
            Store.Insp parent = store.inspections.get(parentId);
            Store.User u = store.users.get(parent.userId);
            Store.Insp i = InspectionRoutes.create(store, u, J.l(J.o(store.services.get(0).get("service")), "id"), parent.companyId, "", "");
            i.parentId = parentId;
            for (Store.Insp p = parent; p != null; p = store.inspections.get(p.parentId)) store.touch(p);
            return i.id;
        }
    }

    /** Creates an inspection of the first service (its first company) for the user with that phone, as the insurer's staff would; returns its id. */
    public long addInspection(String phone) {
        synchronized (store) {
            JsonObject svc = store.services.get(0);
            long serviceId = J.l(J.o(svc.get("service")), "id");
            return InspectionRoutes.create(store, store.userByPhone(phone), serviceId, J.a(svc.get("companies")).get(0).getAsLong(), "", "").id;
        }
    }

    /** The inspections of the user with that phone, oldest first, each as the server describes one (api/v3/inspection/{id}: id, service, formData, status...). */
    public List<JsonObject> inspections(String phone) {
        synchronized (store) {
            Store.User u = store.userByPhone(phone);
            List<JsonObject> out = new ArrayList<>();
            for (Store.Insp i : store.inspections.values()) if (i.userId == u.id) out.add(InspectionRoutes.dynamic(store, u, i.id));
            return out;
        }
    }

    /** The client's dispute of an inspection's agreement as posted (comment, fields), or null. */
    public JsonObject dispute(long inspectionId) {
        synchronized (store) {
            return store.inspections.get(inspectionId).dispute;
        }
    }

    /** The events posted so far (rate-us, sensor meta), oldest first: type ("rateus/hit"...), user, body. */
    public List<JsonObject> events() {
        synchronized (store) {
            return new ArrayList<>(store.events);
        }
    }

    /** The requests served so far, oldest first, each as "METHOD /path -> status" plus the answer's code when it failed. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Ends every session of the user with that phone, as when they expire: the app's tokens are refused (NOT_AUTHORIZED) until a new sign-in. */
    public void revokeTokens(String phone) {
        synchronized (store) {
            long id = store.userByPhone(phone).id;
            store.tokens.values().removeIf(v -> v == id);
        }
    }

    /** The last state reported for a notification (PUT notify/{uuid}/{state}), or null. */
    public String notificationState(String uuid) {
        synchronized (store) {
            return store.notifications.get(uuid);
        }
    }

    /** What the server keeps of the user with that phone: id, language, willBeDeleted, profileSent, profile (group -> field -> value) and device (the app's viewapp-* headers). */
    public JsonObject account(String phone) {
        synchronized (store) {
            Store.User u = store.userByPhone(phone);
            return J.obj("id", u.id, "language", u.language, "willBeDeleted", u.willBeDeleted, "profileSent", u.profileSent,
                    "profile", new com.google.gson.Gson().toJsonTree(u.profile), "device", u.device);
        }
    }

    /** The feedback messages received so far (as sent, plus userId, logParts and files), oldest first. */
    public List<JsonObject> feedbacks() {
        synchronized (store) {
            return new ArrayList<>(store.feedbacks.values());
        }
    }

    /** Makes /me announce an app update: status "available" or "required" (null: none), and the link to it. */
    public void setAppUpdate(String status, String link) {
        synchronized (store) {
            store.appUpdate = status;
            store.appUpdateLink = link;
        }
    }

    /** Sets the support menu /me hands out (data.json "support": menuCaption, hasSublist, phone, sublistTitle, sublist of {text, phone}), as the insurer's staff would. */
    public void setSupport(JsonObject support) {
        synchronized (store) {
            store.data.add("support", support);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Registers a handler. template is a path below the root without a leading slash, a regular
     * expression in which {name} stands for one path segment and {#name} for a number.
     */
    void on(String method, String template, Handler h) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(#?)(\\w+)}").matcher(template);
        StringBuilder re = new StringBuilder();
        while (m.find()) {
            names.add(m.group(2));
            m.appendReplacement(re, "(" + (m.group(1).isEmpty() ? "[^/]+" : "-?\\\\d+") + ")");
        }
        m.appendTail(re);
        routes.add(new Route(method, Pattern.compile(re.toString()), names, h));
    }

    private void serve(HttpExchange ex) {
        try {
            String raw = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            Object out = null;
            int status = 200;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(raw);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!route.method.equals(ex.getRequestMethod())) continue;
                Req r = new Req(ex);
                for (int i = 0; i < route.names.size(); i++) r.path.put(route.names.get(i), dec(m.group(i + 1)));
                try {
                    synchronized (store) {
                        checkApiKey(raw, r);
                        out = route.h.handle(r);
                    }
                } catch (J.Fail f) {
                    out = f.body;
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 500;
                    out = J.obj("success", false, "code", "SERVER_ERROR", "reason", String.valueOf(e));
                }
                break;
            }
            if (out == null && status == 200) {
                status = pathKnown ? 405 : 404;
                out = J.obj("success", false, "code", "NOT_FOUND", "reason", ex.getRequestMethod() + " /" + raw + " is not served");
            }
            System.out.println(ex.getRequestMethod() + " /" + raw + " -> " + status
                    + (out instanceof JsonObject o && o.has("success") ? " success=" + o.get("success") : ""));
            String line = ex.getRequestMethod() + " /" + raw + " -> " + status + (out instanceof JsonObject o && J.s(o, "code").length() > 0 ? " " + J.s(o, "code") : "");
            synchronized (requests) {
                requests.add(line);
            }
            byte[] bytes = out instanceof Raw x ? x.bytes : J.GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", out instanceof Raw x ? x.type : "application/json;charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /** Osmotr-apikey is checked only when data.json sets a non-empty apiKey. */
    private void checkApiKey(String path, Req r) {
        if (path.startsWith("api/") && !store.apiKey.isEmpty() && !store.apiKey.equals(r.h("Osmotr-apikey")))
            throw J.fail("WRONG_API_KEY", "Неверный ключ приложения");
    }

    static String dec(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** One request: path parameters, query, form fields, multipart parts or a JSON body. */
    static final class Req {
        final String method;
        final Headers headers;
        final Map<String, String> path = new HashMap<>(), query = new HashMap<>(), form = new HashMap<>();
        final Map<String, Part> parts = new LinkedHashMap<>();
        JsonElement json = JsonNull.INSTANCE;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            headers = ex.getRequestHeaders();
            pairs(ex.getRequestURI().getRawQuery(), query);
            byte[] body = unpack(ex.getRequestBody().readAllBytes());
            String type = h("Content-Type").toLowerCase();
            if (type.startsWith("application/x-www-form-urlencoded")) pairs(new String(body, StandardCharsets.UTF_8), form);
            else if (type.startsWith("multipart/")) multipart(body, h("Content-Type"));
            else if (body.length > 0) json = J.parse(new String(body, StandardCharsets.UTF_8), "body");
        }

        String h(String name) {
            String v = headers.getFirst(name);
            return v == null ? "" : v;
        }

        String q(String k) {
            return query.getOrDefault(k, "");
        }

        String f(String k) {
            return form.getOrDefault(k, "");
        }

        String p(String k) {
            return path.getOrDefault(k, "");
        }

        long pl(String k) {
            try {
                return Long.parseLong(p(k));
            } catch (NumberFormatException e) {
                throw J.fail("BAD_REQUEST", "Неверный параметр " + k);
            }
        }

        int hi(String name, int dflt) {
            try {
                return Integer.parseInt(h(name).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        JsonObject body() {
            return J.o(json);
        }

        /** The uploaded file: the first part with a file name, else the first part. */
        Part file() {
            return parts.values().stream().filter(p -> p.filename != null).findFirst()
                    .orElse(parts.values().stream().findFirst().orElseThrow(() -> J.fail("BAD_REQUEST", "Нет файла", "file", "Нет файла")));
        }

        private static void pairs(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i < 0) into.put(URLDecoder.decode(kv, StandardCharsets.UTF_8), "");
                else into.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        /** Bodies marked gzip/deflate are unpacked when they really are (the app may send plain JSON under that header). */
        private byte[] unpack(byte[] b) throws IOException {
            String enc = h("Content-Encoding").toLowerCase();
            InputStream in = null;
            if (enc.contains("gzip") && b.length > 2 && (b[0] & 0xff) == 0x1f && (b[1] & 0xff) == 0x8b) in = new GZIPInputStream(new ByteArrayInputStream(b));
            else if (enc.contains("deflate") && b.length > 2 && (b[0] & 0xff) == 0x78) in = new InflaterInputStream(new ByteArrayInputStream(b));
            return in == null ? b : in.readAllBytes();
        }

        private void multipart(byte[] b, String type) {
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (!bm.find()) return;
            byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(b, delim, 0);
            while (at >= 0) {
                int start = at + delim.length;
                if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int next = indexOf(b, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = find(head, "(?:^|;|\\s)name=\"([^\"]*)\""), filename = find(head, "filename=\"([^\"]*)\"");
                String ptype = find(head, "(?i)content-type:\\s*([^\\r\\n]+)");
                if (name != null) parts.put(name, new Part(name, filename, ptype, content));
                at = next;
            }
        }

        private static String find(String s, String re) {
            Matcher m = Pattern.compile(re).matcher(s);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] b, byte[] what, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= b.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
