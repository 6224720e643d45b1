// Part of the stand-in for the app's own server (see StubServer): sign-in, sign-up and password
// reset with SMS codes, agreements, profile and settings, and plain stand-ins for the outside
// sign-in services (partner ID "sber", ESIA) that answer in the app's shapes and reach nothing else.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import stubs.server.Store.Sess;
import stubs.server.Store.User;

final class AuthRoutes {
    private AuthRoutes() {
    }

    static void register(StubServer s, Store st) {
        s.on("POST", "api/v1/login", r -> {
            String phone = Store.phone(r.f("login"));
            // The password login reads the phone's reason from the "phone" field (LoginPresenter2.onLoginError).
            new J.Check().need(phone.length() == 11, "phone", "Введите номер телефона")
                    .need(!r.f("password").isEmpty(), "password", "Введите пароль").done("Проверьте поля");
            User u = st.userByPhone(phone);
            if (u == null) throw J.fail("BAD_REQUEST", "Пользователь не найден", "phone", "Пользователь с таким номером не найден");
            if (!u.password.equals(r.f("password"))) throw J.fail("BAD_REQUEST", "Неверный пароль", "password", "Неверный пароль");
            if (!r.f("language").isEmpty()) u.language = r.f("language");
            return st.tokenResponse(u);
        });
        s.on("POST", "api/v1/signin", r -> {
            User u = st.userByPhone(r.f("phone"));
            // The phone-only sign-in reads the phone's reason from the "login" field (app.presenter.LoginPresenter.onSigninError).
            if (u == null) throw J.fail("BAD_REQUEST", "Пользователь не найден", "login", "Пользователь с таким номером не найден");
            Sess x = st.newSession("signin", u.phone);
            x.userId = u.id;
            return st.sessionResponse(x, u.needAgreement);
        });
        s.on("POST", "api/v1/signin/verify", r -> verified(st, st.session(r.f("session"), "signin"), r.f("code"), false));
        s.on("POST", "api/v3/signup", r -> {
            String phone = Store.phone(r.f("phone"));
            new J.Check().need(phone.length() == 11, "phone", "Введите номер телефона")
                    .need(phone.length() != 11 || st.userByPhone(phone) == null, "phone", "Номер уже зарегистрирован")
                    .need(r.f("password").length() >= 6, "password", "Пароль не короче 6 символов")
                    .need(!r.f("lastName").isBlank(), "lastName", "Введите фамилию")
                    .need(!r.f("firstName").isBlank(), "firstName", "Введите имя").done("Проверьте поля");
            Sess x = st.newSession("signup", phone);
            for (String k : new String[]{"password", "firstName", "lastName", "middleName", "language"}) x.extra.addProperty(k, r.f(k));
            return st.sessionResponse(x, true);
        });
        // This build confirms the phone-only sign-in code here too (SmsCodePresenter has no sign-in branch in this flavour).
        s.on("POST", "api/v2/signup/verify", r -> verified(st, st.session(r.f("session"), "signup", "signin"), r.f("code"), true));
        s.on("POST", "api/v1/code/resend", r -> {
            Sess x = st.session(r.f("session"));
            st.sendSms(x);
            return st.sessionResponse(x, "signup".equals(x.kind));
        });
        s.on("POST", "api/v1/password/reset", r -> {
            User u = st.userByPhone(r.f("phone"));
            if (u == null) throw J.fail("BAD_REQUEST", "Пользователь не найден", "phone", "Пользователь с таким номером не найден");
            Sess x = st.newSession("reset", u.phone);
            x.userId = u.id;
            return st.sessionResponse(x, false);
        });
        s.on("POST", "api/v1/password/reset/verify", r -> {
            Sess x = st.session(r.f("session"), "reset");
            new J.Check().need(r.f("password").length() >= 6, "password", "Пароль не короче 6 символов").done("Проверьте поля");
            st.checkCode(x, r.f("code"));
            User u = st.users.get(x.userId);
            u.password = r.f("password");
            return st.tokenResponse(u);
        });
        s.on("GET", "api/v1/logout", r -> {
            st.auth(r);
            st.tokens.remove(r.q("token"));
            return J.ok();
        });
        s.on("POST", "api/v1/autologin/by/deeplink", r -> {
            Long id = st.tokens.get(J.s(r.body(), "token"));
            if (id == null) throw J.fail("NOT_AUTHORIZED", "Ссылка для входа недействительна");
            return st.tokenResponse(st.users.get(id));
        });

        // personal data agreement
        s.on("GET", "api/v1/agreement", r -> J.ok("pageUrl", st.agreementUrl()));
        s.on("GET", "pages/agreement", r -> page("Пользовательское соглашение",
                "<p>Соглашение об обработке персональных данных (тестовый сервер).</p>"));
        s.on("POST", "api/v1/personalagreement/getsms", r -> {
            Sess x = st.session(r.f("session"));
            st.sendSms(x);
            return J.ok();
        });
        s.on("POST", "api/v1/personalagreement/verify", r -> verified(st, st.session(r.f("session")), r.f("code"), true));

        // account and profile
        s.on("GET", "api/v(?:1|2)/me", r -> {
            User u = st.auth(r);
            for (Map.Entry<String, java.util.List<String>> h : r.headers.entrySet())
                if (h.getKey().toLowerCase().startsWith("viewapp-")) u.device.addProperty(h.getKey().toLowerCase(), h.getValue().get(0));
            for (String k : new String[]{"platform", "pushExtra"}) if (r.query.containsKey(k)) u.device.addProperty(k, r.q(k));
            return J.ok("data", meData(st, u));
        });
        s.on("PUT", "api/v1/user/profile/form", r -> {
            User u = st.auth(r);
            Store.putValues(u.profile, J.parse(r.f("fields"), "fields"));
            u.profileSent = true;
            return J.ok();
        });
        s.on("PUT", "api/v1/user/settings", r -> {
            User u = st.auth(r);
            String lang = J.s(r.body(), "language");
            if (lang.isEmpty()) throw J.fail("BAD_REQUEST", "Нет языка", "language", "Нет языка");
            u.language = lang;
            return J.ok();
        });
        s.on("PUT", "api/v1/delete/profile", r -> {
            st.auth(r).willBeDeleted = true;
            return J.ok();
        });
        s.on("PUT", "api/v1/restore/profile", r -> {
            st.auth(r).willBeDeleted = false;
            return J.ok();
        });

        // partner ID ("sber") stand-in: the session, then the phone confirmed by SMS
        s.on("GET", "api/v2/sberid/session", r -> {
            Sess x = st.newSession("sber", "");
            return J.ok("data", J.obj("session", x.id, "nonce", Long.toHexString(st.random.nextLong()), "state", Long.toHexString(st.random.nextLong()),
                    "client_id", "stub-client", "scope", "openid name mobile"));
        });
        s.on("GET", "api/v1/sberid/profile", r -> {
            Sess x = st.session(r.q("session"), "sber");
            new J.Check().need(!r.q("auth_code").isEmpty(), "auth_code", "Нет кода авторизации")
                    .need(!r.q("code_verifier").isEmpty(), "code_verifier", "Нет code_verifier").done("Вход не выполнен");
            // the partner stand-in names the person it signed in by the code; a person linked before is that user
            x.extra.addProperty("partnerPerson", r.q("auth_code"));
            if (st.partnerPersons.containsKey(r.q("auth_code"))) x.userId = st.partnerPersons.get(r.q("auth_code"));
            User u = x.userId == 0 ? null : st.users.get(x.userId);
            return J.ok("data", J.obj("session", x.id, "needPhone", u == null, "user", u == null ? J.obj("phone", "") : st.userJson(u),
                    "token", u == null ? "" : st.newToken(u)), "ttl", Store.TTL);
        });
        s.on("PUT", "api/v1/sberid/user/phone", r -> {
            Sess x = st.session(r.f("session"), "sber");
            new J.Check().need(Store.phone(r.f("phone")).length() == 11, "phone", "Введите номер телефона").done("Проверьте поля");
            x.phone = Store.phone(r.f("phone"));
            st.sendSms(x);
            return st.sessionResponse(x, false);
        });
        s.on("POST", "api/v1/sberid/user/phone/verify", r -> {
            Sess x = st.session(r.f("session"), "sber");
            st.checkCode(x, r.f("code"));
            sessionsKeep(st, x);
            User u = st.userByPhone(x.phone);
            if (u == null) u = st.addUser(J.obj("phone", x.phone));
            x.userId = u.id;
            if (x.extra.has("partnerPerson")) st.partnerPersons.put(J.s(x.extra, "partnerPerson"), u.id);
            return J.ok("data", J.obj("session", x.id, "needPhone", false, "user", st.userJson(u), "token", st.newToken(u)), "ttl", Store.TTL);
        });

        // ESIA stand-in: a local page takes the person's phone and name, the app polls the result
        s.on("GET", "api/v1/esia/url", r -> {
            Sess x = st.newSession("esia", "");
            return J.ok("data", J.obj("url", st.base + "esia/login?session=" + x.id, "session", x.id, "checkAnswer", 3, "maxWait", 300));
        });
        s.on("GET", "esia/login", r -> page("Вход через ЕСИА (тестовый)", "<form action='confirm'><input type='hidden' name='session' value='"
                + st.session(r.q("session"), "esia").id + "'><p>Телефон <input name='phone'></p><p>Фамилия <input name='lastName'></p>"
                + "<p>Имя <input name='firstName'></p><button type='submit'>Войти</button></form>"));
        s.on("GET", "esia/confirm", r -> {
            Sess x = st.session(r.q("session"), "esia");
            if (Store.phone(r.q("phone")).length() != 11) return page("Ошибка", "<p>Введите номер телефона</p>");
            x.phone = Store.phone(r.q("phone"));
            x.extra = J.obj("lastName", r.q("lastName"), "firstName", r.q("firstName"));
            x.done = true;
            return page("Готово", "<p>Вход выполнен, вернитесь в приложение.</p>");
        });
        s.on("GET", "api/v1/esia/user", r -> {
            Sess x = st.session(r.q("session"), "esia");
            if (!x.done) return J.ok("data", J.obj("status", "wait", "session", x.id, "needPhone", false, "ttl", 0, "token", ""));
            User u = st.userByPhone(x.phone);
            if (u == null) {
                JsonObject o = x.extra.deepCopy();
                o.addProperty("phone", x.phone);
                u = st.addUser(o);
            }
            return J.ok("data", J.obj("status", "done", "session", x.id, "greeting", J.obj("title", "Здравствуйте, " + u.firstName, "message", "Вход через ЕСИА выполнен"),
                    "user", st.userJson(u), "needPhone", false, "ttl", Store.TTL, "token", st.newToken(u)));
        });
    }

