// Part of the stand-in for the app's own server (see StubServer): companies, services, the
// inspections the app creates, their processes, steps and instructions, and the chunked uploads of
// photos and videos.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import stubs.server.Store.Insp;
import stubs.server.Store.Proc;
import stubs.server.Store.Step;
import stubs.server.Store.Upload;
import stubs.server.Store.User;

final class InspectionRoutes {
    private InspectionRoutes() {
    }

    static void register(StubServer s, Store st) {
        s.on("GET", "api/v1/companies", r -> {
            st.auth(r);
            return J.ok("data", J.obj("companies", J.a(st.data.get("companies"))));
        });
        s.on("GET", "api/v7/services", r -> services(st, st.auth(r)));
        s.on("GET", "api/v1/inspection/params", r -> {
            User u = st.auth(r);
            JsonArray list = new JsonArray();
            for (JsonObject svc : st.services) list.add(st.serviceModel(svc, u));
            return J.ok("data", J.obj("companies", J.a(st.data.get("companies")), "insureTypes", J.a(st.data.get("insureTypes")), "services", list));
        });
        s.on("GET", "api/v6/inspections", r -> {
            User u = st.auth(r);
            JsonObject filter = J.o(J.parse(r.q("oldAuthStamp"), "oldAuthStamp")); // the list filter goes in this parameter
            JsonArray items = new JsonArray(), gone = new JsonArray();
            for (Insp i : st.inspections.values())
                if (i.userId == u.id || i.sharedWith.contains(u.id)) {
                    if (i.archived) gone.add(i.id);
                    else if (passes(st, i, filter)) items.add(item(st, u, i));
                }
            // The add button is offered while one of the user's services takes new inspections.
            boolean canAdd = st.services.stream().anyMatch(svc -> J.b(st.serviceModel(svc, u), "allowForNew"));
            return J.ok("data", J.obj("lastStamp", String.valueOf(st.stamp), "deprecatedIds", gone, "inspections", items, "allowAddInspections", canAdd));
        });

        // creating
        s.on("POST", "api/v[2-6]/inspection", r -> {
            JsonObject in = J.o(J.parse(r.f("insure"), "insure"));
            Insp i = create(st, st.auth(r), J.l(in, "serviceId"), J.l(in, "companyId"), J.s(in, "uuid"), r.q("offlineMoment"));
            if (in.has("object")) i.object = J.o(in.get("object"));
            return J.ok("id", i.id);
        });
        s.on("POST", "api/v4/inspection/type", r -> {
            User u = st.auth(r);
            JsonObject svc = st.service(Long.parseLong("0" + r.f("serviceId").replaceAll("\\D", "")));
            if (J.l(svc, "insureTypeId") != Long.parseLong("0" + r.f("insureTypeId").replaceAll("\\D", "")))
                throw J.fail("BAD_REQUEST", "Тип страхования не подходит к услуге", "insureTypeId", "Тип страхования не подходит к услуге");
            Insp i = create(st, u, J.l(J.o(svc.get("service")), "id"), Long.parseLong("0" + r.f("companyId").replaceAll("\\D", "")), "", "");
            i.object = J.o(J.parse(r.f("object"), "object"));
            return J.ok("id", i.id);
        });
        s.on("POST", "api/v1/inspection/by/external/link", r -> {
            JsonObject b = r.body(), svc = st.services.get(0);
            String key = b.has("service") ? "service" : "serviceId"; // a partner's deep link names it "service"
            long serviceId = b.has(key) ? J.l(b, key) : J.l(J.o(svc.get("service")), "id");
            long companyId = b.has("companyId") ? J.l(b, "companyId") : J.a(st.service(serviceId).get("companies")).get(0).getAsLong();
            Insp i = create(st, st.auth(r), serviceId, companyId, J.s(b, "uuid"), "");
            i.object = b;
            return J.ok("data", J.obj("id", i.id));
        });

        // one inspection
        s.on("GET", "api/v3/inspection/{#id}", r -> J.ok("inspection", dynamic(st, st.auth(r), r.pl("id"))));
        s.on("GET", "api/v6/inspection/{#id}/form", r -> J.ok("inspection", dynamic(st, st.auth(r), r.pl("id"))));
        s.on("GET", "api/v3/inspection/{#id}/processes", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            JsonArray list = new JsonArray();
            for (JsonElement d : J.a(st.service(i.serviceId).get("processes"))) list.add(process(st, i, d.getAsJsonObject()));
            return J.ok("inspection", J.obj("inspectionId", i.id, "processes", list, "isReadyForExpertise", unready(st, i) == null));
        });
        s.on("PUT", "api/v1/inspection/{#id}/archive", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            st.need(i, "archive");
            i.archived = true;
            st.setStatus(i, "archived");
            return J.ok();
        });
        s.on("GET", "api/v1/inspection/{#id}/ended", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            String left = unready(st, i);
            if (left != null) throw J.fail("BAD_REQUEST", "Не выполнен процесс «" + left + "»");
            st.setStatus(i, "expertise");
            return J.ok();
        });
        s.on("PUT", "api/v1/inspection/{#id}/not/possible", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            i.notPossible = true;
            i.notPossibleInfo = r.body();
            st.touch(i);
            return J.ok();
        });
        s.on("GET", "api/v1/inspection/{#id}/hideStepsHint", r -> {
            st.insp(st.auth(r), r.pl("id")).hideStepsHint = true;
            return J.ok();
        });

        // processes
        s.on("POST", "api/v(?:4|6|7)/inspection/{#id}/process/{type}", r -> start(st, r));
        s.on("GET", "api/v4/inspection/{#id}/process/{#pid}/steps", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            return J.ok("steps", steps(st, i, st.proc(i, r.pl("pid"))));
        });
        s.on("POST", "api/v1/inspection/{#id}/process/{#pid}/suspend", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            Proc p = st.proc(i, r.pl("pid"));
            J.o(J.parse(r.f("data"), "data")).entrySet().forEach(e -> p.suspendedMap.add(e.getKey(), e.getValue()));
            p.suspended = true;
            st.touch(i);
            return J.ok();
        });
        s.on("POST", "api/v1/inspection/{#id}/process/{#pid}/resume", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            Proc p = st.proc(i, r.pl("pid"));
            for (String h : hashes(J.parse(r.f("steps"), "steps"))) {
                Step sp = p.steps.get(h);
                if (sp == null) throw J.notFound("Шаг " + h + " не найден");
                sp.done = false;
                sp.count = 0;
                sp.posts.clear();
            }
            if (!r.f("data").isBlank()) p.data = J.parse(r.f("data"), "data");
            p.suspended = false;
            p.suspendedMap = new JsonObject();
            st.touch(i);
            return J.ok();
        });
        s.on("PUT", "api/v1/inspection/{#id}/process/{#pid}/not/possible", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            Proc p = st.proc(i, r.pl("pid"));
            p.notPossible = true;
            p.notPossibleInfo = r.body();
            st.touch(i);
            return J.ok();
        });
        s.on("PUT", "api/v1/inspection/{#id}/process/{#pid}/yes/possible", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            st.proc(i, r.pl("pid")).notPossible = false;
            st.touch(i);
            return J.ok();
        });
        s.on("PUT", "api/v1/inspection/{#id}/processType/{type}/isCompletedByUser", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            st.processDef(st.service(i.serviceId), r.p("type"));
            i.completedByUser.put(r.p("type"), J.b(r.body(), "isCompletedByUser"));
            st.touch(i);
            return J.ok();
        });
        s.on("POST", "api/v1/inspection/process/{ph}/reset", r -> {
            Object[] ip = st.procByHash(st.auth(r), r.p("ph"));
            for (Step sp : ((Proc) ip[1]).steps.values()) {
                sp.done = false;
                sp.count = 0;
                sp.posts.clear();
            }
            st.touch((Insp) ip[0]);
            return J.ok();
        });
        s.on("GET", "api/v1/inspection/process/{ph}/result", r -> {
            Object[] ip = st.procByHash(st.auth(r), r.p("ph"));
            Proc p = (Proc) ip[1];
            JsonArray out = new JsonArray();
            for (String h : p.order) {
                JsonArray hashes = new JsonArray();
                for (JsonObject post : p.steps.get(h).posts) hashes.add(J.s(post, post.has("photoHash") ? "photoHash" : "videoHash"));
                out.add(J.obj("stepId", h, "title", J.s(st.instruction(st.service(((Insp) ip[0]).serviceId), p.type, h), "title"),
                        "hashes", hashes, "images", mediaFiles(st, p.hash + "/" + h + "/")));
            }
            return J.ok("steps", out);
        });

        // instructions: the next step, a photo or video taken for a step, the end of a multi step, meta
        s.on("GET", "api/v3/inspection/{#id}/process/{ph}/instruction", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            return next(st, i, procIn(i, r.p("ph")));
        });
        s.on("GET", "api/v3/inspection/{#id}/process/{ph}/instruction/{ih}", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            Proc p = procIn(i, r.p("ph"));
            Step sp = step(p, r.p("ih"));
            long min = J.l(st.instruction(st.service(i.serviceId), p.type, sp.hash), "min");
            if (sp.count < min) throw J.fail("BAD_REQUEST", "Нужно ещё снимков: " + (min - sp.count));
            sp.done = true;
            st.touch(i);
            return next(st, i, p);
        });
        s.on("POST", "api/v(?:3|4)/inspection/{#id}/process/{ph}/instruction/{ih}/meta/{#mi}", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            Proc p = procIn(i, r.p("ph"));
            JsonObject m = J.obj("multiIndex", r.p("mi"), "instruction", J.parse(r.f("instruction"), "instruction"), "ghost", J.parse(r.f("ghost"), "ghost"));
            (p.steps.containsKey(r.p("ih")) ? p.steps.get(r.p("ih")).meta : p.steps.values().iterator().next().meta).add(m);
            return J.ok();
        });
        s.on("POST", "api/v(?:4|5)/inspection/{#id}/process/{ph}/instruction/{ih}/{#mi}", r -> taken(st, r, "photoHash"));
        s.on("POST", "api/v(?:4|5)/inspection/{#id}/process/{ph}/instruction/{ih}/{#mi}/{#vi}", r -> taken(st, r, "videoHash"));

        // uploads, in chunks named by the chunk and totalChunks headers
        s.on("POST", "api/v2/inspection/process/{ph}/instruction/{ih}/photo/{#mi}", r -> upload(st, r, "photo", true));
        s.on("POST", "api/v2/inspection/process/{ph}/instruction/{ih}/photo/{kind}/{#mi}", r -> {
            if (!Set.of("panorama", "frontal", "gallery", "scan").contains(r.p("kind"))) throw J.notFound("Неизвестный вид фото " + r.p("kind"));
            return upload(st, r, r.p("kind"), true);
        });
        s.on("POST", "api/v1/inspection/process/{ph}/instruction/{ih}/{#mi}/video/{#vi}", r -> upload(st, r, "video/" + r.p("vi"), false));
        s.on("POST", "api/v1/inspection/{#id}/process/{ph}/instruction/{ih}/{#mi}/video/{#vi}", r -> {
            st.insp(st.auth(r), r.pl("id"));
            return upload(st, r, "video/" + r.p("vi"), true);
        });
        s.on("POST", "api/v(?:2|3)/inspection/process/{ph}/instruction/{ih}/{#mi}/video/{#vi}/meta", r -> {
            User u = st.auth(r);
            st.events.add(J.obj("type", "backgroundVideoMeta", "user", u.id, "process", r.p("ph"), "instruction", r.p("ih"),
                    "multiIndex", r.p("mi"), "videoIndex", r.p("vi"), "video", J.parse(r.f("video"), "video"), "ghost", J.parse(r.f("ghost"), "ghost")));
            return J.ok();
        });
        s.on("POST", "api/v(?:2|3)/inspection/{#id}/process/{ph}/instruction/{ih}/{#mi}/video/{#vi}/meta", r -> {
            Insp i = st.insp(st.auth(r), r.pl("id"));
            step(procIn(i, r.p("ph")), r.p("ih")).meta.add(J.obj("videoIndex", r.p("vi"), "video", J.parse(r.f("video"), "video")));
            return J.ok();
        });
    }

    // ---- creating and describing inspections

    static Insp create(Store st, User u, long serviceId, long companyId, String uuid, String offlineMoment) {
        JsonObject svc = st.service(serviceId);
        st.company(companyId);
        boolean served = false;
        for (JsonElement c : J.a(svc.get("companies"))) served |= c.getAsLong() == companyId;
        if (!served) throw J.fail("BAD_REQUEST", "Компания не оказывает эту услугу", "companyId", "Компания не оказывает эту услугу");
        for (Insp i : st.inspections.values()) if (!uuid.isEmpty() && uuid.equals(i.uuid) && i.userId == u.id) return i;
        Insp i = new Insp();
        i.id = st.id();
        i.userId = u.id;
        i.serviceId = serviceId;
        i.companyId = companyId;
        i.uuid = uuid.isEmpty() ? UUID.randomUUID().toString() : uuid;
        i.date = i.statusDate = Store.now();
        i.offlineMoment = offlineMoment;
        st.inspections.put(i.id, i);
        st.touch(i);
        return i;
    }

    static String objectName(Store st, Insp i) {
        String n = Store.formula(J.s(J.o(st.service(i.serviceId).get("service")), "objectNameFormula"), i.form);
        if (n.isEmpty()) n = J.s(i.object, "name");
        return n.isEmpty() ? "Осмотр №" + i.id : n;
    }

    static String serviceName(Store st, Insp i) {
        JsonObject m = J.o(st.service(i.serviceId).get("service"));
        String n = Store.formula(J.s(m, "serviceNameFormula"), i.form);
        return n.isEmpty() ? J.s(m, "name") : n;
    }

    /** URL of the main photo (or the first photo) stored for the inspection, else null. */
    static String image(Store st, Insp i) {
        String first = null;
        for (Proc p : i.procs)
            for (Upload up : st.uploadsOf(p.hash)) {
                if (!up.key.endsWith("/photo")) continue;
                if (first == null) first = st.uploadUrl(up);
                if (J.b(st.instruction(st.service(i.serviceId), p.type, up.key.split("/")[1]), "isMainPhoto")) return st.uploadUrl(up);
            }
        return first;
    }

    static JsonArray banners(JsonObject svc, Insp i) {
        JsonArray out = new JsonArray();
        for (JsonElement b : J.a(svc.get("banners")))
            if (J.a(b.getAsJsonObject().get("statuses")).contains(J.el(i.status))) out.add(b);
        return out;
    }

    static JsonObject item(Store st, User u, Insp i) {
        JsonObject svc = st.service(i.serviceId);
        return withMulti(st, i, J.obj("id", i.id, "objectName", objectName(st, i), "serviceName", serviceName(st, i), "date", i.date, "image", image(st, i),
                "status", st.statusModel(i.status, i.statusDate), "logoIcon", st.company(i.companyId).get("logoIcon"), "hash", J.s(svc, "hash"),
                "service", st.serviceModel(svc, u), "deadline", "", "notPossible", i.notPossible, "banners", banners(svc, i),
                "isStarted", !i.procs.isEmpty(), "insureType", svc.get("insureType")));
    }

    /**
     * Whether the inspection passes the list filter (FilterRequest: auto brandId/modelId/startYear,
     * statusIds, period start/end, owner's fio); a part left empty passes all. Brand and model match
     * the car the inspection was created with, or its form's brand/model text; the owner matches the
     * form's fio or the insured's owner (the insured when no other owner is given).
     */
    static boolean passes(Store st, Insp i, JsonObject filter) {
        JsonObject auto = J.o(filter.get("auto")), period = J.o(filter.get("period")), car = J.o(J.o(i.object).get("car"));
        JsonObject brand = J.o(J.o(st.data.get("cars")).get(J.s(auto, "brandId")));
        long brandId = J.l(auto, "brandId"), modelId = J.l(auto, "modelId"), year = J.l(auto, "startYear");
        if (brandId != 0 && J.l(car, "brandId") != brandId && !same(formText(i, "brand"), J.s(brand, "name"))) return false;
        if (modelId != 0 && J.l(car, "modelId") != modelId
                && !same(formText(i, "model"), J.s(J.o(J.o(brand.get("models")).get(String.valueOf(modelId))), "name"))) return false;
        if (year != 0 && J.l(car, "year") != year) return false;
        JsonArray statusIds = J.a(filter.get("statusIds"));
        boolean statusPasses = statusIds.size() == 0;
        for (JsonElement e : statusIds) statusPasses |= e.getAsLong() == J.l(st.statusDef(i.status), "id");
        if (!statusPasses) return false;
        String day = i.date.substring(0, 10);
        if (!J.s(period, "start").isEmpty() && day.compareTo(day(J.s(period, "start"))) < 0) return false;
        if (!J.s(period, "end").isEmpty() && day.compareTo(day(J.s(period, "end"))) > 0) return false;
        String fio = J.s(filter, "fio").trim().toLowerCase();
        JsonObject insured = J.o(i.insured), owner = J.o(insured.get(insured.has("owner") && !insured.get("owner").isJsonNull() ? "owner" : "insured"));
        String ownerNames = formText(i, "fio") + " " + J.s(owner, "lastName") + " " + J.s(owner, "firstName") + " " + J.s(owner, "middleName");
        return fio.isEmpty() || ownerNames.toLowerCase().contains(fio);
    }

    private static boolean same(String a, String b) {
        return !a.isEmpty() && a.equalsIgnoreCase(b);
    }

    /** The text of the inspection's form field with this id (in whichever group), "" without one. */
    private static String formText(Insp i, String fieldId) {
        for (Map<String, JsonElement> group : i.form.values())
            if (group.containsKey(fieldId)) return Store.valueText(group.get(fieldId));
        return "";
    }

    /** "yyyy-MM-dd" of a date the app sends as "y-M-d H:m:s" (its date picker leaves out leading zeros). */
    private static String day(String date) {
        String[] p = date.trim().split("[- ]");
        return String.format("%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    /** Adds "multi" to an inspection's item/detail when it is part of a multi-inspection (has a parent or nested ones). */
    static JsonObject withMulti(Store st, Insp i, JsonObject o) {
        JsonArray children = children(st, i.id);
        if (i.parentId == 0 && children.isEmpty()) return o;
        Insp root = i;
        while (root.parentId != 0) root = st.inspections.get(root.parentId);
        java.util.List<Insp> all = new java.util.ArrayList<>(), own = new java.util.ArrayList<>();
        descendants(st, root.id, all);
        descendants(st, i.id, own);
        JsonArray nestedIds = new JsonArray();
        for (Insp d : own) nestedIds.add(d.id);
        int ord = 0;
        for (Insp x : st.inspections.values()) if (x.parentId == i.parentId && x.id <= i.id) ord++;
        o.add("multi", J.obj("relation", i.parentId == 0 ? "root" : "nested", "rootId", root.id, "parentId", i.parentId, "ord", ord,
                "totalCount", all.size(), "doneCount", all.stream().filter(d -> multiDone(st, d)).count(), "isDone", multiDone(st, i),
                "nestedIds", nestedIds, "children", children));
        return o;
    }

    /** Nested inspections of this one as the app's tree reads them: id, ord, children. */
    static JsonArray children(Store st, long id) {
        JsonArray out = new JsonArray();
        int ord = 0;
        for (Insp x : st.inspections.values())
            if (x.parentId == id && !x.archived) out.add(J.obj("id", x.id, "ord", ++ord, "children", children(st, x.id)));
        return out;
    }

    static void descendants(Store st, long id, java.util.List<Insp> out) {
        for (Insp x : st.inspections.values()) if (x.parentId == id && !x.archived) { out.add(x); descendants(st, x.id, out); }
    }

    /** Whether the inspection's status counts as done in a multi-inspection (its service's statusList "isMultiDone"). */
    static boolean multiDone(Store st, Insp i) {
        for (JsonElement e : J.a(st.service(i.serviceId).get("statusList")))
            if (i.status.equals(J.s(e.getAsJsonObject(), "alias"))) return J.b(e.getAsJsonObject(), "isMultiDone");
        return false;
    }

    /** Name of the first shown process not done yet, or null when the inspection can go to review. */
    static String unready(Store st, Insp i) {
        for (JsonElement d : J.a(st.service(i.serviceId).get("processes")))
            if (!J.b(d.getAsJsonObject(), "isHidden") && !st.ready(i, J.s(d.getAsJsonObject(), "processType"))) return J.s(d.getAsJsonObject(), "name");
        return null;
    }

    static JsonObject process(Store st, Insp i, JsonObject def) {
        JsonObject p = def.deepCopy();
        String type = J.s(def, "processType");
        p.addProperty("isReady", st.ready(i, type));
        p.addProperty("isCompletedByUser", Boolean.TRUE.equals(i.completedByUser.get(type)));
        return p;
    }

    static JsonObject dynamic(Store st, User u, long id) {
        Insp i = st.insp(u, id);
        JsonObject svc = st.service(i.serviceId), procs = new JsonObject();
        for (JsonElement d : J.a(svc.get("processes"))) procs.add(J.s(d.getAsJsonObject(), "processType"), process(st, i, d.getAsJsonObject()));
        JsonArray files = new JsonArray(), statusList = J.a(svc.get("statusList")).deepCopy();
        for (Proc p : i.procs) {
            JsonObject def = st.processDef(svc, p.type);
            // A run stays required (still to be done) until each of its steps is done, and needs a
            // retake while one of its steps does.
            boolean retake = p.steps.values().stream().anyMatch(sp -> sp.retake != null);
            files.add(J.obj("id", p.id, "uuid", p.uuid, "processHash", p.hash, "processType", p.type, "name", J.s(def, "name"), "needRetake", retake,
                    "files", mediaFiles(st, p.hash + "/"), "referenceFiles", new JsonArray(), "formData", Store.forms(J.a(def.get("forms")), p.form),
                    "steps", steps(st, i, p), "isRequired", !p.order.stream().allMatch(h -> p.steps.get(h).done), "firstTry", !p.tried, "formApprovals", new JsonArray(),
                    "notPossible", p.notPossible, "notPossibleComment", J.s(p.notPossibleInfo, "comment"), "suspended", p.suspendedMap));
        }
        for (JsonElement e : statusList) {
            boolean current = i.status.equals(J.s(e.getAsJsonObject(), "alias"));
            e.getAsJsonObject().addProperty("isCurrent", current);
            if (current) e.getAsJsonObject().addProperty("datetime", i.statusDate);
        }
        java.util.List<String> f = st.features(i);
        String name = objectName(st, i);
        return withMulti(st, i, J.obj("id", i.id, "objectName", name, "serviceName", serviceName(st, i), "allowEdit", f.contains("editForm"),
                "allowShare", f.contains("share"), "allowArchive", f.contains("archive"), "date", i.date, "image", image(st, i),
                "extraButtons", J.a(svc.get("extraButtons")), "status", st.statusModel(i.status, i.statusDate),
                "insureObject", J.obj("id", i.id, "name", name, "auto", J.o(i.object).get("auto")), "insureType", svc.get("insureType"),
                "processes", procs, "processFiles", files, "formData", Store.forms(J.a(svc.get("forms")), i.form),
                "service", st.serviceModel(svc, u), "support", st.company(i.companyId).get("support"), "deadline", "",
                "offlineMoment", i.offlineMoment, "uuid", i.uuid, "features", f, "statusList", statusList, "formApprovals", pendingApprovals(svc, i),
                "banners", banners(svc, i), "isStarted", !i.procs.isEmpty(), "makeAgreementData", makeAgreement(st, i), "rateUs", rateUs(st, i),
                "stoppedPayingAlert", i.stoppedPaying));
    }

    /** The rate-us prompt (data.json "rateUs"): offered once the agreement is signed (status "contract"), when the app has the rateUs feature. */
    static JsonElement rateUs(Store st, Insp i) {
        boolean on = J.a(st.data.get("features")).contains(new com.google.gson.JsonPrimitive("rateUs"));
        return on && "contract".equals(i.status) ? st.data.get("rateUs") : null;
    }

    /** The texts of the client's agreement screens (data.json "makeAgreement") with this inspection's agreement file. */
    static JsonObject makeAgreement(Store st, Insp i) {
        JsonObject m = st.data.getAsJsonObject("makeAgreement").deepCopy();
        m.getAsJsonObject("file").addProperty("text", "Соглашение по осмотру №" + i.id);
        m.getAsJsonObject("file").addProperty("url", st.base + "files/agreement-" + i.id);
        return m;
    }

    /** The service's form approvals (data.json "formApprovals") on fields this inspection has filled, not yet committed. */
    static JsonArray pendingApprovals(JsonObject svc, Insp i) {
        JsonArray out = new JsonArray();
        for (JsonElement a : J.a(svc.get("formApprovals"))) {
            JsonObject o = a.getAsJsonObject();
            if (!i.approvals.containsKey(J.l(o, "id")) && i.form.getOrDefault(J.s(o, "groupId"), java.util.Map.of()).containsKey(J.s(o, "fieldId"))) out.add(o);
        }
        return out;
    }

    static JsonArray mediaFiles(Store st, String keyPrefix) {
        JsonArray out = new JsonArray();
        for (Upload up : st.uploads.values()) {
            if (up.bytes == null || !up.key.startsWith(keyPrefix)) continue;
            String[] k = up.key.split("/");
            out.add(J.obj("stepType", k[3].startsWith("video") ? "video" : up.name.toLowerCase().endsWith(".pdf") ? "file" : "photo",
                    "url", st.uploadUrl(up), "hiResUrl", st.uploadUrl(up), "stepHash", k[1], "panorama", "panorama".equals(k[3]) ? "cyl360" : null,
                    "id", up.id, "name", up.name, "size", up.bytes.length, "multiIndex", Integer.parseInt(k[2]), "kind", k[3]));
        }
        return out;
    }

    // ---- processes and steps

    static Set<String> hashes(JsonElement e) {
        Set<String> out = new LinkedHashSet<>();
        if (e.isJsonObject()) for (var v : e.getAsJsonObject().entrySet()) if (v.getValue().isJsonArray()) e = v.getValue();
        for (JsonElement h : J.a(e)) out.add(h.getAsString());
        return out;
    }

    static JsonObject start(Store st, StubServer.Req r) {
        Insp i = st.insp(st.auth(r), r.pl("id"));
        st.need(i, "createProcess");
        JsonObject svc = st.service(i.serviceId);
        st.processDef(svc, r.p("type"));
        JsonElement data = J.parse(r.f("data"), "data");
        long old = J.l(J.o(data), "oldProcessId");
        if (old > 0) i.procs.removeIf(x -> x.id == old);
        Set<String> wanted = hashes(J.parse(r.f("steps"), "steps"));
        Proc p = new Proc();
        p.id = st.id();
        p.hash = "p" + p.id + "-" + Long.toHexString(st.random.nextLong() & Long.MAX_VALUE);
        p.uuid = J.s(J.o(data), "uuid").isEmpty() ? UUID.randomUUID().toString() : J.s(J.o(data), "uuid");
        p.type = r.p("type");
        p.data = data;
        for (JsonElement e : J.a(J.o(svc.get("steps")).get(p.type))) {
            String h = J.s(e.getAsJsonObject(), "hash");
            if (!wanted.isEmpty() && !wanted.contains(h)) continue;
            Step sp = new Step();
            sp.hash = h;
            p.order.add(h);
            p.steps.put(h, sp);
        }
        if (p.order.isEmpty()) throw J.fail("BAD_REQUEST", "Нет шагов для процесса", "steps", "Нет таких шагов");
        Store.putValues(p.form, J.o(data).get("fields"));
        i.procs.add(p);
        st.setStatus(i, "draft".equals(i.status) ? "inProgress" : i.status);
        return J.ok("id", p.id, "hash", p.hash, "countSteps", p.order.size());
    }

    static Proc procIn(Insp i, String hash) {
        return i.procs.stream().filter(p -> p.hash.equals(hash) || p.uuid.equals(hash)).findFirst()
                .orElseThrow(() -> J.notFound("Процесс " + hash + " не найден"));
    }

    static Step step(Proc p, String hash) {
        Step sp = p.steps.get(hash);
        if (sp == null) throw J.notFound("Шаг " + hash + " не найден");
        return sp;
    }

    static JsonArray steps(Store st, Insp i, Proc p) {
        JsonArray out = new JsonArray();
        JsonObject svc = st.service(i.serviceId);
        for (String h : p.order) {
            Step sp = p.steps.get(h);
            JsonObject d = st.instruction(svc, p.type, h);
            out.add(J.obj("hash", h, "isRequired", !sp.done, "text", J.s(d, "text"), "retakeMessage", sp.retake == null ? "" : sp.retake, "needRetake", sp.retake != null,
                    "isHidden", J.b(d, "isHidden"), "currentMultiIndex", sp.count, "title", J.s(d, "title"), "done", sp.done,
                    "suspended", p.suspendedMap.has(h), "files", mediaFiles(st, p.hash + "/" + h + "/")));
        }
        return out;
    }

    /** The first step not done yet as InstructionResponse; none when the process is through. */
    static JsonObject next(Store st, Insp i, Proc p) {
        for (String h : p.order)
            if (!p.steps.get(h).done) {
                JsonObject d = st.instruction(st.service(i.serviceId), p.type, h).deepCopy();
                d.addProperty("selectedIndex", p.steps.get(h).count);
                return J.ok("instruction", d);
            }
        return J.ok();
    }

    /**
     * A photo (photoHash) or video (videoHash) taken for a step: counted (it ends the run's first try
     * and the step's retake request), and the next instruction answered.
     */
    static JsonObject taken(Store st, StubServer.Req r, String hashKey) {
        Insp i = st.insp(st.auth(r), r.pl("id"));
        Proc p = procIn(i, r.p("ph"));
        Step sp = step(p, r.p("ih"));
        JsonObject post = J.o(J.parse(r.f("instruction"), "instruction")), d = st.instruction(st.service(i.serviceId), p.type, sp.hash);
        if (!post.has(hashKey) && post.has("fileHash")) post.add(hashKey, post.get("fileHash")); // the app's InstructionPost names it fileHash
        if (J.s(post, hashKey).isEmpty()) throw J.fail("BAD_REQUEST", "Нет " + hashKey, "instruction", "Нет " + hashKey);
        int mi = Integer.parseInt(r.p("mi"));
        post.addProperty("multiIndex", mi);
        if (!r.f("ghost").isBlank()) post.add("ghost", J.parse(r.f("ghost"), "ghost"));
        sp.posts.add(post);
        sp.retake = null;
        p.tried = true;
        sp.count = Math.max(sp.count, mi + 1);
        if (!J.b(d, "isMulti") || J.l(d, "max") > 0 && sp.count >= J.l(d, "max")) sp.done = true;
        st.touch(i);
        return next(st, i, p);
    }

    static JsonObject upload(Store st, StubServer.Req r, String kind, boolean check) {
        User u = st.auth(r);
        if (check) st.touch((Insp) st.procByHash(u, r.p("ph"))[0]);
        return chunk(st, r, r.p("ph") + "/" + r.p("ih") + "/" + r.p("mi") + "/" + kind);
    }

    /** Stores one chunk of the file under key; the file is joined once all chunks are there. */
    static JsonObject chunk(Store st, StubServer.Req r, String key) {
        int n = r.hi("chunk", 0), total = r.hi("totalChunks", 1);
        if (total < 1 || n < 0 || n >= total) throw J.fail("BAD_REQUEST", "Неверный номер части", "chunk", "Неверный номер части");
        StubServer.Part f = r.file();
        Upload up = st.uploads.get(key);
        if (up == null || up.total != total || up.bytes != null && n == 0) {
            up = new Upload();
            up.id = "f" + st.id();
            up.key = key;
            up.total = total;
            st.uploads.put(key, up);
        }
        up.name = f.filename() != null ? f.filename() : f.name();
        up.chunks.put(n, f.bytes());
        if (up.chunks.size() == total) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            up.chunks.values().forEach(all::writeBytes);
            up.bytes = all.toByteArray();
            up.chunks.clear();
            System.out.println("Stored " + key + " as " + up.id + " (" + up.bytes.length + " bytes)");
        }
        return J.ok();
    }

    static JsonObject services(Store st, User u) {
        JsonArray list = new JsonArray();
        for (JsonObject svc : st.services) {
            JsonObject c = svc.deepCopy();
            c.remove("insureTypeId");
            c.add("service", st.serviceModel(svc, u));
            c.add("transferWeight", progress(0, 0, 0));
            list.add(c);
        }
        long files = 0, bytes = 0, meta = 0;
        for (Insp i : st.inspections.values()) {
            if (i.userId != u.id) continue;
            for (Proc p : i.procs) {
                for (Upload up : st.uploadsOf(p.hash)) { files++; bytes += up.bytes.length; }
                for (Step sp : p.steps.values()) meta += sp.posts.size() + sp.meta.size();
            }
        }
        return J.ok("data", J.obj("hasMore", false, "fullProgress", progress(meta, files, bytes), "restWeight", progress(0, 0, 0),
                "transferWeight", progress(0, 0, 0), "lastStamp", Integer.toHexString(list.toString().hashCode()),
                "deprecatedIds", new JsonArray(), "lastUpdated", System.currentTimeMillis() / 1000, "insureServicesOffline", list,
                "changed", true, "statuses", st.data.get("statuses")));
    }

    static JsonObject progress(long meta, long files, long bytes) {
        return J.obj("metaCount", meta, "metaMb", 0f, "filesCount", files, "filesMb", bytes / 1048576f);
    }
}
