/*
 * Routes of the local server (see LocalServer) for the CRM: permissions, customers and their
 * stages, records, the customer sea, claims, escape applications and approvals, teams, attendance
 * and field work, and the customer pages' own routes. Each one works on the Store.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static localserver.LocalServer.fail;
import static localserver.LocalServer.route;
import static localserver.UserRoutes.baseUser;
import static localserver.UserRoutes.businessOf;
import static localserver.UserRoutes.currentEmployee;
import static localserver.UserRoutes.db;
import static localserver.UserRoutes.employeeOf;
import static localserver.UserRoutes.ids;
import static localserver.UserRoutes.lng;
import static localserver.UserRoutes.num;
import static localserver.UserRoutes.objects;
import static localserver.UserRoutes.str;
import static localserver.UserRoutes.user;

/**
 * Serves the local server's CRM routes. register() runs one helper per section, and each helper
 * only hands handlers to route(). Each handler reads the request r, checks the caller's business
 * and role, then reads or changes the Store returned by db(). Customers are JSON objects whose
 * underscore keys (_owner, _department, _team, _escaped, _claims, _violations) hold server state.
 * An _owner of 0 puts a customer in the sea, and _escaped takes it out of both the own list and
 * the sea. Checks stop a handler by throwing what fail() returns, and most changes add a history
 * entry through record().
 */
final class CrmRoutes {
    /** The progress a customer page records, and the status it completes. */
    private static final String[][] PROGRESS = {
            {"house-survey", "measure_status"}, {"design", "design_status"},
            {"contract", "contract_status"}, {"acceptance", "construct_status"}};

    private CrmRoutes() {
    }

    /**
     * Every helper below only calls route() or punch(), so nothing here reads or changes the Store
     * until a request is handled.
     */
    static void register() {
        permissions();
        customers();
        sea();
        approvals();
        teams();
        attendance();
        files();
    }

    // ============================== roles and permissions ==============================

    static JsonObject employee(LocalServer.Req r) {
        // currentEmployee gives null for a caller outside any business. Every route that needs
        // employee(), isAdmin(), paths() or allow() therefore fails the same way for such a
        // caller.
        JsonObject e = currentEmployee(r.user);
        if (e == null) {
            throw fail("您还未加入企业");
        }
        return e;
    }

    static boolean isAdmin(LocalServer.Req r) {
        // Only the exact role text admin counts; any other _role value, staff included, is not an
        // admin here.
        return "admin".equals(str(employee(r), "_role"));
    }

    /** The functions of the caller's role, as paths. */
    static List<String> paths(LocalServer.Req r) {
        List<String> out = new ArrayList<>();
        // The role's functions are stored under roles in the Store root, keyed by role name. A
        // _role with no list there makes getAsJsonArray return null and the loop throw, so each
        // role in use needs an entry.
        for (JsonElement e : db().root.getAsJsonObject("roles").getAsJsonArray(str(employee(r), "_role"))) {
            out.add(e.getAsString());
        }
        return out;
    }

    static void allow(LocalServer.Req r, String path) {
        // The match is by exact path text, such as /m/customer/delete. paths() is rebuilt on every
        // call, so a role changed in the Store takes effect on the next request.
        if (!paths(r).contains(path)) {
            throw fail("没有权限进行此操作");
        }
    }

    private static void permissions() {
        // Gives the role's function tree and the counters shown with it: visible customers, the
        // sea, approvals whose turn is the caller's (tab 1), escaped customers, and one count per
        // stage name.
        route("authority/role_user/get", r -> {
            List<String> paths = paths(r);
            JsonObject out = new JsonObject();
            out.add("role_tree", tree(paths, 0));
            JsonObject counts = new JsonObject();
            counts.addProperty("customer", visibleCustomers(r).size());
            counts.addProperty("sea", seaCustomers(r).size());
            counts.addProperty("approval", approvalsOf(r, 1).size());
            counts.addProperty("escape", escaped(r).size());
            for (JsonElement s : db().list("stages")) {
                counts.addProperty(s.getAsString(), customersInStage(r, s.getAsString()).size());
            }
            out.add("counts", counts);
            return out;
        });
        // Tells the customer page who may act on this customer: its creator, owner and department
        // ids, the department's manager, whether the caller is an admin, and whether an approval
        // is still open.
        route("crm/customer/query/business/data", r -> {
            JsonObject c = customer(r, r.lng("customer_id"));
            JsonObject out = new JsonObject();
            out.addProperty("creator_id", lng(c, "_creator"));
            out.addProperty("owner_id", lng(c, "_owner"));
            out.addProperty("depart_id", lng(c, "_department"));
            // The ternary binds after the &&, so hasdata is 0 only when both lists are empty. A
            // customer with one record and no application gives 1.
            out.addProperty("hasdata", db().all("records", "customer_id", lng(c, "id")).isEmpty()
                    && db().all("applications", "customer_id", lng(c, "id")).isEmpty() ? 0 : 1);
            out.addProperty("is_approving", pendingApproval(c) != null ? 1 : 0);
            JsonObject d = db().find("departments", "id", lng(c, "_department"));
            // A customer whose department no longer exists reports manager id 0.
            out.addProperty("dept_manager_id", d == null ? 0 : lng(d, "_manager"));
            out.addProperty("is_admin", isAdmin(r) ? 1 : 0);
            return out;
        });
    }

    /**
     * Builds the tree from parentId 0 down. A function appears only when its func_path is among
     * the role's paths, and its children go under func_childs. Once a parent is left out, the
     * recursion never reaches its children, so they drop out too even if allowed.
     */
    private static JsonArray tree(List<String> paths, long parent) {
        JsonArray out = new JsonArray();
        for (JsonObject f : db().all("functions", "parentId", parent)) {
            if (paths.contains(str(f, "func_path"))) {
                JsonObject node = Store.copy(f);
                node.add("func_childs", tree(paths, lng(f, "id")));
                out.add(node);
            }
        }
        return out;
    }

    // ============================== customers, stages, records ==============================

    /** The caller's customers: his own, those of his team, all of his business for an admin. */
    static List<JsonObject> visibleCustomers(LocalServer.Req r) {
        // Keeps customers of the caller's business that have an owner and are not escaped. An
        // admin sees all of them. Anyone else sees those they own, are a team member of, or whose
        // department they manage.
        long business = businessOf(r);
        boolean admin = isAdmin(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db().all("customers", "business_id", business)) {
            if (lng(c, "_owner") > 0 && !c.has("_escaped")
                    && (admin || lng(c, "_owner") == r.uid() || inTeam(c, r.uid()) || managerOf(c, r.uid()))) {
                out.add(c);
            }
        }
        // Newest first by id. The list routes page through this order with after() and a last-seen
        // id.
        out.sort((a, b) -> Long.compare(lng(b, "id"), lng(a, "id")));
        return out;
    }

    static boolean managerOf(JsonObject c, long uid) {
        // The manager is the _manager of the customer's _department. A customer whose department
        // was removed has no manager, so this is false.
        JsonObject d = db().find("departments", "id", lng(c, "_department"));
        return d != null && lng(d, "_manager") == uid;
    }

    /** A customer the caller may see. */
    static JsonObject customer(LocalServer.Req r, long id) {
        JsonObject c = db().need("customers", "id", id, "客户");
        boolean sea = lng(c, "_owner") == 0;
        // Another business's customer fails with the same message as one the caller may not see.
        // Sea customers (owner 0) and escaped ones of the caller's business skip the visibility
        // check, so any employee can open them.
        if (lng(c, "business_id") != businessOf(r) || (!sea && !c.has("_escaped") && !visibleCustomers(r).contains(c))) {
            throw fail("客户不存在");
        }
        return c;
    }

    /** A customer the caller may change: the owner, the department manager or an admin. */
    static JsonObject ownCustomer(LocalServer.Req r, long id) {
        JsonObject c = customer(r, id);
        // Runs after customer(), so the caller must first be able to see the customer. Then only
        // its owner, the manager of its department or an admin passes.
        if (lng(c, "_owner") != r.uid() && !managerOf(c, r.uid()) && !isAdmin(r)) {
            throw fail("只有客户负责人可以进行此操作");
        }
        return c;
    }

    static JsonObject customerOut(JsonObject c) {
        JsonObject out = Store.copy(c);
        // activated: 1 when the customer's phone belongs to a user of the app, else 0.
        out.addProperty("activated", 0);
        // uid links the customer to an app user with the same phone; crm/customer/save sets it, 0
        // when no user has that phone.
        if (lng(c, "uid") > 0) {
            JsonObject u = baseUser(lng(c, "uid"));
            out.add("hxuser", u.get("hxuser"));
            out.add("logo", u.get("logo"));
            // activated is replaced only when the linked user carries the key; otherwise it stays
            // 0.
            if (u.has("activated")) {
                out.add("activated", u.get("activated"));
            }
        }
        // An empty owner name covers sea customers (owner 0) and owners no longer among the users.
        JsonObject owner = db().find("users", "uid", lng(c, "_owner"));
        out.addProperty("owner_name", owner == null ? "" : str(owner, "name"));
        return out;
    }

