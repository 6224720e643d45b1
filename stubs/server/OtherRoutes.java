// Part of the stand-in for the app's own server (see StubServer): inspection forms, insured object,
// insured person, contract, inspection agreement by SMS, sharing, feedback with its logs and files,
// rate-us, notifications, step hints, filters, sensor meta, person documents and stored files.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import stubs.server.Store.Insp;
import stubs.server.Store.Sess;
import stubs.server.Store.Upload;
import stubs.server.Store.User;

final class OtherRoutes {
    private OtherRoutes() {
    }

    static void register(StubServer s, Store st) {
        // forms
        s.on("POST", "api/v1/inspection/{#id}/form", r -> saveForm(st, r));
        s.on("POST", "api/v1/inspection/{#id}/group/{gid}/form", r -> saveForm(st, r));
        s.on("GET", "api/v1/inspection/{#id}/group/{gid}/form", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            for (JsonElement g : Store.forms(J.a(st.service(i.serviceId).get("forms")), i.form))
                if (r.p("gid").equals(J.s(g.getAsJsonObject(), "id"))) return J.ok("group", g);
            throw J.notFound("Группа " + r.p("gid") + " не найдена");
        });
        s.on("PUT", "api/v1/inspection/{#id}/process/{ph}/group/{gid}/form", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            Store.putValues(InspectionRoutes.procIn(i, r.p("ph")).form, J.parse(r.f("fields"), "fields"));
            st.touch(i);
            return J.ok();
        });
        s.on("GET", "api/v1/service/form/{#id}", r -> {
            st.auth(r);
            return J.ok("forms", J.a(st.service(r.pl("id")).get("forms")));
        });
        s.on("POST", "api/v1/inspection/field/text", r -> fieldText(st, st.auth(r), r.f("field"), st.services));
        s.on("POST", "api/v1/field/text/inspection/{#id}", r -> {
            User u = st.auth(r);
            return fieldText(st, u, r.f("field"), java.util.List.of(st.service(st.insp(u, r.pl("id")).serviceId)));
        });
        s.on("POST", "api/v1/field/text/service/{#id}", r -> fieldText(st, st.auth(r), r.f("field"), java.util.List.of(st.service(r.pl("id")))));
        s.on("PUT", "api/v1/inspection/{#id}/form/field/approval/{#aid}/commit", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            if (!r.body().has("value")) throw J.fail("BAD_REQUEST", "Нет значения", "value", "Нет значения");
            i.approvals.put(r.pl("aid"), r.body());
            for (JsonElement a : J.a(st.service(i.serviceId).get("formApprovals")))
                if (J.l(a.getAsJsonObject(), "id") == r.pl("aid"))
                    i.form.computeIfAbsent(J.s(a.getAsJsonObject(), "groupId"), k -> new java.util.LinkedHashMap<>()).put(J.s(a.getAsJsonObject(), "fieldId"), r.body().get("value"));
            st.touch(i);
            return J.ok();
        });

        // insured object, insured person, contract
        s.on("PUT", "api/v1/inspection/{#id}/object", r -> keep(st, r, "object"));
        s.on("GET", "api/v1/inspection/{#id}/object", r -> J.ok("object", st.insp(st.auth(r), r.pl("id")).object));
        s.on("POST", "api/v1/inspection/{#id}/insured", r -> keep(st, r, "insured"));
        s.on("GET", "api/v1/inspection/{#id}/insured", r -> J.ok("insured", st.insp(st.auth(r), r.pl("id")).insured));
        s.on("PUT", "api/v1/inspection/{#id}/contract", r -> keep(st, r, "contract"));
        s.on("GET", "api/v1/inspection/{#id}/contract", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            JsonObject c = J.o(i.contract).deepCopy();
            // The app saves the number as "contactNumber" and the statuses as ids; answered in the shape it reads.
            if (c.has("contactNumber")) c.add("contractNumber", c.remove("contactNumber"));
            if (c.has("contractStatusId")) c.add("contractStatus", st.data.getAsJsonObject("contractStatuses").get(c.get("contractStatusId").getAsString()));
            if (c.has("paymentStatusId")) c.add("paymentStatus", st.data.getAsJsonObject("paymentStatuses").get(c.get("paymentStatusId").getAsString()));
            J.fill(c, J.obj("contractNumber", "", "contractSer", "", "date", "", "period", J.obj("start", "", "end", ""), "description", ""));
            return J.ok("contract", c, "data", J.obj("contractStatus", st.data.get("contractStatuses"), "paymentStatus", st.data.get("paymentStatuses")));
        });

        // inspection agreement signed by an SMS code
        s.on("GET", "api/v1/inspection/{#id}/agreement/getsms", r -> {
            User u = st.auth(r);
            Insp i = st.insp(u, r.pl("id"));
            st.need(i, "makeAgreement");
            Sess x = st.newSession("inspectionAgreement", u.phone);
            x.userId = u.id;
            x.inspectionId = i.id;
            return st.sessionResponse(x, false);
        });
        s.on("POST", "api/v1/inspection/{#id}/agreement/verify", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            Sess x = st.session(r.f("session"), "inspectionAgreement");
            if (x.inspectionId != i.id) throw J.fail("BAD_REQUEST", "Код запрошен для другого осмотра", "session", "Код запрошен для другого осмотра");
            st.checkCode(x, r.f("code"));
            i.agreed = true;
            st.setStatus(i, "contract");
            return J.ok();
        });
        s.on("GET", "api/v1/inspection/{#id}/agreement", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            return J.ok("agreement", J.obj("title", "Соглашение по осмотру №" + i.id, "hint", i.agreed ? "Соглашение подписано"
                    : "Подпишите соглашение кодом из SMS", "file", st.base + "files/agreement-" + i.id, "signed", i.agreed));
        });
        s.on("GET", "files/agreement-{#id}", r -> {
            Insp i = st.inspections.get(r.pl("id"));
            if (i == null) throw J.notFound("Нет такого соглашения");
            return AuthRoutes.page("Соглашение по осмотру №" + i.id, "<p>" + InspectionRoutes.objectName(st, i) + ", "
                    + InspectionRoutes.serviceName(st, i) + (i.agreed ? ". Подписано." : ". Не подписано.") + "</p>");
        });
        s.on("POST", "api/v1/inspection/{#id}/agreement/dispute", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            new J.Check().need(!J.s(r.body(), "comment").isBlank(), "comment", "Опишите, с чем вы не согласны").done("Проверьте поля");
            i.dispute = r.body();
            st.touch(i);
            return J.ok();
        });

        // sharing an inspection: a user with that phone sees it too
        s.on("POST", "api/v1/share/inspection/{#id}", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            st.need(i, "share");
            JsonObject b = r.body();
            new J.Check().need(Store.phone(J.s(b, "phone")).length() == 11, "phone", "Введите номер телефона")
                    .need(!J.s(b, "lastName").isBlank(), "lastName", "Введите фамилию")
                    .need(!J.s(b, "firstName").isBlank(), "firstName", "Введите имя").done("Проверьте поля");
            i.shares.add(b);
            User to = st.userByPhone(J.s(b, "phone"));
            if (to != null) i.sharedWith.add(to.id);
            st.touch(i);
            return J.ok();
        });

        // feedback: the message, then its log parts, screenshot and stored files
        s.on("POST", "api/v2/feedback", r -> {
            User u = st.auth(r);
            new J.Check().need(!J.s(r.body(), "text").isBlank() || !J.s(r.body(), "log").isBlank(), "text", "Напишите сообщение").done("Проверьте поля");
            long id = st.id();
            JsonObject f = r.body().deepCopy();
            f.addProperty("userId", u.id);
            f.add("logParts", new JsonArray());
            f.add("files", new JsonArray());
            st.feedbacks.put(id, f);
            return J.ok("id", id);
        });
        s.on("POST", "api/v1/feedback/{#id}/logpart", r -> {
            feedback(st, r).getAsJsonArray("logParts").add(J.s(r.body(), "log"));
            return J.ok();
        });
        s.on("POST", "api/v1/screenshot/{#id}", r -> {
            st.auth(r);
            return feedbackFile(st, r, "screenshot");
        });
        s.on("POST", "api/v1/storage/{#id}/{type}", r -> {
            st.auth(r);
            return feedbackFile(st, r, r.p("type"));
        });

        // rate-us, notifications, hints, filter, sensor meta
        for (String kind : new String[]{"hit", "already/shown", "shown"})
            s.on("POST", "api/v1/rateus/" + kind, r -> event(st, r, "rateus/" + kind));
        s.on("POST", "api/v1/meta-bulk/sensors-gps", r -> event(st, r, "meta-bulk"));
        s.on("PUT", "api/v1/notify/{uuid}/{state}", r -> {
            st.auth(r);
            st.notifications.put(r.p("uuid"), r.p("state"));
            return J.ok();
        });
        s.on("PUT", "api/v1/step-hints/toggle", r -> {
            User u = st.auth(r);
            String uuid = J.s(r.body(), "serviceUUID");
            if (st.services.stream().noneMatch(x -> uuid.equals(J.s(J.o(x.get("service")), "uuid")))) throw J.notFound("Услуга " + uuid + " не найдена");
            u.hints.put(uuid, J.b(r.body(), "hintsEnabled"));
            return J.ok();
        });
        s.on("GET", "api/v1/filter", r -> {
            User u = st.auth(r);
            JsonObject status = new JsonObject();
            for (Map.Entry<String, JsonElement> e : J.o(st.data.get("statuses")).entrySet())
                status.add(String.valueOf(J.l(e.getValue().getAsJsonObject(), "id")), st.statusModel(e.getKey(), ""));
            return J.ok("data", J.obj("cars", J.obj("auto", J.o(st.data.get("cars"))), "status", status, "userId", u.id));
        });

        // stored files, then the person documents of an inspection (last: its path takes any two segments)
        s.on("GET", "files/{fid}", r -> {
            for (Upload up : st.uploads.values())
                if (up.id.equals(r.p("fid")) && up.bytes != null) return new StubServer.Raw(type(up.name), up.bytes);
            throw J.notFound("Файл не найден");
        });
        s.on("POST", "api/v1/inspection/{#id}/{userType}/{docType}", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            String key = "doc-" + i.id + "/" + r.p("userType") + "/0/" + r.p("docType");
            InspectionRoutes.chunk(st, r, key);
            if (!i.documents.contains(key)) i.documents.add(key);
            st.touch(i);
            return J.ok();
        });
    }

    private static JsonObject saveForm(Store st, StubServer.Req r) {
        Insp i = st.insp(st.auth(r), r.pl("id"));
        st.need(i, "editForm");
        Store.putValues(i.form, J.parse(r.f("fields"), "fields"));
        st.touch(i);
        return J.ok();
    }

    private static JsonObject keep(Store st, StubServer.Req r, String field) {
        Insp i = st.insp(st.auth(r), r.pl("id"));
        JsonObject v = J.o(J.parse(r.f(field), field));
        if (v.size() == 0) throw J.fail("BAD_REQUEST", "Пустое поле " + field, field, "Пустое значение");
        switch (field) {
            case "object" -> i.object = v;
            case "insured" -> i.insured = v;
            default -> i.contract = v;
        }
        st.touch(i);
        return J.ok();
    }

    private static JsonObject fieldText(Store st, User u, String fieldId, java.util.List<JsonObject> services) {
        for (JsonObject svc : services)
            for (JsonElement g : J.a(svc.get("forms")))
                for (JsonElement f : J.a(g.getAsJsonObject().get("fields")))
                    if (fieldId.equals(J.s(f.getAsJsonObject(), "id"))) {
                        String t = J.s(f.getAsJsonObject(), "text");
                        return J.ok("text", t.isEmpty() ? J.s(f.getAsJsonObject(), "title") : t);
                    }
        throw J.notFound("Поле " + fieldId + " не найдено");
    }

    private static JsonObject feedback(Store st, StubServer.Req r) {
        JsonObject f = st.feedbacks.get(r.pl("id"));
        if (f == null) throw J.notFound("Обращение " + r.p("id") + " не найдено");
        return f;
    }

    private static JsonObject feedbackFile(Store st, StubServer.Req r, String type) {
        JsonObject f = feedback(st, r);
        String key = "feedback-" + r.p("id") + "/" + type + "/0/" + f.getAsJsonArray("files").size();
        InspectionRoutes.chunk(st, r, key);
        Upload up = st.uploads.get(key);
        f.getAsJsonArray("files").add(J.obj("id", up.id, "type", type, "name", up.name, "key", key));
        return J.ok();
    }

    private static JsonObject event(Store st, StubServer.Req r, String type) {
        User u = st.auth(r);
        if (r.body().size() == 0) throw J.fail("BAD_REQUEST", "Пустой запрос");
        st.events.add(J.obj("type", type, "user", u.id, "body", r.body(), "offlineMoment", r.q("offlineMoment")));
        return J.ok();
    }

    private static String type(String name) {
        String n = name == null ? "" : name.toLowerCase();
        return n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".png") ? "image/png"
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }
}