    /** Right code: the session's user (made now for a sign-up) gets a token; with agree the agreement counts as given. */
    private static JsonObject verified(Store st, Sess x, String code, boolean agree) {
        st.checkCode(x, code);
        User u = "signup".equals(x.kind) ? st.addUser(withPhone(x)) : st.users.get(x.userId);
        if (u == null) u = st.userByPhone(x.phone);
        if (u == null) throw J.fail("BAD_REQUEST", "Пользователь не найден", "phone", "Пользователь не найден");
        if (agree) u.needAgreement = false;
        return st.tokenResponse(u);
    }

    private static JsonObject withPhone(Sess x) {
        JsonObject o = x.extra.deepCopy();
        o.addProperty("phone", x.phone);
        return o;
    }

    /** The partner-ID session stays usable after the phone is confirmed (profile is asked again with it). */
    private static void sessionsKeep(Store st, Sess x) {
        st.sessions.put(x.id, x);
        x.code = "";
    }

    static JsonObject meData(Store st, User u) {
        JsonElement form = Store.forms(J.a(st.data.get("profileForm")), u.profile);
        return J.obj("user", st.userJson(u), "support", st.data.get("support"), "features", J.a(st.data.get("features")),
                "askProfile", !u.profileSent && form.getAsJsonArray().size() > 0, "profileData", form, "ttl", Store.TTL,
                "willBeDeleted", u.willBeDeleted, "techSQL", J.a(null), "appUpdate", st.appUpdate, "appUpdateLink", st.appUpdateLink);
    }

    static StubServer.Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        return new StubServer.Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