    private static JsonObject customerOut(LocalServer.Req r, JsonObject c) {
        // concerned_type is 1 when the customer id is in the caller's own _concerned list, which
        // crm/customer/concerned keeps.
        JsonObject out = customerOut(c);
        out.addProperty("concerned_type", Store.contains(ids(r.user, "_concerned"), lng(c, "id")) ? 1 : 0);
        return out;
    }

    private static JsonArray customersOut(LocalServer.Req r, List<? extends JsonElement> list) {
        JsonArray out = new JsonArray();
        for (JsonElement c : list) {
            out.add(customerOut(r, c.getAsJsonObject()));
        }
        return out;
    }

    private static List<JsonObject> customersInStage(LocalServer.Req r, String stage) {
        List<JsonObject> out = new ArrayList<>();
        // Filters visibleCustomers by exact stage name, so the result keeps its rules and its
        // newest-first order.
        for (JsonObject c : visibleCustomers(r)) {
            if (str(c, "stage").equals(stage)) {
                out.add(c);
            }
        }
        return out;
    }

    /** The stages with the number of the caller's customers in each, as CustomerStatus. */
    static JsonArray stageCounts(LocalServer.Req r) {
        // type 0 and status -1 are the same for every entry; only name and num vary. Each stage
        // walks the visible customers again through customersInStage.
        JsonArray out = new JsonArray();
        for (JsonElement s : db().list("stages")) {
            JsonObject status = new JsonObject();
            status.addProperty("name", s.getAsString());
            status.addProperty("type", 0);
            status.addProperty("status", -1);
            status.addProperty("num", customersInStage(r, s.getAsString()).size());
            out.add(status);
        }
        return out;
    }

    /**
     * Appends one history entry with the next free record id. In this file, type 1 is a note a
     * user writes (detail/logs) and type 2 an action the server logs on a change.
     */
    static void record(JsonObject c, long uid, int type, String content) {
        JsonObject record = new JsonObject();
        record.addProperty("id", db().nextId("records", "id"));
        record.addProperty("customer_id", lng(c, "id"));
        record.addProperty("uid", uid);
        record.addProperty("type", type);
        record.addProperty("content", content);
        // Epoch milliseconds, unlike the Store.now() texts used for create and claim times.
        record.addProperty("timestamp", System.currentTimeMillis());
        db().list("records").add(record);
    }

    private static void customers() {
        // The stages as stored; crm/customer/save gives a new customer the first one.
        route("crm/customer/stage/list", r -> db().list("stages"));
        route("crm/customer/stages", r -> stageCounts(r));
        // With stage, only that stage's customers; without it, every visible one. Either way each
        // carries concerned_type.
        route("msg/contract/customers", r -> customersOut(r, r.has("stage") ? customersInStage(r, r.str("stage")) : visibleCustomers(r)));
        // My customers, filtered by text and by progress and stage, 20 after pre_customer_id.
        route("crm/customer/query/list", r -> {
            // The text query comes under address and is matched against name, address and phone;
            // an empty text matches all.
            String q = r.str("address").trim();
            JsonArray stages = r.arr("stages");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : visibleCustomers(r)) {
                boolean match = q.isEmpty() || str(c, "name").contains(q) || str(c, "address").contains(q) || str(c, "phone").contains(q);
                // A status that is sent must match exactly. -1, also the value when the key is
                // missing, means no filter, so measure_status=1 keeps only customers whose
                // measure_status is 1.
                for (String key : new String[]{"measure_status", "design_status", "contract_status", "construct_status"}) {
                    match &= r.num(key, -1) == -1 || num(c, key) == r.num(key, -1);
                }
                // An empty stages array means any stage; otherwise the customer's stage must equal
                // one of the names sent.
                boolean inStage = stages.size() == 0;
                for (JsonElement s : stages) {
                    inStage |= s.getAsString().equals(str(c, "stage"));
                }
                if (match && inStage) {
                    found.add(c);
                }
            }
            JsonObject out = new JsonObject();
            int size = r.num("size", 20);
            // Page count by ceiling division: 45 matches with size 20 give (45+19)/20 = 3. A size
            // of 0 or less counts as one page.
            out.addProperty("pagecount", size <= 0 ? 1 : (found.size() + size - 1) / size);
            // Paging goes by the last id seen, not a page number: pre_customer_id 0 starts at the
            // newest match, and the app sends the last id of a page to get the next.
            out.add("list", customersOut(r, after(found, r.lng("pre_customer_id"), size)));
            return out;
        });
        // The customers of one progress step (or stage): status 0 pending, 1 done, other all.
        route("crm/customer/list/stage", r -> {
            String stage = r.str("stage");
            String key = null;
            // Maps the four progress step names to their status keys. Any other stage text leaves
            // key null, and the stage name itself is then matched.
            for (String[] p : new String[][]{{"量房", "measure_status"}, {"设计", "design_status"}, {"合同", "contract_status"}, {"施工", "construct_status"}}) {
                key = p[0].equals(stage) ? p[1] : key;
            }
            String q = r.str("query").trim();
            List<JsonObject> all = new ArrayList<>();
            JsonArray start = new JsonArray();
            JsonArray noStart = new JsonArray();
            for (JsonObject c : visibleCustomers(r)) {
                // With a key, a customer is in the step when its status is 0 or more, so a
                // construct_status of -1 (construction not started) is out. Without a key, done is
                // 1 for every customer of the stage.
                boolean inStage = key != null ? num(c, key) >= 0 : str(c, "stage").equals(stage);
                int done = key != null ? num(c, key) : 1;
                // status defaults to 2, and any value above 1 takes every customer of the step; 0
                // takes only pending ones and 1 only done ones.
                if (inStage && (q.isEmpty() || str(c, "name").contains(q) || str(c, "address").contains(q))
                        && (r.num("status", 2) > 1 || done == r.num("status", 2))) {
                    all.add(c);
                    (done == 1 ? start : noStart).add(customerOut(r, c));
                }
            }
            JsonObject out = new JsonObject();
            // size defaults to 0 here, so after() returns every match after id. total_num, start
            // and nostart always cover all matches, not just the page.
            out.add("customers", customersOut(r, after(all, r.lng("id"), r.num("size", 0))));
            out.addProperty("total_num", all.size());
            // start holds the customers whose status is 1, nostart the others; both are built from
            // the same matches as customers.
            out.add("start", start);
            out.add("nostart", noStart);
            return out;
        });
        route("crm/customer/stage/update", r -> {
            JsonObject c = ownCustomer(r, r.lng("customer_id"));
            String stage = r.need("stage", "阶段");
            boolean known = false;
            // Only a name already in the stages list is accepted; the answer is the new stage
            // name, and a type 2 record notes the change.
            for (JsonElement s : db().list("stages")) {
                known |= s.getAsString().equals(stage);
            }
            if (!known) {
                throw fail("阶段不存在");
            }
            c.addProperty("stage", stage);
            record(c, r.uid(), 2, str(r.user, "name") + "将客户阶段改为" + stage);
            r.msg = "修改成功";
            return stage;
        });
        route("crm/customer/concerned", r -> {
            JsonObject c = customer(r, r.lng("customer_id"));
            JsonArray concerned = ids(r.user, "_concerned");
            // The id is removed first so following twice keeps a single entry. type 1 adds it
            // back; any other type only unfollows.
            Store.removeValue(concerned, lng(c, "id"));
            if (r.num("type", 0) == 1) {
                concerned.add(new JsonPrimitive(lng(c, "id")));
            }
            r.msg = r.num("type", 0) == 1 ? "已关注" : "已取消关注";
            return r.msg;
        });
        route("crm/customer/detail/logs", r -> {
            JsonObject c = customer(r, r.lng("customer_id"));
            String content = r.need("content", "记录内容");
            // With uid > 0, user() is called on that uid and its result is not kept. The note is
            // prefixed with @ and the uname sent by the app.
            if (r.lng("uid") > 0) {
                user(r.lng("uid"));
                content = "@" + r.str("uname") + " " + content;
            }
            record(c, r.uid(), 1, content);
            return r.ok("记录已保存").msg;
        });
        route("crm/customer/detail/log/lastest", r -> {
            JsonObject c = customer(r, r.lng("customer_id"));
            List<JsonObject> records = db().all("records", "customer_id", lng(c, "id"));
            // No record yet: the detail reads null as "no log" and hides the line.
            if (records.isEmpty()) {
                return null;
            }
            JsonObject out = new JsonObject();
            // record() appends each new entry at the end of the records list, and the last entry
            // that all() returns is answered.
            JsonObject last = records.get(records.size() - 1);
            JsonObject operator = db().find("users", "uid", lng(last, "uid"));
            out.addProperty("timestamp", lng(last, "timestamp"));
            out.addProperty("content", str(last, "content"));
            out.addProperty("type", num(last, "type"));
            out.addProperty("operator", operator == null ? "" : str(operator, "name"));
            // contruct compares days since construction started with the days of the last
            // construction application. Started 12 days ago with a plan of 60 gives num 12, total
            // 60, rate 20.
            out.add("contruct", progress(applications(c, "construction"), "days", daysSince(c)));
            // proceed compares the sum of every proceed amount with the amount of the last
            // contract application: 30000 received against a 120000 contract gives rate 25.
            double received = 0;
            for (JsonObject a : applications(c, "proceed")) {
                received += a.get("amount").getAsDouble();
            }
            out.add("proceed", progress(applications(c, "contract"), "amount", received));
            out.addProperty("has_proceed", received > 0);
            return out;
        });
        route("crm/customer/delete_customer", r -> {
            JsonObject c = ownCustomer(r, r.lng("customer_id"));
            // Both checks must pass: the caller must own or manage the customer, and the role must
            // also have the delete function.
            allow(r, "/m/customer/delete");
            db().remove("customers", c);
            return r.ok("客户已删除").msg;
        });
        route("crm/customer/return_to_sea", r -> {
            JsonObject c = ownCustomer(r, r.lng("customer_id"));
            // Owner 0 puts the customer back in the sea, and claim_time is dropped. Department and
            // any team are kept; the next assign() drops the team. The reason text sent goes into
            // the record.
            c.addProperty("_owner", 0);
            c.remove("claim_time");
            record(c, r.uid(), 2, str(r.user, "name") + "将客户退回公海：" + r.str("content"));
            return r.ok("已退回公海").msg;
        });
        // The customer pages' own routes: detail, add or edit, and each page's entries.
        route("crm/customer/detail", r -> {
            // The full customer page: customerOut with concerned_type, every record with its
            // operator's name, and the underscore fields under the names the app reads. owner_id
            // is 0 for a sea customer.
            JsonObject c = customer(r, r.lng("customer_id"));
            JsonObject out = customerOut(r, c);
            JsonArray records = new JsonArray();
            for (JsonObject record : db().all("records", "customer_id", lng(c, "id"))) {
                JsonObject o = Store.copy(record);
                JsonObject operator = db().find("users", "uid", lng(record, "uid"));
                o.addProperty("operator", operator == null ? "" : str(operator, "name"));
                records.add(o);
            }
            out.add("records", records);
            out.addProperty("create_time", str(c, "_create_time"));
            out.addProperty("data_from", str(c, "_data_from"));
            out.addProperty("regional", str(c, "_regional"));
            out.addProperty("remark", str(c, "_remark"));
            out.addProperty("owner_id", lng(c, "_owner"));
            return out;
        });
        route("crm/customer/save", r -> {
            String name = r.need("name", "客户姓名");
            String phone = r.need("phone", "客户电话");
            JsonObject c;
            // customer_id > 0 edits an existing customer. The caller must see it and hold the
            // update function of the sea or of own customers, chosen by whether it has an owner.
            if (r.lng("customer_id") > 0) {
                c = customer(r, r.lng("customer_id"));
                allow(r, lng(c, "_owner") == 0 ? "/m/customer_sea/update" : "/m/customer/update");
            } else {
                // A new customer goes to the sea when customer_type is sea, else to the caller.
                // Each needs its own add function.
                boolean sea = "sea".equals(r.str("customer_type"));
                allow(r, sea ? "/m/customer_sea/add" : "/m/customer/add_claim");
                // A phone may be used once per business; customers of other businesses with the
                // same phone do not block.
                for (JsonObject other : db().all("customers", "phone", phone)) {
                    if (lng(other, "business_id") == businessOf(r)) {
                        throw fail("该电话的客户已存在");
                    }
                }
                c = new JsonObject();
                c.addProperty("id", db().nextId("customers", "id"));
                c.addProperty("business_id", businessOf(r));
                // A new customer starts in the first stored stage, so the stages list needs at
                // least one entry.
                c.addProperty("stage", db().list("stages").get(0).getAsString());
                // All four statuses start at 0, then construct_status becomes -1.
                // crm/customer/list/stage reads -1 as not started, and application/add turns it to
                // 0 on the first construction entry.
                for (String[] p : PROGRESS) {
                    c.addProperty(p[1], 0);
                }
                c.addProperty("construct_status", -1);
                c.addProperty("_creator", r.uid());
                c.addProperty("_owner", sea ? 0 : r.uid());
                // The customer's department is the caller's main one from its employee entry.
                c.addProperty("_department", lng(employee(r), "departmentId"));
                c.addProperty("_create_time", Store.now());
                // claim_time is set only for a customer the caller owns; sea customers get it when
                // assign() hands them out.
                if (!sea) {
                    c.addProperty("claim_time", Store.now());
                }
                db().list("customers").add(c);
                record(c, r.uid(), 2, str(r.user, "name") + "新建了客户");
            }
            c.addProperty("name", name);
            c.addProperty("phone", phone);
            c.addProperty("address", r.str("address"));
            c.addProperty("gender", r.str("gender"));
            c.addProperty("_data_from", r.str("data_from"));
            c.addProperty("_regional", r.str("regional"));
            c.addProperty("_remark", r.str("remark"));
            // The link to an app user is looked up by phone on every save, so a changed phone can
            // link or unlink a user.
            JsonObject u = db().find("users", "phone", phone);
            c.addProperty("uid", u == null ? 0 : lng(u, "uid"));
            r.msg = "保存成功";
            return customerOut(r, c);
        });
        route("crm/customer/application/list", r -> {
            JsonObject c = customer(r, r.lng("customer_id"));
            JsonArray out = new JsonArray();
            // kind is required, and only entries of that kind are listed, each with the writer's
            // name as operator.
            for (JsonObject a : applications(c, r.need("kind", "类别"))) {
                JsonObject o = Store.copy(a);
                JsonObject writer = db().find("users", "uid", lng(a, "uid"));
                o.addProperty("operator", writer == null ? "" : str(writer, "name"));
                out.add(o);
            }
            return out;
        });
        route("crm/customer/application/add", r -> {
            JsonObject c = customer(r, r.lng("customer_id"));
            String kind = r.need("kind", "类别");
            JsonObject a = new JsonObject();
            a.addProperty("id", db().nextId("applications", "id"));
            a.addProperty("customer_id", lng(c, "id"));
            a.addProperty("kind", kind);
            a.addProperty("uid", r.uid());
            a.addProperty("title", r.need("title", "标题"));
            a.addProperty("content", r.str("content"));
            // amount and days are stored with every entry whatever its kind. progress() reads
            // amount from contract and proceed entries and days from construction entries.
            a.addProperty("amount", r.dbl("amount"));
            a.addProperty("days", r.num("days", 0));
            a.add("imgs", r.arr("imgs"));
            a.addProperty("createtime", Store.now());
            db().list("applications").add(a);
            // A kind named in PROGRESS sets its status to 1. Acceptance maps to construct_status,
            // so an acceptance entry marks construction done.
            for (String[] p : PROGRESS) {
                if (p[0].equals(kind)) {
                    c.addProperty(p[1], 1);
                }
            }
            // The first construction entry turns -1 into 0 and starts the day count. Later ones
            // keep the start, and a status already at 1 from acceptance is left as is.
            if ("construction".equals(kind) && num(c, "construct_status") < 0) {
                c.addProperty("construct_status", 0);
                c.addProperty("_construct_start", System.currentTimeMillis());
            }
            record(c, r.uid(), 2, str(r.user, "name") + "添加了" + r.str("title"));
            r.msg = "已保存";
            return Store.copy(a);
        });
    }

    private static List<JsonObject> applications(JsonObject c, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : db().all("applications", "customer_id", lng(c, "id"))) {
            if (str(a, "kind").equals(kind)) {
                out.add(a);
            }
        }
        return out;
    }

    private static double daysSince(JsonObject c) {
        // Whole days, because the long division drops the rest before widening: 36 hours give 1. 0
        // when _construct_start reads as 0, that is, construction never started.
        long start = lng(c, "_construct_start");
        return start == 0 ? 0 : (System.currentTimeMillis() - start) / 86400000L;
    }

    /** CustomerDetailProgress: done of the total that the last entry of a kind sets. */
    private static JsonObject progress(List<JsonObject> plans, String key, double done) {
        // The total is the key's value on the last plan only, not a sum, so a later application
        // replaces the earlier plan.
        double total = plans.isEmpty() ? 0 : plans.get(plans.size() - 1).get(key).getAsDouble();
        JsonObject out = new JsonObject();
        out.addProperty("num", plain(done));
        out.addProperty("total", plain(total));
        // rate is a percentage capped at 100, and 0 without a positive total: done 150 of 120
        // gives 100.
        out.addProperty("rate", total <= 0 ? 0 : Math.min(100, done * 100 / total));
        return out;
    }

    private static String plain(double value) {
        // Drops the .0 of whole numbers: 12.0 gives 12, while 12.5 stays 12.5.
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** The items after the one with that id (0: from the first), at most size (0: all). */
    private static List<JsonObject> after(List<JsonObject> items, long id, int size) {
        List<JsonObject> out = new ArrayList<>();
        // started turns true only after the item with the given id is passed, so that item is
        // never included. For ids [9,7,5,3], id 7 and size 2, the result is 5 and 3. An id not in
        // the list gives an empty result.
        boolean started = id == 0;
        for (JsonObject o : items) {
            if (started && (size <= 0 || out.size() < size)) {
                out.add(o);
            }
            started |= lng(o, "id") == id;
        }
        return out;
    }

    // ============================== customer sea and claims ==============================

    static List<JsonObject> seaCustomers(LocalServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        // Sea customers of the caller's business: no owner and not escaped. Unlike
        // visibleCustomers there is no role check and no sort; they come in the order all() gives.
        for (JsonObject c : db().all("customers", "business_id", businessOf(r))) {
            if (lng(c, "_owner") == 0 && !c.has("_escaped")) {
                out.add(c);
            }
        }
        return out;
    }

    private static JsonObject seaOut(JsonObject c) {
        // claim_num is how often the customer was claimed or distributed; assign() adds one each
        // time.
        JsonObject out = customerOut(c);
        out.addProperty("customer_name", str(c, "name"));
        out.addProperty("claim_num", num(c, "_claims"));
        out.addProperty("create_time", str(c, "_create_time"));
        out.addProperty("data_from", str(c, "_data_from"));
        out.addProperty("regional", str(c, "_regional"));
        return out;
    }

    private static JsonObject seaPage(LocalServer.Req r, String q) {
        // q matches name, address or phone. regional and data_from, when sent, must equal the
        // stored value exactly. Paging here goes by page number through Store.page, page 0 and
        // size 20 by default.
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : seaCustomers(r)) {
            if ((q.isEmpty() || str(c, "name").contains(q) || str(c, "address").contains(q) || str(c, "phone").contains(q))
                    && (!r.has("regional") || r.str("regional").equals(str(c, "_regional")))
                    && (!r.has("data_from") || r.str("data_from").equals(str(c, "_data_from")))) {
                found.add(seaOut(c));
            }
        }
        JsonObject out = new JsonObject();
        out.add("customer_sea", Store.page(found, r.num("page", 0), r.num("size", 20)));
        out.addProperty("count", found.size());
        return out;
    }

    /** The sea customers named by customer_ids. */
    private static List<JsonObject> seaCustomers(LocalServer.Req r, JsonArray ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : ids) {
            // customer() first checks the caller may see the id; then the customer must still be
            // in the sea. The whole list is checked before the caller assigns or deletes anything,
            // so one bad id changes no customer.
            JsonObject c = customer(r, id.getAsLong());
            if (lng(c, "_owner") != 0 || c.has("_escaped")) {
                throw fail("客户" + str(c, "name") + "不在公海中");
            }
            out.add(c);
        }
        return out;
    }

    private static void assign(JsonObject c, JsonObject employee, long departmentId, String how) {
        // Hands a sea customer to the employee: owner, department and claim time are set, and the
        // claim count grows by one. _team is dropped so team() builds a new team and chat group on
        // next use. The record carries the new owner's uid even when another user distributed the
        // customer.
        c.addProperty("_owner", lng(employee, "uid"));
        c.addProperty("_department", departmentId);
        c.addProperty("claim_time", Store.now());
        c.addProperty("_claims", num(c, "_claims") + 1);
        c.remove("_team");
        record(c, lng(employee, "uid"), 2, how);
    }

    private static void sea() {
        route("crm/customer_sea/get", r -> {
            // Both sea list routes need the sea list function; this one has no text filter.
            allow(r, "/m/customer_sea/list");
            return seaPage(r, "");
        });
        route("crm/customer_sea/get_search", r -> {
            allow(r, "/m/customer_sea/list");
            // name wins over address when both are sent, and the chosen text is trimmed.
            return seaPage(r, r.str("name").isEmpty() ? r.str("address").trim() : r.str("name").trim());
        });
        // What the sea list can be filtered by, and who its customers can go to.
        route("crm/customer_sea/get_select", r -> {
            JsonObject out = new JsonObject();
            JsonArray regional = new JsonArray();
            JsonArray from = new JsonArray();
            for (JsonObject c : seaCustomers(r)) {
                // Each distinct non-empty region and source once, compared as JSON values, for the
                // filters of seaPage.
                if (!str(c, "_regional").isEmpty() && !regional.contains(c.get("_regional"))) {
                    regional.add(c.get("_regional"));
                }
                if (!str(c, "_data_from").isEmpty() && !from.contains(c.get("_data_from"))) {
                    from.add(c.get("_data_from"));
                }
            }
            out.add("regional", regional);
            out.add("data_from", from);
            out.add("departments", UserRoutes.departments(businessOf(r)));
            return out;
        });
        route("crm/customer/team/uitl/department", r -> {
            // Departments of the given employee (uid, else the caller) within the caller's
            // business; empty when that uid is no employee there.
            long uid = r.lng("uid") > 0 ? r.lng("uid") : r.uid();
            JsonObject e = employeeOf(uid, businessOf(r));
            JsonArray out = new JsonArray();
            if (e != null) {
                for (JsonElement d : UserRoutes.departments(businessOf(r))) {
                    if (UserRoutes.departmentsOf(e).contains(lng(d.getAsJsonObject(), "id"))) {
                        out.add(d);
                    }
                }
            }
            return out;
        });
        route("crm/customer_sea/claim", r -> {
            allow(r, "/m/customer_sea/claim");
            JsonObject me = employee(r);
            // department_id defaults to the caller's main department. Another one is accepted only
            // when inDepartment says the caller belongs to it.
            long department = r.lng("department_id") > 0 ? r.lng("department_id") : lng(me, "departmentId");
            if (!UserRoutes.inDepartment(me, department)) {
                throw fail("只能领取到自己的部门");
            }
            for (JsonObject c : seaCustomers(r, r.arr("customer_ids"))) {
                assign(c, me, department, str(r.user, "name") + "从公海领取了客户");
            }
            return r.ok("领取成功").msg;
        });
        route("crm/customer_sea/distribute", r -> {
            allow(r, "/m/customer_sea/distribute");
            JsonArray to = r.arr("to_uids");
            if (to.size() == 0) {
                throw fail("请选择分配对象");
            }
            // Only the first uid of to_uids is used: every customer goes to that employee and the
            // employee's main department.
            JsonObject target = employeeOf(to.get(0).getAsLong(), businessOf(r));
            if (target == null) {
                throw fail("分配对象不是本企业员工");
            }
            for (JsonObject c : seaCustomers(r, r.arr("customer_ids"))) {
                assign(c, target, lng(target, "departmentId"), str(r.user, "name") + "将客户分配给" + str(target, "name"));
            }
            return r.ok("分配成功").msg;
        });
        route("crm/customer_sea/del", r -> {
            allow(r, "/m/customer_sea/delete");
            // The ids come as the raw array body (r.array), not under a key; a missing body
            // deletes nothing.
            for (JsonObject c : seaCustomers(r, r.array == null ? new JsonArray() : r.array)) {
                db().remove("customers", c);
            }
            return r.ok("删除成功").msg;
        });
    }

    // ============================== escape applications and approvals ==============================

    static JsonObject pendingApproval(JsonObject c) {
        // Status below 2 means open (0 new, 1 with a first agreement); decide() sets 2 for agreed
        // and 3 for refused. approval/create refuses a second open approval for the same customer.
        for (JsonObject a : db().all("approvals", "customer_id", lng(c, "id"))) {
            if (num(a, "status") < 2) {
                return a;
            }
        }
        return null;
    }

    /** The approver whose turn it is, or null when every one has agreed. */
    private static JsonObject currentStep(JsonObject a) {
        // A step's status is 0 while waiting, 2 when agreed and 3 when refused. The first waiting
        // step in flow order has the turn, so approvers decide one after another.
        for (JsonElement e : a.getAsJsonArray("flow")) {
            if (num(e.getAsJsonObject(), "status") == 0) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The app's tabs: 1 waiting for the caller, 2 decided by the caller, 3 applied for by the caller. */
    private static List<JsonObject> approvalsOf(LocalServer.Req r, int stage) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : db().all("approvals", "business_id", businessOf(r))) {
            // Only open approvals have a current step, so tab 1 never lists closed ones.
            JsonObject step = num(a, "status") < 2 ? currentStep(a) : null;
            boolean decided = false;
            for (JsonElement e : a.getAsJsonArray("flow")) {
                // Tab 2 takes any approval where the caller has a step with status above 0, open
                // or closed.
                decided |= lng(e.getAsJsonObject(), "uid") == r.uid() && num(e.getAsJsonObject(), "status") > 0;
            }
            if (stage == 1 ? step != null && lng(step, "uid") == r.uid()
                    : stage == 2 ? decided : stage == 3 && lng(a, "applicant") == r.uid()) {
                out.add(a);
            }
        }
        // Newest first by id in every tab.
        out.sort((x, y) -> Long.compare(lng(y, "id"), lng(x, "id")));
        return out;
    }

    private static JsonObject approval(LocalServer.Req r, long id) {
        // An approval is visible to its applicant, to any approver in its flow and to admins of
        // its business. Anyone else gets the same failure as for an id that does not exist.
        JsonObject a = db().need("approvals", "id", id, "审批");
        boolean involved = lng(a, "applicant") == r.uid();
        for (JsonElement e : a.getAsJsonArray("flow")) {
            involved |= lng(e.getAsJsonObject(), "uid") == r.uid();
        }
        if (lng(a, "business_id") != businessOf(r) || !(involved || isAdmin(r))) {
            throw fail("审批不存在");
        }
        return a;
    }

    /** Adds a waiting step to the flow for each of the request's approvers, all of the business. */
    private static void addApprovers(LocalServer.Req r, JsonArray flow) {
        // Each uid is checked just before its step is added. A uid outside the business stops the
        // request there, after the steps for earlier uids were already added to flow.
        for (JsonElement uid : r.arr("approvers")) {
            if (employeeOf(uid.getAsLong(), businessOf(r)) == null) {
                throw fail("审批人不是本企业员工");
            }
            JsonObject step = new JsonObject();
            step.addProperty("uid", uid.getAsLong());
            step.addProperty("status", 0);
            flow.add(step);
        }
    }

    private static JsonObject myStep(LocalServer.Req r, JsonObject a) {
        // Only the approver whose turn it is may decide; a closed approval has no turn.
        JsonObject step = num(a, "status") < 2 ? currentStep(a) : null;
        if (step == null || lng(step, "uid") != r.uid()) {
            throw fail("当前不需要您审批");
        }
        return step;
    }

    private static String name(long uid) {
        // Empty text for a uid no longer among the users.
        JsonObject u = db().find("users", "uid", uid);
        return u == null ? "" : str(u, "name");
    }

    private static void decide(LocalServer.Req r, JsonObject a, int status) {
        // Writes the caller's decision into the step. A refusal (3) closes the approval at once.
        // With two approvers, the first agreement gives status 1 and the second status 2.
        JsonObject step = myStep(r, a);
        step.addProperty("status", status);
        step.addProperty("comment", r.str("comment"));
        step.addProperty("time", Store.now());
        // The customer may have been deleted; then only the approval changes and no record is
        // written.
        JsonObject c = db().find("customers", "id", lng(a, "customer_id"));
        // When the last waiting step agrees, the customer is marked escaped with the approval's
        // apply_time as _escaped, which takes it off the own list and the sea. Its violation count
        // then grows by one.
        if (status == 3) {
            a.addProperty("status", 3);
            a.addProperty("finish_time", Store.now());
        } else if (currentStep(a) == null) {
            a.addProperty("status", 2);
            a.addProperty("finish_time", Store.now());
            if (c != null) {
                c.addProperty("_escaped", str(a, "apply_time"));
                c.addProperty("_violations", num(c, "_violations") + 1);
            }
        } else {
            a.addProperty("status", 1);
        }
        if (c != null) {
            record(c, r.uid(), 2, name(r.uid()) + (status == 3 ? "拒绝了" : "同意了") + "逃单申请");
        }
    }

    private static void approvals() {
        route("authority/dictionary/get_classify_dic", r -> {
            JsonObject out = new JsonObject();
            // Each code found in the Store's dictionary comes back as the JSON text of its value,
            // not as nested JSON; unknown codes are left out.
            JsonObject dictionary = db().root.getAsJsonObject("dictionary");
            for (JsonElement code : r.arr("class_code_list")) {
                if (dictionary.has(code.getAsString())) {
                    out.addProperty(code.getAsString(), dictionary.get(code.getAsString()).toString());
                }
            }
            return out;
        });
        route("approval/create", r -> {
            allow(r, "/m/customer/approval/create");
            JsonObject c = customer(r, r.lng("approval_obj_id"));
            // One open approval per customer; a closed one does not block a new application.
            if (pendingApproval(c) != null) {
                throw fail("该客户已有审批中的申请");
            }
            JsonArray flow = new JsonArray();
            addApprovers(r, flow);
            // At least one approver is needed, and the flow keeps the order in which they were
            // sent.
            if (flow.size() == 0) {
                throw fail("请选择审批人");
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", db().nextId("approvals", "id"));
            a.addProperty("type", r.num("type", 1));
            a.addProperty("business_id", businessOf(r));
            a.addProperty("customer_id", lng(c, "id"));
            a.addProperty("applicant", r.uid());
            a.addProperty("comment_class", r.need("comment_class", "逃单类别"));
            a.addProperty("comment", r.need("comment", "逃单描述"));
            // apply_time is stored as sent and becomes the customer's _escaped once every approver
            // agrees.
            a.addProperty("apply_time", r.str("apply_time"));
            a.addProperty("create_time", Store.now());
            a.addProperty("status", 0);
            a.add("flow", flow);
            db().list("approvals").add(a);
            record(c, r.uid(), 2, name(r.uid()) + "提交了逃单申请");
            return r.ok("申请已提交").msg;
        });
        route("approval/pending/list", r -> {
            // stage picks the tab (1 by default), and name filters by customer name. The
            // apply_time listed is the approval's create time, not the apply_time sent with it.
            String q = r.str("name").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : approvalsOf(r, r.num("stage", 1))) {
                JsonObject c = db().find("customers", "id", lng(a, "customer_id"));
                String customer = c == null ? "" : str(c, "name");
                if (q.isEmpty() || customer.contains(q)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", lng(a, "id"));
                    o.addProperty("business_id", lng(a, "business_id"));
                    o.addProperty("customer_name", customer);
                    o.addProperty("apply_time", str(a, "create_time"));
                    o.addProperty("status", num(a, "status"));
                    o.addProperty("detail", name(lng(a, "applicant")) + "申请逃单：" + str(a, "comment_class"));
                    o.addProperty("logo", str(user(lng(a, "applicant")), "logo"));
                    found.add(o);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", found.size());
            out.add("customers", Store.page(found, r.num("page", 0), r.num("size", 20)));
            return out;
        });
        route("approval/detail", r -> {
            JsonObject a = approval(r, r.lng("approval_id"));
            JsonObject c = db().find("customers", "id", lng(a, "customer_id"));
            JsonObject applicant = user(lng(a, "applicant"));
            JsonArray persons = new JsonArray();
            int order = 0;
            for (JsonElement e : a.getAsJsonArray("flow")) {
                JsonObject step = e.getAsJsonObject();
                JsonObject approver = user(lng(step, "uid"));
                JsonObject p = new JsonObject();
                // The step id is made from the approval id and the step's position: approval 7
                // gives 700 to its first step and 701 to its second. approval_order counts from 1.
                p.addProperty("id", lng(a, "id") * 100 + order);
                p.addProperty("approver_id", lng(step, "uid"));
                p.addProperty("applicant_id", lng(a, "applicant"));
                p.addProperty("user_id", lng(step, "uid"));
                p.addProperty("businessId", lng(a, "business_id"));
                p.addProperty("approvalId", lng(a, "id"));
                p.addProperty("creator_id", lng(a, "applicant"));
                p.addProperty("approvalObjInfo", c == null ? "" : str(c, "name"));
                p.addProperty("approvalType", str(a, "type"));
                p.addProperty("comment", str(a, "comment"));
                p.addProperty("approver_name", str(approver, "name"));
                p.addProperty("applicant_name", str(applicant, "name"));
                p.addProperty("approval_time", str(step, "time"));
                p.addProperty("approval_order", String.valueOf(++order));
                p.addProperty("approval_status", str(step, "status"));
                p.addProperty("approval_comment", str(step, "comment"));
                p.addProperty("logo", str(approver, "logo"));
                p.addProperty("gender", str(approver, "gender"));
                persons.add(p);
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("id", lng(a, "id"));
            detail.addProperty("approval_obj_id", lng(a, "customer_id"));
            detail.addProperty("applicant_id", lng(a, "applicant"));
            detail.addProperty("business_id", lng(a, "business_id"));
            detail.addProperty("applicant_name", str(applicant, "name"));
            detail.addProperty("apply_time", str(a, "apply_time"));
            detail.addProperty("comment_class", str(a, "comment_class"));
            detail.addProperty("approval_status", str(a, "status"));
            detail.addProperty("approval_type", str(a, "type"));
            detail.addProperty("finish_time", str(a, "finish_time"));
            detail.addProperty("approval_comment", str(a, "comment"));
            detail.addProperty("logo", str(applicant, "logo"));
            detail.addProperty("creat_time", str(a, "create_time"));
            if (c != null) {
                detail.addProperty("customer_name", str(c, "name"));
                detail.addProperty("customer_phone", str(c, "phone"));
                detail.addProperty("mobile", str(c, "phone"));
                detail.addProperty("stages", str(c, "stage"));
                detail.addProperty("address", str(c, "address"));
                for (String key : new String[]{"measure_status", "design_status", "contract_status", "construct_status"}) {
                    detail.addProperty(key, num(c, key));
                }
            }
            detail.add("details", persons);
            JsonArray flow = new JsonArray();
            // The same steps appear twice: under details at the top, and inside detail in the
            // single-element flow array.
            flow.add(detail);
            JsonObject out = new JsonObject();
            out.add("details", persons);
            out.add("flow", flow);
            out.addProperty("applicant_logo", str(applicant, "logo"));
            return out;
        });
        route("approval/finish", r -> {
            // The role needs the agree function, and decide() then requires that the turn be the
            // caller's.
            allow(r, "/m/customer/approval/agree");
            decide(r, approval(r, r.lng("approval_id")), 2);
            return r.ok("已同意").msg;
        });
        route("approval/refuse", r -> {
            allow(r, "/m/customer/approval/refuse");
            decide(r, approval(r, r.lng("approval_id")), 3);
            return r.ok("已拒绝").msg;
        });
        // Who may approve (the business's admins and managers); with approval_id and approvers,
        // the applicant adds approvers to an application still waiting.
        route("approval/approver/settings", r -> {
            if (r.lng("approval_id") > 0 && r.has("approvers")) {
                JsonObject a = approval(r, r.lng("approval_id"));
                // Only the applicant may add approvers, and only while the approval is open. New
                // steps go after those already in the flow.
                if (lng(a, "applicant") != r.uid() || num(a, "status") >= 2) {
                    throw fail("只能为自己审批中的申请添加审批人");
                }
                addApprovers(r, a.getAsJsonArray("flow"));
                r.msg = "审批人已添加";
            }
            JsonArray out = new JsonArray();
            // Lists every employee of the business whose role is not staff, whether or not
            // approvers were added.
            for (JsonObject e : db().all("employees", "businessId", businessOf(r))) {
                if (!"staff".equals(str(e, "_role"))) {
                    out.add(UserRoutes.employeeOut(e));
                }
            }
            return out;
        });
        route("approval/get/list", r -> {
            // Escaped customers with apply_time from _escaped and their violation count, filtered
            // by name or address and paged by number. pagecount is computed as in
            // crm/customer/query/list.
            allow(r, "/m/escape");
            String q = r.str("address").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : escaped(r)) {
                if (q.isEmpty() || str(c, "name").contains(q) || str(c, "address").contains(q)) {
                    JsonObject o = customerOut(c);
                    o.addProperty("apply_time", str(c, "_escaped"));
                    o.addProperty("violation_num", str(c, "_violations"));
                    found.add(o);
                }
            }
            JsonObject out = new JsonObject();
            int size = r.num("size", 20);
            out.addProperty("pagecount", size <= 0 ? 1 : (found.size() + size - 1) / size);
            out.add("list", Store.page(found, r.num("page", 0), size));
            return out;
        });
        // Escaped customers go back to the sea, kept for the department given.
        route("approval/recover/approval", r -> {
            allow(r, "/m/escape/recover");
            // need() fails when no department has that id.
            db().need("departments", "id", r.lng("deptid"), "部门");
            for (JsonElement id : r.arr("customer_id_list")) {
                JsonObject c = customer(r, id.getAsLong());
                // Each id is checked and moved in the same loop, so a customer that is not escaped
                // stops the request after the earlier ones were already moved.
                if (!c.has("_escaped")) {
                    throw fail("客户" + str(c, "name") + "不是逃单客户");
                }
                c.remove("_escaped");
                // Owner 0 returns the customer to the sea under the department given.
                c.addProperty("_owner", 0);
                c.addProperty("_department", r.lng("deptid"));
                record(c, r.uid(), 2, name(r.uid()) + "恢复了逃单客户");
            }
            return r.ok("已恢复").msg;
        });
    }

    static List<JsonObject> escaped(LocalServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        // Every escaped customer of the business, whoever owns it.
        for (JsonObject c : db().all("customers", "business_id", businessOf(r))) {
            if (c.has("_escaped")) {
                out.add(c);
            }
        }
        return out;
    }

    // ============================== customer teams ==============================

    static boolean inTeam(JsonObject c, long uid) {
        // A user is in the team when any class lists a member with that uid, whatever the
        // position; a customer without _team has no members.
        if (!c.has("_team")) {
            return false;
        }
        for (JsonElement k : c.getAsJsonObject("_team").getAsJsonArray("classes")) {
            for (JsonElement m : k.getAsJsonObject().getAsJsonArray("members")) {
                if (lng(m.getAsJsonObject(), "uid") == uid) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The customer's team, made on first use: one class per position class, its chat group. */
    static JsonObject team(JsonObject c) {
        if (!c.has("_team")) {
            JsonObject team = new JsonObject();
            JsonArray classes = new JsonArray();
            JsonObject defaults = db().root.getAsJsonObject("class_departments");
            // One class per distinct position class, in the order the positions list first names
            // each.
            for (JsonObject p : objects(db().list("positions"))) {
                boolean seen = false;
                for (JsonElement k : classes) {
                    seen |= str(k.getAsJsonObject(), "class").equals(str(p, "class"));
                }
                if (!seen) {
                    JsonObject k = new JsonObject();
                    k.addProperty("class", str(p, "class"));
                    // A class's department is its entry in class_departments when there is one,
                    // else the customer's own department.
                    k.addProperty("department_id", defaults.has(str(p, "class")) ? defaults.get(str(p, "class")).getAsLong() : lng(c, "_department"));
                    // A class with a department of its own (class_departments) may have it chosen.
                    k.addProperty("specific_dept", defaults.has(str(p, "class")) ? 1 : 0);
                    k.add("members", new JsonArray());
                    classes.add(k);
                }
            }
            team.add("classes", classes);
            JsonObject g = new JsonObject();
            // Each new team gets a new chat group whose hxgroupid is g plus its id (id 12 gives
            // g12); ChatRoutes routes group messages by hxgroupid. The group starts with the owner
            // alone, who is also its lord.
            long id = db().nextId("groups", "id");
            g.addProperty("id", id);
            g.addProperty("name", str(c, "name") + "项目团队");
            g.addProperty("desc", str(c, "address"));
            g.addProperty("hxgroupid", "g" + id);
            g.addProperty("type", 2);
            g.addProperty("businessId", lng(c, "business_id"));
            g.addProperty("lord_id", lng(c, "_owner"));
            JsonArray users = new JsonArray();
            users.add(new JsonPrimitive(lng(c, "_owner")));
            g.add("users", users);
            db().list("groups").add(g);
            team.addProperty("group", id);
            // Once _team is stored on the customer, later calls reuse this team and group;
            // assign() removes it when the customer is claimed again.
            c.add("_team", team);
        }
        return c.getAsJsonObject("_team");
    }

    private static JsonObject teamClass(JsonObject c, String name) {
        // Looks the class up by name in the team, making the team first if needed; an unknown name
        // fails.
        for (JsonElement k : team(c).getAsJsonArray("classes")) {
            if (str(k.getAsJsonObject(), "class").equals(name)) {
                return k.getAsJsonObject();
            }
        }
        throw fail("团队分类不存在");
    }

    /** A team member as TeamMember reads it; its department is the one given, else the employee's main one. */
    private static JsonObject teamMember(long uid, long positionId, long departmentId, long business) {
        JsonObject out = baseUser(uid);
        JsonObject p = db().find("positions", "id", positionId);
        JsonObject e = employeeOf(uid, business);
        // A department_id above 0 wins, else the employee's main department. A uid that is no
        // employee of the business has no department and no departments list.
        JsonObject d = e == null ? null : db().find("departments", "id", departmentId > 0 ? departmentId : lng(e, "departmentId"));
        // The position name comes from positionId, else the employee's own position text.
        out.addProperty("position", p == null ? (e == null ? "" : str(e, "position")) : str(p, "name"));
        out.addProperty("position_id", positionId);
        out.addProperty("department", d == null ? "" : str(d, "name"));
        JsonArray departments = new JsonArray();
        for (long id : e == null ? new ArrayList<Long>() : UserRoutes.departmentsOf(e)) {
            JsonObject each = db().find("departments", "id", id);
            if (each != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("name", str(each, "name"));
                departments.add(o);
            }
        }
        out.add("departments", departments);
        // The employee's name replaces the one baseUser gives whenever it is not empty.
        if (e != null && !str(e, "name").isEmpty()) {
            out.addProperty("name", str(e, "name"));
        }
        return out;
    }

    private static JsonObject teamGroup(JsonObject c) {
        // Calls team() first, so asking for the group also makes the team and group when missing.
        return db().need("groups", "id", lng(team(c), "group"), "团队群");
    }

    /** Whether the caller leads this customer team's group: its lord, an admin, or the manager of its customer. */
    static boolean leadsTeam(LocalServer.Req r, JsonObject g) {
        JsonObject c = null;
        // Finds the customer whose _team points at this group; should several match, the loop
        // keeps the last.
        for (JsonObject o : db().all("customers", "business_id", lng(g, "businessId"))) {
            c = o.has("_team") && lng(o.getAsJsonObject("_team"), "group") == lng(g, "id") ? o : c;
        }
        // The group's lord always leads. Anyone else must be in that customer's business and
        // either manage its department or be an admin, so a group that belongs to no customer is
        // led only by its lord.
        return lng(g, "lord_id") == r.uid()
                || (c != null && lng(c, "business_id") == businessOf(r) && (managerOf(c, r.uid()) || isAdmin(r)));
    }

    private static void teams() {
        route("crm/customer/team/detail", r -> {
            // Opening the detail creates the team and its group on first view. claimer is the
            // customer's owner and owner the group's lord; members come grouped by class.
            JsonObject c = customer(r, r.lng("customer_id"));
            JsonObject g = teamGroup(c);
            JsonObject out = new JsonObject();
            out.addProperty("group_id", lng(g, "id"));
            out.addProperty("hxgroupid", str(g, "hxgroupid"));
            out.addProperty("group_name", str(g, "name"));
            out.addProperty("group_type", num(g, "type"));
            out.addProperty("member_num", g.getAsJsonArray("users").size());
            out.addProperty("logo", str(g, "logo"));
            out.add("claimer", teamMember(lng(c, "_owner"), 0, 0, lng(c, "business_id")));
            out.add("owner", teamMember(lng(g, "lord_id"), 0, 0, lng(c, "business_id")));
            JsonArray classes = new JsonArray();
            for (JsonElement e : team(c).getAsJsonArray("classes")) {
                JsonObject k = e.getAsJsonObject();
                JsonObject d = db().find("departments", "id", lng(k, "department_id"));
                JsonObject o = new JsonObject();
                o.addProperty("class", str(k, "class"));
                o.addProperty("department_id", lng(k, "department_id"));
                o.addProperty("department_name", d == null ? "" : str(d, "name"));
                o.addProperty("specific_dept", num(k, "specific_dept"));
                JsonArray members = new JsonArray();
                for (JsonElement m : k.getAsJsonArray("members")) {
                    members.add(teamMember(lng(m.getAsJsonObject(), "uid"), lng(m.getAsJsonObject(), "position_id"),
                            lng(m.getAsJsonObject(), "department_id"), lng(c, "business_id")));
                }
                o.add("members", members);
                classes.add(o);
            }
            out.add("members", classes);
            return out;
        });
        route("crm/customer/team/uitl/position", r -> {
            customer(r, r.lng("customer_id"));
            JsonArray out = new JsonArray();
            // customer() only checks that the caller may see the customer; the answer lists the
            // positions of the class given as type.
            for (JsonObject p : db().all("positions", "class", r.str("type"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", lng(p, "id"));
                o.addProperty("name", str(p, "name"));
                out.add(o);
            }
            return out;
        });
        route("crm/customer/team/uitl/users", r -> {
            JsonObject p = db().need("positions", "id", r.lng("postion_id"), "职位");
            JsonArray out = new JsonArray();
            // Employees whose position text equals the chosen position's name, each shown with
            // that position.
            for (JsonObject e : db().all("employees", "businessId", businessOf(r))) {
                if (str(e, "position").equals(str(p, "name"))) {
                    out.add(teamMember(lng(e, "uid"), lng(p, "id"), 0, businessOf(r)));
                }
            }
            return out;
        });
        route("crm/customer/team/add", r -> {
            allow(r, "/m/customer/team/add");
            JsonObject c = ownCustomer(r, r.lng("customer_id"));
            JsonObject k = teamClass(c, r.need("class", "团队分类"));
            JsonObject p = db().need("positions", "id", r.lng("position_id"), "职位");
            long uid = r.lng("uid");
            // The employee must belong to the customer's business, and the position must belong to
            // the class.
            if (employeeOf(uid, lng(c, "business_id")) == null || !str(p, "class").equals(str(k, "class"))) {
                throw fail("该员工不能加入此团队分类");
            }
            // One person may hold several positions in a class, but not the same position twice.
            for (JsonElement m : k.getAsJsonArray("members")) {
                if (lng(m.getAsJsonObject(), "uid") == uid && lng(m.getAsJsonObject(), "position_id") == lng(p, "id")) {
                    throw fail("该成员已在团队中");
                }
            }
            JsonObject member = new JsonObject();
            member.addProperty("uid", uid);
            member.addProperty("position_id", lng(p, "id"));
            member.addProperty("department_id", r.lng("department_id"));
            k.getAsJsonArray("members").add(member);
            // The chat group gets the uid once, however many positions the member holds.
            JsonArray users = teamGroup(c).getAsJsonArray("users");
            if (!Store.contains(users, uid)) {
                users.add(new JsonPrimitive(uid));
            }
            record(c, r.uid(), 2, name(r.uid()) + "将" + name(uid) + "加入了团队");
            return r.ok("添加成功").msg;
        });
        route("crm/customer/team/delete", r -> {
            allow(r, "/m/customer/team/delete");
            JsonObject c = ownCustomer(r, r.lng("customer_id"));
            long uid = r.lng("uid");
            boolean removed = false;
            boolean stays = false;
            for (JsonElement e : team(c).getAsJsonArray("classes")) {
                JsonArray members = e.getAsJsonObject().getAsJsonArray("members");
                // Walks backwards so removing index i does not skip the next member. position_id 0
                // removes every position the uid holds; otherwise only that one. stays notes
                // whether the uid keeps another position in any class.
                for (int i = members.size() - 1; i >= 0; i--) {
                    JsonObject m = members.get(i).getAsJsonObject();
                    if (lng(m, "uid") == uid && (r.lng("position_id") == 0 || lng(m, "position_id") == r.lng("position_id"))) {
                        members.remove(i);
                        removed = true;
                    } else {
                        stays |= lng(m, "uid") == uid;
                    }
                }
            }
            if (!removed) {
                throw fail("该成员不在团队中");
            }
            JsonObject g = teamGroup(c);
            // The uid leaves the chat group only when no position is left and it is neither the
            // group's lord nor the customer's owner.
            if (!stays && uid != lng(g, "lord_id") && uid != lng(c, "_owner")) {
                Store.removeValue(g.getAsJsonArray("users"), uid);
            }
            record(c, r.uid(), 2, name(r.uid()) + "将" + name(uid) + "移出了团队");
            return r.ok("已移除").msg;
        });
        route("crm/customer/team/department/update", r -> {
            allow(r, "/m/customer/team/update");
            JsonObject c = ownCustomer(r, r.lng("customer_id"));
            // The department must belong to the customer's business; the class then counts as
            // having its own department (specific_dept 1).
            JsonObject d = db().need("departments", "id", r.lng("department_id"), "部门");
            if (lng(d, "businessId") != lng(c, "business_id")) {
                throw fail("部门不存在");
            }
            JsonObject k = teamClass(c, r.need("class", "团队分类"));
            k.addProperty("department_id", lng(d, "id"));
            k.addProperty("specific_dept", 1);
            return r.ok("修改成功").msg;
        });
        // The team's chat group gets a new lord, who must be in the group.
        route("crm/customer/team/owner/change", r -> {
            allow(r, "/m/customer/team/set_owner");
            // id is the chat group's id, not the customer's; leadsTeam decides who may change its
            // lord.
            JsonObject g = db().need("groups", "id", r.lng("id"), "团队群");
            if (!leadsTeam(r, g)) {
                throw fail("只有负责人可以更换负责人");
            }
            if (!Store.contains(g.getAsJsonArray("users"), r.lng("uid"))) {
                throw fail("新负责人不是团队成员");
            }
            g.addProperty("lord_id", r.lng("uid"));
            return r.ok("负责人已更换").msg;
        });
    }

    // ============================== attendance and field work ==============================

    /** Metres between two points on the earth. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        // Haversine formula with an earth radius of 6371 km: points one degree of latitude apart
        // are about 111 km apart.
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonObject today(LocalServer.Req r) {
        // The caller's attendance for today's date, matched on the card_date text from
        // Store.today(); null before the first punch of the day.
        for (JsonObject a : db().all("attendances", "_uid", r.uid())) {
            if (str(a, "card_date").equals(Store.today())) {
                return a;
            }
        }
        return null;
    }

    private static String clock() {
        // Characters 11 to 18 of Store.now(), the HH:mm:ss part when now has the form yyyy-MM-dd
        // HH:mm:ss.
        return Store.now().substring(11, 19);
    }

    private static void punch(String path, boolean up) {
        // Registers one punch route, arrival when up is true and leaving otherwise. Both write to
        // today's attendance object, which the day's first punch creates.
        route(path, r -> {
            JsonObject point = db().need("attendance_points", "id", r.lng("point_id"), "考勤点");
            // The point must belong to the caller's business; a point of another business fails as
            // if it did not exist.
            if (lng(point, "_business") != businessOf(r)) {
                throw fail("考勤点不存在");
            }
            // Distance in metres against the point's error_distance: standing 120 m away with an
            // error distance of 100 fails.
            if (distance(r.dbl("latitude"), r.dbl("longitude"), point.get("latitude").getAsDouble(),
                    point.get("longitude").getAsDouble()) > num(point, "error_distance")) {
                throw fail("不在考勤范围内");
            }
            JsonObject a = today(r);
            if (a == null) {
                a = new JsonObject();
                a.addProperty("id", db().nextId("attendances", "id"));
                a.addProperty("_uid", r.uid());
                a.addProperty("card_date", Store.today());
                a.addProperty("create_time", Store.now());
                a.addProperty("creator_id", String.valueOf(r.uid()));
                db().list("attendances").add(a);
            }
            String prefix = up ? "go_work_card_" : "off_work_card_";
            // A second arrival on the same day fails, but leaving can be punched again and the
            // later time replaces the earlier one.
            if (up && a.has("go_work_card_time")) {
                throw fail("今天已签到");
            }
            String time = clock();
            a.addProperty(up ? "point_id" : "off_work_point_id", lng(point, "id"));
            a.addProperty(up ? "point_name" : "off_work_point_name", str(point, "name"));
            a.addProperty(prefix + "latitude", r.dbl("latitude"));
            a.addProperty(up ? "go_work_card_longtitude" : "off_work_card_longitude", r.dbl("longitude"));
            a.addProperty(prefix + "addr", r.str("addr"));
            a.addProperty(prefix + "time", time);
            // Times compare as texts, which order like clock times when work_time and
            // off_work_time have the same HH:mm:ss form. Arriving at 08:59:30 with work_time
            // 09:00:00 is normal, while 09:00:01 is late; leaving before off_work_time is early.
            boolean normal = up ? time.compareTo(str(point, "work_time")) <= 0 : time.compareTo(str(point, "off_work_time")) >= 0;
            a.addProperty(prefix + "status", normal ? "正常" : up ? "迟到" : "早退");
            r.msg = up ? "签到成功" : "签退成功";
            return Store.copy(a);
        });
    }

    private static void attendance() {
        route("work/attendance/app/points/msg", r -> {
            JsonObject out = new JsonObject();
            // The business's points, and today's attendance, null until the caller's first punch
            // of the day.
            out.add("points_list", Store.pub(Store.array(db().all("attendance_points", "_business", businessOf(r)))));
            JsonObject a = today(r);
            out.add("emp_attendances", a == null ? null : Store.copy(a));
            return out;
        });
        punch("work/attendance/app/points/add/up", true);
        punch("work/attendance/app/points/add/down", false);
        route("work/attendance/app/points/add/outside", r -> {
            // A field-work punch needs no point and no distance check; the address sent also
            // serves as the place name.
            JsonObject f = new JsonObject();
            f.addProperty("id", db().nextId("fieldwork", "id"));
            f.addProperty("_uid", r.uid());
            f.addProperty("_business", businessOf(r));
            f.addProperty("points_name", r.str("addr"));
            f.addProperty("addr", r.str("addr"));
            f.addProperty("latitude", r.dbl("latitude"));
            f.addProperty("longitude", r.dbl("longitude"));
            f.addProperty("comments", r.str("comments"));
            f.addProperty("card_time", Store.now());
            JsonArray imgs = new JsonArray();
            // Every image token must name an upload already kept in the Store. One unknown token
            // fails the punch before it is saved.
            for (JsonElement token : r.arr("imgs")) {
                if (!db().uploads.containsKey(token.getAsString())) {
                    throw fail("图片不存在");
                }
                imgs.add(token);
            }
            f.add("_imgs", imgs);
            db().list("fieldwork").add(f);
            r.msg = "外勤打卡成功";
            return str(f, "card_time");
        });
        route("work/attendance/app/points/outside/list", r -> {
            List<JsonObject> mine = db().all("fieldwork", "_uid", r.uid());
            // Reversed so the newest entry comes first before paging.
            java.util.Collections.reverse(mine);
            JsonArray records = new JsonArray();
            for (JsonElement e : Store.page(mine, r.num("page", 0), r.num("size", 20))) {
                JsonObject o = Store.copy(e.getAsJsonObject());
                JsonArray imgs = new JsonArray();
                for (JsonElement token : e.getAsJsonObject().getAsJsonArray("_imgs")) {
                    // An image whose upload is gone still appears, with an empty name and secret.
                    Store.Upload upload = db().uploads.get(token.getAsString());
                    JsonObject img = new JsonObject();
                    img.addProperty("host", r.host);
                    img.addProperty("id", token.getAsString());
                    img.addProperty("rf", upload == null ? "" : upload.name);
                    img.addProperty("secret", upload == null ? "" : upload.secret);
                    imgs.add(img);
                }
                o.add("imgs", imgs);
                records.add(o);
            }
            JsonObject employee = employee(r);
            JsonObject out = new JsonObject();
            out.addProperty("logo", str(r.user, "logo"));
            out.addProperty("employee_name", str(employee, "name"));
            out.addProperty("business_name", str(db().need("businesses", "id", businessOf(r), "企业"), "name"));
            out.addProperty("counts", mine.size());
            out.add("outside_msg", records);
            return out;
        });
    }

    // ============================== uploads ==============================

    private static void files() {
        // A complaint from the complaint page, about a customer, a dynamic or another thing.
        route("complain/add", r -> {
            // content is required and obj_type defaults to 0; obj_id and the images are stored as
            // sent.
            JsonObject c = new JsonObject();
            c.addProperty("id", db().nextId("complaints", "id"));
            c.addProperty("uid", r.uid());
            c.addProperty("obj_id", r.lng("obj_id"));
            c.addProperty("obj_type", r.num("obj_type", 0));
            c.addProperty("content", r.need("content", "投诉内容"));
            c.add("imgs", r.arr("imgs"));
            c.addProperty("time", Store.now());
            db().list("complaints").add(c);
            return r.ok("投诉已提交").msg;
        });
        route("file/upload", r -> {
            // Every file of the request is kept. Each answer pairs the name sent (old) with the
            // token keep() returns (new), the same kind of token that chat/file puts into its
            // download address.
            if (r.files.isEmpty()) {
                throw fail("请选择文件");
            }
            JsonArray out = new JsonArray();
            for (Store.Upload file : r.files.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("old", file.name);
                o.addProperty("new", db().keep(file));
                out.add(o);
            }
            r.msg = "上传成功";
            return out;
        });
    }
}
