/*
 * Routes of the local server (see LocalServer) for accounts, devices, contacts, groups, dynamics,
 * call scripts and uploads. Each one works on the Store: what one writes, the next one reads.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static localserver.LocalServer.fail;
import static localserver.LocalServer.open;
import static localserver.LocalServer.route;

final class UserRoutes {
    private UserRoutes() {
    }

    static Store db() {
        return LocalServer.store;
    }

    static void register() {
        account();
        contacts();
        groups();
        dynamics();
        scripts();
    }

    // ============================== accounts, profile, devices ==============================

    private static void account() {
        open("pub/um/login", r -> {
            JsonObject user = db().find("users", "phone", r.need("phone", "手机号"));
            String pwd = r.str("pwd");
            if (user == null || pwd.isEmpty() || !pwd.equals(str(user, "_pwd"))) {
                throw fail("手机号或密码错误");
            }
            if (num(user, "device_lock_status") == 1 && findDevice(user, r.str("device")) == null) {
                throw fail("账号已开启设备锁，请在常用设备上登录或用验证码登录", LocalServer.VERIFY_BY_CODE);
            }
            return signIn(r, user);
        });
        open("pub/um/register", r -> {
            String phone = r.need("phone", "手机号");
            if (db().find("users", "phone", phone) != null) {
                throw fail("该手机号已注册");
            }
            // The code is never texted to the phone: Store.sendCode only prints it to the server's
            // console. The same holds for the login, change and probation codes sent below, even
            // though each reply says the code was sent.
            db().sendCode("register", phone);
            return r.ok("验证码已发送").msg;
        });
        open("pub/um/getcode", r -> {
            String phone = r.need("phone", "手机号");
            if (db().find("users", "phone", phone) == null) {
                throw fail("该手机号未注册");
            }
            db().sendCode("login", phone);
            return r.ok("验证码已发送").msg;
        });
        // Registration and sign-in by code: a register or login code, or the code of an approved
        // and running trial, signs the phone in; a new phone becomes a new account.
        open("pub/um/register/activate", r -> {
            String phone = r.need("phone", "手机号");
            String code = r.need("code", "验证码");
            JsonObject user = db().find("users", "phone", phone);
            JsonObject trial = db().find("probations", "phone", phone);
            if (db().checkCode("register", phone, code) && user == null) {
                user = newUser(phone);
            } else if (db().checkCode("login", phone, code) && user != null) {
                // The password page after a code login sends this code again: pub/um/pwd/set takes it once.
                db().codes.put("register:" + phone, db().codes.remove("login:" + phone));
            } else if (db().checkCode("probation", phone, code)) {
                if (trial == null || num(trial, "status") != 1) {
                    throw fail("试用申请尚未通过审核");
                }
                if (lng(trial, "deadline") < System.currentTimeMillis()) {
                    throw fail("试用已到期");
                }
                if (user == null) {
                    user = newUser(phone);
                    user.addProperty("name", str(trial, "name"));
                    joinBusiness(user, lng(trial, "businessId"), lng(trial, "departmentId"), "试用");
                }
                user.addProperty("deadline", lng(trial, "deadline"));
            } else {
                throw fail("验证码错误或已过期");
            }
            // The register code stays live: the app sends it again with the new password.
            return signIn(r, user);
        });
        route("pub/um/pwd/set", r -> {
            String pwd = r.need("pwd", "密码");
            // After a registration or a code login the code that signed the phone in comes along; it is used up here.
            if (r.has("code") && !db().checkCode("register", str(r.user, "phone"), r.str("code"))) {
                throw fail("验证失败，请重新验证");
            }
            db().dropCode("register", str(r.user, "phone"));
            r.user.addProperty("_pwd", pwd);
            if (r.has("un")) {
                r.user.addProperty("name", r.str("un"));
                // A nickname the user already chose stays.
                if (str(r.user, "nickname").isEmpty()) {
                    r.user.addProperty("nickname", r.str("un"));
                }
            }
            return userOut(r.user);
        });
        route("pub/um/pwd/validate", r -> {
            if (!r.str("pwd").equals(str(r.user, "_pwd"))) {
                throw fail("原密码错误");
            }
            return r.ok("验证通过").msg;
        });
        route("pub/um/account/getcode", r -> {
            String phone = r.need("phone", "手机号");
            if (db().find("users", "phone", phone) != null) {
                throw fail("该手机号已被使用");
            }
            db().sendCode("change", phone);
            return r.ok("验证码已发送").msg;
        });
        route("pub/um/account/change", r -> {
            String phone = r.need("phone", "手机号");
            if (!db().checkCode("change", phone, r.str("code"))) {
                throw fail("验证码错误或已过期");
            }
            if (!r.str("pwd").equals(str(r.user, "_pwd"))) {
                throw fail("密码错误");
            }
            if (db().find("users", "phone", phone) != null) {
                throw fail("该手机号已被使用");
            }
            db().dropCode("change", phone);
            r.user.addProperty("phone", phone);
            return r.ok("手机号已更换").msg;
        });
        route("pub/um/logout", r -> {
            db().sessions.remove(r.session);
            return r.ok("已退出登录").msg;
        });
        route("um/business", r -> {
            long id = r.lng("bussinessid");
            if (employeeOf(r.uid(), id) == null) {
                throw fail("您不是该企业的成员");
            }
            r.user.addProperty("_business", id);
            return null;
        });
        setter("um/basic/update/birth", "birth", "birthday");
        setter("um/basic/update/city", "city", "city");
        setter("um/basic/update", "gender", "gender");
        setter("um/nickname", "nickname", "nickname");
        setter("pub/um/un/update", "name", "name");
        route("pub/um/logo", r -> {
            if (r.files.isEmpty()) {
                throw fail("请选择头像");
            }
            String token = db().keep(r.files.values().iterator().next());
            r.user.addProperty("logo", token);
            JsonObject out = new JsonObject();
            out.addProperty("img", token);
            return out;
        });
        route("um/device/list", r -> Store.pub(devices(r.user)));
        route("um/device/delete", r -> {
            JsonArray devices = devices(r.user);
            for (int i = 0; i < devices.size(); i++) {
                if (lng(devices.get(i).getAsJsonObject(), "id") == r.lng("id")) {
                    devices.remove(i);
                    return r.ok("设备已删除").msg;
                }
            }
            throw fail("设备不存在");
        });
        route("um/device/lock", r -> {
            r.user.addProperty("device_lock_status", 1);
            return r.ok("设备锁已开启").msg;
        });
        route("um/device/unlock", r -> {
            r.user.addProperty("device_lock_status", 0);
            return r.ok("设备锁已关闭").msg;
        });
        open("public/cities", r -> db().root.get("cities"));
        // Trial (experience) accounts: a code to the phone, and whether its trial is approved.
        open("business/probation/msgcode", r -> {
            String phone = r.need("phone", "手机号");
            db().sendCode("probation", phone);
            JsonObject trial = db().find("probations", "phone", phone);
            JsonObject out = new JsonObject();
            out.addProperty("approval", trial != null && num(trial, "status") == 1 ? 1 : 0);
            r.msg = trial == null ? "验证码已发送，验证后可申请试用"
                    : num(trial, "status") == 1 ? "验证码已发送" : "试用申请审核中，验证码已发送";
            return out;
        });
        open("business/probation/msgcode/confirm", r -> {
            String phone = r.need("phone", "手机号");
            if (!db().checkCode("probation", phone, r.str("code"))) {
                throw fail("验证码错误或已过期");
            }
            db().list("probation_confirmed").add(phone);
            return r.ok("验证成功").msg;
        });
        // The trial page's application, for a phone that has just confirmed its code.
        open("business/probation/apply", r -> {
            String phone = r.need("phone", "手机号");
            boolean confirmed = false;
            for (JsonElement e : db().list("probation_confirmed")) {
                confirmed |= e.getAsString().equals(phone);
            }
            if (!confirmed) {
                throw fail("请先验证手机号");
            }
            JsonObject trial = db().find("probations", "phone", phone);
            if (trial != null) {
                throw fail(num(trial, "status") == 1 ? "试用已开通" : "试用申请审核中");
            }
            trial = new JsonObject();
            trial.addProperty("phone", phone);
            trial.addProperty("name", r.need("name", "姓名"));
            trial.addProperty("company", r.need("company", "公司名称"));
            trial.addProperty("status", 0);
            trial.addProperty("applyTime", Store.now());
            db().list("probations").add(trial);
            return r.ok("申请已提交，请等待审核").msg;
        });
        // A chat message the app reports to the server (e.g. to reach a customer on another
        // channel): kept with its sender and receiver.
        route("pub/wechat/exchange/hx", r -> {
            JsonObject message = new JsonObject();
            message.addProperty("id", db().nextId("messages", "id"));
            message.addProperty("from", r.str("from"));
            message.addProperty("to", r.str("to"));
            message.add("msg", r.body.get("msg"));
            message.add("ext", r.body.get("ext"));
            message.addProperty("time", Store.now());
            db().list("messages").add(message);
            return String.valueOf(lng(message, "id"));
        });
    }

    private static void setter(String path, String param, String field) {
        route(path, r -> {
            r.user.addProperty(field, r.str(param));
            return r.ok("修改成功").msg;
        });
    }

    private static JsonObject newUser(String phone) {
        JsonObject user = new JsonObject();
        long uid = db().nextId("users", "uid");
        user.addProperty("uid", uid);
        user.addProperty("phone", phone);
        user.addProperty("name", "");
        user.addProperty("nickname", "");
        user.addProperty("hxuser", "u" + uid);
        user.addProperty("hxpwd", Store.token());
        user.addProperty("device_lock_status", 0);
        user.addProperty("_pwd", "");
        db().list("users").add(user);
        return user;
    }

    static void joinBusiness(JsonObject user, long businessId, long departmentId, String position) {
        JsonObject employee = new JsonObject();
        employee.addProperty("id", db().nextId("employees", "id"));
        employee.addProperty("uid", lng(user, "uid"));
        employee.addProperty("businessId", businessId);
        employee.addProperty("departmentId", departmentId);
        employee.addProperty("position", position);
        employee.addProperty("name", str(user, "name"));
        employee.addProperty("_role", "staff");
        db().list("employees").add(employee);
    }

    private static Object signIn(LocalServer.Req r, JsonObject user) {
        if (lng(user, "deadline") > 0 && lng(user, "deadline") < System.currentTimeMillis()) {
            throw fail("试用已到期");
        }
        JsonArray devices = devices(user);
        JsonObject device = findDevice(user, r.str("device"));
        if (device == null && r.has("device")) {
            device = new JsonObject();
            device.addProperty("id", devices.size() == 0 ? 1 : lng(devices.get(devices.size() - 1).getAsJsonObject(), "id") + 1);
            device.addProperty("device", r.str("device"));
            devices.add(device);
        }
        if (device != null) {
            device.addProperty("os", r.str("os"));
            device.addProperty("logintime", Store.now());
        }
        r.newSession = db().openSession(lng(user, "uid"));
        r.msg = "登录成功";
        JsonObject out = userOut(user);
        out.addProperty("loginTime", Store.now());
        return out;
    }

    private static JsonArray devices(JsonObject user) {
        if (!user.has("_devices")) {
            user.add("_devices", new JsonArray());
        }
        return user.getAsJsonArray("_devices");
    }

    private static JsonObject findDevice(JsonObject user, String device) {
        for (JsonElement e : devices(user)) {
            if (str(e.getAsJsonObject(), "device").equals(device)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The signed-in user as the app reads it: its businesses, each with the user's employee. */
    static JsonObject userOut(JsonObject user) {
        JsonObject out = Store.copy(user);
        JsonArray businesses = new JsonArray();
        for (JsonObject employee : db().all("employees", "uid", lng(user, "uid"))) {
            JsonObject business = Store.copy(db().need("businesses", "id", lng(employee, "businessId"), "企业"));
            business.add("employee", employeeOut(employee));
            businesses.add(business);
        }
        out.add("business", businesses);
        JsonObject current = currentEmployee(user);
        if (current != null) {
            out.addProperty("position", str(current, "position"));
            out.addProperty("employeeName", str(current, "name"));
        }
        return out;
    }

    // ============================== helpers shared by the routes ==============================

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long lng(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0L : e.getAsLong();
    }

    static int num(JsonObject o, String key) {
        return (int) lng(o, key);
    }

    static JsonObject user(long uid) {
        return db().need("users", "uid", uid, "用户");
    }

    static JsonObject employeeOf(long uid, long businessId) {
        for (JsonObject employee : db().all("employees", "uid", uid)) {
            if (lng(employee, "businessId") == businessId) {
                return employee;
            }
        }
        return null;
    }

    /** The user's employee in the business chosen last (the first one when none was chosen). */
    static JsonObject currentEmployee(JsonObject user) {
        JsonObject employee = employeeOf(lng(user, "uid"), lng(user, "_business"));
        if (employee == null) {
            List<JsonObject> all = db().all("employees", "uid", lng(user, "uid"));
            employee = all.isEmpty() ? null : all.get(0);
        }
        return employee;
    }

    static long businessOf(LocalServer.Req r) {
        JsonObject employee = currentEmployee(r.user);
        if (employee == null) {
            throw fail("您还未加入企业");
        }
        return lng(employee, "businessId");
    }

    /** A user as BaseUser reads it. */
    static JsonObject baseUser(long uid) {
        JsonObject u = db().find("users", "uid", uid);
        JsonObject out = new JsonObject();
        if (u != null) {
            for (String key : new String[]{"uid", "name", "hxuser", "nickname", "phone", "logo", "gender", "birthday", "city", "email"}) {
                if (u.has(key)) {
                    out.add(key, u.get(key));
                }
            }
            out.addProperty("activated", 1);
        }
        return out;
    }

    /** An employee as Employee reads it: its user, its business, position and departments. */
    static JsonObject employeeOut(JsonObject employee) {
        JsonObject out = baseUser(lng(employee, "uid"));
        if (!str(employee, "name").isEmpty()) {
            out.addProperty("name", str(employee, "name"));
        }
        out.addProperty("id", lng(employee, "id"));
        out.addProperty("businessId", lng(employee, "businessId"));
        out.addProperty("departmentId", lng(employee, "departmentId"));
        out.addProperty("position", str(employee, "position"));
        JsonArray departments = new JsonArray();
        JsonObject department = db().find("departments", "id", lng(employee, "departmentId"));
        if (department != null) {
            JsonObject d = new JsonObject();
            d.addProperty("id", lng(department, "id"));
            d.addProperty("name", str(department, "name"));
            d.addProperty("employeeId", lng(employee, "id"));
            departments.add(d);
            out.addProperty("departmentCode", str(department, "code"));
        }
        out.add("employeeDepartments", departments);
        return out;
    }

    static JsonArray idArray(JsonArray values) {
        JsonArray out = new JsonArray();
        for (JsonElement e : values) {
            out.add(new JsonPrimitive(e.getAsLong()));
        }
        return out;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    // ============================== contacts, classes, friends ==============================

    private static void contacts() {
        route("msg/contracts", r -> classes(r.uid(), -1));
        // The contact classes alone, as the unnamed route of HttpServiceApi reads them.
        route("", r -> {
            JsonArray out = classes(r.uid(), -1);
            for (JsonElement e : out) {
                e.getAsJsonObject().remove("contacts");
            }
            return out;
        });
        route("msg/contract/class/add", r -> {
            JsonObject c = new JsonObject();
            c.addProperty("classid", db().nextId("contact_classes", "classid"));
            c.addProperty("classname", r.need("name", "分组名称"));
            c.addProperty("type", r.num("type", 2));
            c.addProperty("_owner", r.uid());
            db().list("contact_classes").add(c);
            return classOut(c);
        });
        route("msg/contract/class/update", r -> {
            ownClass(r, r.lng("id")).addProperty("classname", r.need("name", "分组名称"));
            return r.ok("修改成功").msg;
        });
        route("msg/contract/class/delete", r -> {
            JsonObject c = ownClass(r, r.lng("id"));
            if (!friendsIn(r.uid(), lng(c, "classid")).isEmpty()) {
                throw fail("分组下还有联系人，不能删除");
            }
            db().remove("contact_classes", c);
            return r.ok("删除成功").msg;
        });
        // Users to add as contacts, by phone or name.
        route("msg/contract/detail/query", r -> {
            String q = r.need("argument", "手机号或姓名");
            JsonArray out = new JsonArray();
            for (JsonObject u : objects(db().list("users"))) {
                if (lng(u, "uid") != r.uid() && (str(u, "phone").equals(q) || str(u, "name").contains(q)
                        || str(u, "nickname").contains(q))) {
                    JsonObject f = baseUser(lng(u, "uid"));
                    f.addProperty("is_contact", friendOf(r.uid(), lng(u, "uid")) != null ? 1 : 0);
                    out.add(f);
                }
            }
            // No user found is null data, as the app reads it.
            return out.size() == 0 ? null : out;
        });
        route("msg/contract/detail/add", r -> {
            long uid = r.lng("uid");
            user(uid);
            JsonObject c = ownClass(r, r.lng("classid"));
            if (uid == r.uid()) {
                throw fail("不能添加自己为联系人");
            }
            if (friendOf(r.uid(), uid) != null) {
                throw fail("已经是联系人");
            }
            JsonObject friend = new JsonObject();
            friend.addProperty("_owner", r.uid());
            friend.addProperty("uid", uid);
            friend.addProperty("classId", lng(c, "classid"));
            db().list("friends").add(friend);
            JsonObject out = classOut(c);
            JsonArray added = new JsonArray();
            added.add(friendOut(friend));
            out.add("contacts", added);
            return out;
        });
        route("msg/contract/detail/delete", r -> {
            JsonObject friend = friendOf(r.uid(), r.lng("uid"));
            if (friend == null) {
                throw fail("联系人不存在");
            }
            db().remove("friends", friend);
            return r.ok("删除成功").msg;
        });
        // Whether a phone belongs to a user of the app.
        route("msg/contract/auth", r -> {
            if (db().find("users", "phone", r.need("phone", "手机号")) == null) {
                throw fail("该手机号还未注册");
            }
            return r.ok("验证通过").msg;
        });
        route("msg/contract/query", r -> {
            String q = r.str("arg").trim();
            JsonObject out = new JsonObject();
            JsonArray employees = new JsonArray();
            for (JsonObject e : db().all("employees", "businessId", businessOf(r))) {
                JsonObject u = user(lng(e, "uid"));
                if (!q.isEmpty() && (str(e, "name").contains(q) || str(u, "name").contains(q) || str(u, "phone").contains(q))) {
                    employees.add(employeeOut(e));
                }
            }
            JsonArray customers = new JsonArray();
            for (JsonObject c : CrmRoutes.visibleCustomers(r)) {
                if (!q.isEmpty() && (str(c, "name").contains(q) || str(c, "phone").contains(q) || str(c, "address").contains(q))) {
                    customers.add(CrmRoutes.customerOut(c));
                }
            }
            JsonArray friends = new JsonArray();
            for (JsonObject f : db().all("friends", "_owner", r.uid())) {
                JsonObject u = user(lng(f, "uid"));
                if (!q.isEmpty() && (str(u, "name").contains(q) || str(u, "nickname").contains(q) || str(u, "phone").contains(q))) {
                    friends.add(friendOut(f));
                }
            }
            out.add("employee", employees);
            out.add("customers", customers);
            out.add("contacts", friends);
            return out;
        });
        route("msg/employee", r -> {
            long business = r.lng("businessid") > 0 ? r.lng("businessid") : businessOf(r);
            if (employeeOf(r.uid(), business) == null) {
                throw fail("您不是该企业的成员");
            }
            JsonArray out = new JsonArray();
            for (JsonObject e : db().all("employees", "businessId", business)) {
                if (r.lng("depid") <= 0 || inDepartment(e, r.lng("depid"))) {
                    out.add(employeeOut(e));
                }
            }
            return out;
        });
        route("business/dep/list", r -> departments(businessOf(r)));
        route("msg/businesslist", r -> userOut(r.user).get("business"));
        route("business/list/my", r -> userOut(r.user).get("business"));
        route("msg/contract/detail", r -> userDetail(r, r.lng("uid")));
        route("msg/contract/type", r -> {
            user(r.lng("uid"));
            JsonObject out = baseUser(r.lng("uid"));
            out.addProperty("type", relation(r, r.lng("uid")));
            return out;
        });
        route("pub/contract/schema", r -> schema(r));
        route("msg/contractschema", r -> schema(r));
    }

    /** 1 a colleague in the current business, 2 a contact, 3 a customer, 0 anybody else. */
    static int relation(LocalServer.Req r, long uid) {
        if (employeeOf(uid, businessOf(r)) != null) {
            return 1;
        }
        if (friendOf(r.uid(), uid) != null) {
            return 2;
        }
        return db().find("customers", "uid", uid) != null ? 3 : 0;
    }

    private static JsonObject userDetail(LocalServer.Req r, long uid) {
        JsonObject u = user(uid);
        JsonObject out = new JsonObject();
        JsonObject personal = baseUser(uid);
        personal.addProperty("type", relation(r, uid));
        out.add("personal", personal);
        JsonArray businesses = new JsonArray();
        for (JsonObject e : db().all("employees", "uid", uid)) {
            JsonObject b = new JsonObject();
            JsonObject d = db().find("departments", "id", lng(e, "departmentId"));
            b.addProperty("business_name", str(db().need("businesses", "id", lng(e, "businessId"), "企业"), "name"));
            b.addProperty("dep_name", d == null ? "" : str(d, "name"));
            b.addProperty("employee_name", str(e, "name"));
            b.addProperty("email", str(u, "email"));
            businesses.add(b);
        }
        out.add("businesses", businesses);
        out.addProperty("forbidden", Store.contains(ids(r.user, "_forbid"), uid) ? 1 : 0);
        out.addProperty("do_not_want", Store.contains(ids(r.user, "_not_look"), uid) ? 1 : 0);
        out.addProperty("is_contact", friendOf(r.uid(), uid) != null ? 1 : 0);
        List<JsonObject> theirs = visibleDynamics(r, uid);
        if (!theirs.isEmpty()) {
            out.add("dynamic", dynamicOut(r, theirs.get(0)));
        }
        return out;
    }

    private static JsonObject schema(LocalServer.Req r) {
        long business = r.lng("businessid") > 0 ? r.lng("businessid") : businessOf(r);
        if (employeeOf(r.uid(), business) == null) {
            throw fail("您不是该企业的成员");
        }
        JsonObject out = new JsonObject();
        out.add("depts", departments(business));
        JsonArray mine = new JsonArray();
        JsonObject employee = employeeOf(r.uid(), business);
        for (JsonElement d : departments(business)) {
            if (inDepartment(employee, lng(d.getAsJsonObject(), "id"))) {
                mine.add(d);
            }
        }
        out.add("mydep", mine);
        out.add("contact", classes(r.uid(), 2));
        out.add("customer_contact", classes(r.uid(), 1));
        JsonArray groups = new JsonArray();
        for (JsonObject g : objects(db().list("groups"))) {
            if (Store.contains(g.getAsJsonArray("users"), r.uid())) {
                groups.add(userGroupOut(g));
            }
        }
        out.add("group", groups);
        out.add("customers", CrmRoutes.stageCounts(r));
        return out;
    }

    static JsonArray departments(long business) {
        JsonArray out = new JsonArray();
        for (JsonObject d : db().all("departments", "businessId", business)) {
            JsonObject o = Store.copy(d);
            int count = 0;
            for (JsonObject e : db().all("employees", "businessId", business)) {
                count += inDepartment(e, lng(d, "id")) ? 1 : 0;
            }
            o.addProperty("childCount", count);
            out.add(o);
        }
        return out;
    }

    /** Whether the employee is in the department or one below it. */
    static boolean inDepartment(JsonObject employee, long departmentId) {
        for (long own : departmentsOf(employee)) {
            for (JsonObject d = db().find("departments", "id", own); d != null;
                 d = lng(d, "pid") == 0 ? null : db().find("departments", "id", lng(d, "pid"))) {
                if (lng(d, "id") == departmentId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The departments the employee is in: its own, then those in "_departments" (it may be in more than one). */
    static List<Long> departmentsOf(JsonObject employee) {
        List<Long> out = new ArrayList<>();
        out.add(lng(employee, "departmentId"));
        if (employee.has("_departments")) {
            for (JsonElement d : employee.getAsJsonArray("_departments")) {
                out.add(d.getAsLong());
            }
        }
        return out;
    }

    private static JsonArray classes(long owner, int type) {
        JsonArray out = new JsonArray();
        for (JsonObject c : db().all("contact_classes", "_owner", owner)) {
            if (type < 0 || num(c, "type") == type) {
                out.add(classOut(c));
            }
        }
        return out;
    }

    private static JsonObject classOut(JsonObject c) {
        JsonObject out = Store.copy(c);
        JsonArray contacts = new JsonArray();
        for (JsonObject f : friendsIn(lng(c, "_owner"), lng(c, "classid"))) {
            contacts.add(friendOut(f));
        }
        out.addProperty("num", contacts.size());
        out.add("contacts", contacts);
        return out;
    }

    private static JsonObject ownClass(LocalServer.Req r, long classId) {
        JsonObject c = db().find("contact_classes", "classid", classId);
        if (c == null || lng(c, "_owner") != r.uid()) {
            throw fail("分组不存在");
        }
        return c;
    }

    private static List<JsonObject> friendsIn(long owner, long classId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : db().all("friends", "_owner", owner)) {
            if (lng(f, "classId") == classId) {
                out.add(f);
            }
        }
        return out;
    }

    static JsonObject friendOf(long owner, long uid) {
        for (JsonObject f : db().all("friends", "_owner", owner)) {
            if (lng(f, "uid") == uid) {
                return f;
            }
        }
        return null;
    }

    private static JsonObject friendOut(JsonObject friend) {
        JsonObject out = baseUser(lng(friend, "uid"));
        out.addProperty("classId", lng(friend, "classId"));
        out.addProperty("is_contact", 1);
        return out;
    }

    static JsonArray ids(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    // ============================== chat groups ==============================

    private static void groups() {
        route("msg/group/create", r -> {
            JsonObject g = new JsonObject();
            long id = db().nextId("groups", "id");
            g.addProperty("id", id);
            g.addProperty("desc", r.str("desc"));
            g.addProperty("hxgroupid", "g" + id);
            g.addProperty("type", 1);
            g.addProperty("lord_id", r.uid());
            JsonArray users = new JsonArray();
            users.add(new JsonPrimitive(r.uid()));
            addUsers(users, r.arr("users"));
            g.add("users", users);
            // The app creates groups with an empty name: such a group is named after its members
            List<String> names = new ArrayList<>();
            for (JsonElement e : users) {
                names.add(str(user(e.getAsLong()), "name"));
            }
            String name = r.str("gname").trim();
            g.addProperty("name", name.isEmpty() ? String.join("、", names) : name);
            db().list("groups").add(g);
            return groupOut(g);
        });
        // A customer team's group is read also by those who may change its lord.
        route("msg/group/detail", r -> {
            JsonObject g = db().need("groups", "id", r.lng("groupid"), "群组");
            return groupOut(Store.contains(g.getAsJsonArray("users"), r.uid()) || CrmRoutes.leadsTeam(r, g) ? g : memberGroup(r));
        });
        route("msg/group/update", r -> {
            JsonObject g = lordGroup(r, "groupid");
            g.addProperty("name", r.need("gname", "群名称"));
            g.addProperty("desc", r.str("desc"));
            return r.ok("修改成功").msg;
        });
        route("msg/group/addmembers", r -> {
            JsonObject g = memberGroup(r);
            JsonArray users = r.arr("users");
            if (r.lng("company") > 0) {
                if (employeeOf(r.uid(), r.lng("company")) == null) {
                    throw fail("您不是该企业的成员");
                }
                for (JsonObject e : db().all("employees", "businessId", r.lng("company"))) {
                    users.add(new JsonPrimitive(lng(e, "uid")));
                }
            }
            addUsers(g.getAsJsonArray("users"), users);
            return r.ok("添加成功").msg;
        });
        route("msg/group/delmember", r -> {
            long uid = r.lng("uid");
            JsonObject g = uid == r.uid() ? memberGroup(r) : lordGroup(r, "groupid");
            if (uid == lng(g, "lord_id")) {
                throw fail("群主不能退出群，请先转让群主");
            }
            Store.removeValue(g.getAsJsonArray("users"), uid);
            return r.ok("操作成功").msg;
        });
        route("msg/group/modmember", r -> {
            JsonObject g = memberGroup(r);
            if (r.lng("uid") != r.uid() && r.uid() != lng(g, "lord_id")) {
                throw fail("只有群主能修改他人的群名片");
            }
            JsonObject remarks = g.has("_names") ? g.getAsJsonObject("_names") : new JsonObject();
            remarks.addProperty(String.valueOf(r.lng("uid")), r.str("nickname"));
            g.add("_names", remarks);
            return r.ok("修改成功").msg;
        });
        route("msg/group/delete", r -> {
            db().remove("groups", lordGroup(r, "groupid"));
            return r.ok("群已解散").msg;
        });
        route("msg/group/changeowner", r -> {
            JsonObject g = lordGroup(r, "groupid");
            long to = r.lng("newowner");
            if (!Store.contains(g.getAsJsonArray("users"), to)) {
                throw fail("新群主不是群成员");
            }
            g.addProperty("lord_id", to);
            return r.ok("群主已转让").msg;
        });
    }

    private static void addUsers(JsonArray to, JsonArray users) {
        for (JsonElement e : users) {
            long uid = e.getAsLong();
            user(uid);
            if (!Store.contains(to, uid)) {
                to.add(new JsonPrimitive(uid));
            }
        }
    }

    static JsonObject memberGroup(LocalServer.Req r) {
        JsonObject g = db().need("groups", "id", r.lng("groupid"), "群组");
        if (!Store.contains(g.getAsJsonArray("users"), r.uid())) {
            throw fail("您不是该群成员");
        }
        return g;
    }

    static JsonObject lordGroup(LocalServer.Req r, String key) {
        JsonObject g = db().need("groups", "id", r.lng(key), "群组");
        if (lng(g, "lord_id") != r.uid()) {
            throw fail("只有群主可以进行此操作");
        }
        return g;
    }

    static JsonObject userGroupOut(JsonObject g) {
        JsonObject out = new JsonObject();
        out.addProperty("id", lng(g, "id"));
        out.addProperty("name", str(g, "name"));
        out.addProperty("logo", str(g, "logo"));
        out.addProperty("type", num(g, "type"));
        out.addProperty("emGroupId", str(g, "hxgroupid"));
        out.addProperty("childCount", g.getAsJsonArray("users").size());
        return out;
    }

    static JsonObject groupOut(JsonObject g) {
        JsonObject out = Store.copy(g);
        JsonArray members = new JsonArray();
        JsonObject names = g.has("_names") ? g.getAsJsonObject("_names") : new JsonObject();
        for (JsonElement e : g.getAsJsonArray("users")) {
            JsonObject m = baseUser(e.getAsLong());
            if (names.has(e.getAsString()) && !names.get(e.getAsString()).getAsString().isEmpty()) {
                m.addProperty("u_remark", names.get(e.getAsString()).getAsString());
            }
            members.add(m);
        }
        out.add("members", members);
        out.add("group_info", userGroupOut(g));
        JsonObject business = db().find("businesses", "id", lng(g, "businessId"));
        out.addProperty("business_name", business == null ? "" : str(business, "name"));
        return out;
    }

    // ============================== dynamics, comments, likes, topics ==============================

    private static void dynamics() {
        route("dynamic/get", r -> {
            List<JsonObject> feed = visibleDynamics(r, 0);
            JsonObject out = new JsonObject();
            out.add("dynamic", after(r, feed, r.lng("id"), r.num("size", 20)));
            JsonObject hot = null;
            for (JsonObject t : topics()) {
                if (hot == null || num(t, "num") > num(hot, "num")) {
                    hot = t;
                }
            }
            out.add("topic", hot);
            return out;
        });
        route("dynamic/profile", r -> {
            long uid = "self".equals(r.str("type")) || r.lng("uid") == 0 ? r.uid() : r.lng("uid");
            JsonArray out = new JsonArray();
            for (JsonElement d : Store.page(visibleDynamics(r, uid), r.num("page", 0), r.num("size", 20))) {
                out.add(dynamicOut(r, d.getAsJsonObject()));
            }
            return out;
        });
        route("dynamic/detail", r -> dynamicOut(r, visibleDynamic(r, r.lng("id"))));
        route("dynamic/publish", r -> {
            JsonObject d = newDynamic(r);
            JsonArray imgs = new JsonArray();
            for (Store.Upload file : r.files.values()) {
                JsonObject img = new JsonObject();
                img.addProperty("img", db().keep(file));
                int[] size = imageSize(file.bytes);
                img.addProperty("w", size[0]);
                img.addProperty("h", size[1]);
                imgs.add(img);
            }
            d.add("imgs", imgs);
            if (r.has("type")) {
                d.addProperty("type", r.num("type", 0));
            }
            if (r.has("original")) {
                d.add("original", new com.google.gson.JsonParser().parse(r.str("original")));
            }
            if (str(d, "content").trim().isEmpty() && imgs.size() == 0 && !d.has("original")) {
                throw fail("请输入动态内容");
            }
            db().list("dynamics").add(d);
            for (JsonElement alerted : ids(d, "_alert")) {
                ChatRoutes.dynamicNotice(alerted.getAsLong(), r, d, "@", null);
            }
            return r.ok("发表成功").msg;
        });
        route("dynamic/share", r -> {
            JsonObject original = visibleDynamic(r, r.lng("dynamicid"));
            if (lng(original, "_shared") > 0) {
                original = visibleDynamic(r, lng(original, "_shared"));
            }
            JsonObject d = newDynamic(r);
            d.addProperty("_shared", lng(original, "id"));
            JsonObject share = new JsonObject();
            share.addProperty("uid", r.uid());
            share.addProperty("timestamp", lng(d, "timestamp"));
            ids(original, "_shares").add(share);
            db().list("dynamics").add(d);
            ChatRoutes.dynamicNotice(lng(original, "uid"), r, original, "分享", null);
            return r.ok("分享成功").msg;
        });
        route("dynamic/share/secret", r -> {
            JsonObject d = visibleDynamic(r, r.lng("dynamicid"));
            if (str(d, "_secret").isEmpty()) {
                d.addProperty("_secret", Store.token());
            }
            JsonObject out = new JsonObject();
            out.addProperty("secret", str(d, "_secret"));
            return out;
        });
        route("dynamic/delete", r -> {
            JsonObject d = visibleDynamic(r, r.lng("id"));
            if (lng(d, "uid") != r.uid()) {
                throw fail("只能删除自己的动态");
            }
            db().remove("dynamics", d);
            for (JsonObject c : db().all("comments", "dynamic_id", lng(d, "id"))) {
                db().remove("comments", c);
            }
            return r.ok("删除成功").msg;
        });
        route("dynamic/comment/publish", r -> {
            JsonObject d = visibleDynamic(r, r.lng("dynamic_id"));
            JsonObject c = new JsonObject();
            c.addProperty("id", db().nextId("comments", "id"));
            c.addProperty("dynamic_id", lng(d, "id"));
            c.addProperty("uid", r.uid());
            c.addProperty("comment", r.need("comment", "评论内容"));
            c.addProperty("createtime", Store.now());
            if (r.lng("receiver_id") > 0) {
                user(r.lng("receiver_id"));
                c.addProperty("receiver_id", r.lng("receiver_id"));
            }
            db().list("comments").add(c);
            ChatRoutes.dynamicNotice(lng(d, "uid"), r, d, "评论", str(c, "comment"));
            if (r.lng("receiver_id") > 0 && r.lng("receiver_id") != lng(d, "uid")) {
                ChatRoutes.dynamicNotice(r.lng("receiver_id"), r, d, "回复", str(c, "comment"));
            }
            r.msg = "评论成功";
            return commentOut(c);
        });
        route("dynamic/comment/delete", r -> {
            JsonObject c = db().need("comments", "id", r.lng("id"), "评论");
            JsonObject d = db().find("dynamics", "id", lng(c, "dynamic_id"));
            if (lng(c, "uid") != r.uid() && (d == null || lng(d, "uid") != r.uid())) {
                throw fail("只能删除自己的评论");
            }
            db().remove("comments", c);
            return r.ok("删除成功").msg;
        });
        route("dynamic/acclaim", r -> {
            JsonObject d = visibleDynamic(r, r.lng("dynamic_id"));
            JsonArray likes = ids(d, "_likes");
            int type = 1;
            for (int i = 0; i < likes.size(); i++) {
                if (lng(likes.get(i).getAsJsonObject(), "uid") == r.uid()) {
                    likes.remove(i);
                    type = 0;
                    break;
                }
            }
            if (type == 1) {
                JsonObject like = new JsonObject();
                like.addProperty("uid", r.uid());
                like.addProperty("timestamp", System.currentTimeMillis());
                likes.add(like);
                ChatRoutes.dynamicNotice(lng(d, "uid"), r, d, "点赞", null);
            }
            JsonObject out = new JsonObject();
            out.addProperty("acclaim_num", likes.size());
            out.addProperty("type", type);
            return out;
        });
        forbid("dynamic/forbidden/add", true);
        forbid("dynamic/forbidden/del", false);
        route("dynamic/topic/summary", r -> {
            String q = r.str("topic").replace("#", "").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : topics()) {
                if (str(t, "topic").contains(q)) {
                    found.add(t);
                }
            }
            return Store.page(found, r.num("page", 0), r.num("size", 20));
        });
        route("dynamic/topic/list", r -> {
            String topic = r.need("topic", "话题");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject d : visibleDynamics(r, 0)) {
                if (topicsOf(d).contains(topic)) {
                    found.add(d);
                }
            }
            JsonObject out = new JsonObject();
            JsonArray page = new JsonArray();
            for (JsonElement d : Store.page(found, r.num("page", 0), r.num("size", 20))) {
                page.add(dynamicOut(r, d.getAsJsonObject()));
            }
            out.add("dynamic", page);
            for (JsonObject t : topics()) {
                if (str(t, "topic").equals(topic)) {
                    out.add("topic", t);
                }
            }
            out.addProperty("num", found.size());
            return out;
        });
    }

    private static void forbid(String path, boolean add) {
        route(path, r -> {
            JsonArray list = ids(r.user, r.num("type", 1) == 1 ? "_not_look" : "_forbid");
            for (JsonElement e : r.arr("usrs")) {
                user(e.getAsLong());
                Store.removeValue(list, e.getAsLong());
                if (add) {
                    list.add(new JsonPrimitive(e.getAsLong()));
                }
            }
            return r.ok("设置成功").msg;
        });
    }

    private static JsonObject newDynamic(LocalServer.Req r) {
        JsonObject d = new JsonObject();
        d.addProperty("id", db().nextId("dynamics", "id"));
        d.addProperty("timestamp", System.currentTimeMillis());
        d.addProperty("createtime", Store.now());
        d.addProperty("uid", r.uid());
        d.addProperty("content", r.str("content"));
        d.addProperty("type", 0);
        d.addProperty("_visiable", r.num("visiable", 0));
        d.add("_alert", idArray(r.arr("alert")));
        JsonArray topics = new JsonArray();
        for (JsonElement t : r.arr("topic")) {
            topics.add(t);
        }
        d.add("_topics", topics);
        return d;
    }

    private static int[] imageSize(byte[] bytes) {
        try {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
            return image == null ? new int[2] : new int[]{image.getWidth(), image.getHeight()};
        } catch (java.io.IOException | RuntimeException e) {
            return new int[2];
        }
    }

    private static List<String> topicsOf(JsonObject d) {
        List<String> out = new ArrayList<>();
        for (JsonElement t : ids(d, "_topics")) {
            out.add(t.getAsString());
        }
        return out;
    }

    /** The topics of the seed and of every dynamic, each with its number of dynamics. */
    private static List<JsonObject> topics() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : objects(db().list("topics"))) {
            out.add(Store.copy(t));
        }
        for (JsonObject d : objects(db().list("dynamics"))) {
            for (String name : topicsOf(d)) {
                JsonObject topic = null;
                for (JsonObject t : out) {
                    topic = str(t, "topic").equals(name) ? t : topic;
                }
                if (topic == null) {
                    topic = new JsonObject();
                    topic.addProperty("topic", name);
                    topic.addProperty("createtime", str(d, "createtime"));
                    out.add(topic);
                }
                topic.addProperty("num", num(topic, "num") + 1);
            }
        }
        return out;
    }

    /** Whether the reader may see the dynamic: not hidden from him, not hidden by him. */
    private static boolean visible(LocalServer.Req r, JsonObject d) {
        long author = lng(d, "uid");
        if (author == r.uid()) {
            return true;
        }
        JsonObject writer = db().find("users", "uid", author);
        if (writer == null || Store.contains(ids(writer, "_forbid"), r.uid()) || Store.contains(ids(r.user, "_not_look"), author)) {
            return false;
        }
        int visiable = num(d, "_visiable");
        if (visiable == 2) {
            return false;
        }
        if (visiable == 1) {
            JsonObject mine = currentEmployee(r.user);
            return (mine != null && employeeOf(author, lng(mine, "businessId")) != null) || friendOf(author, r.uid()) != null;
        }
        return true;
    }

    /** The dynamics the reader may see, newest first; author 0 means everybody. */
    static List<JsonObject> visibleDynamics(LocalServer.Req r, long author) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : objects(db().list("dynamics"))) {
            if ((author == 0 || lng(d, "uid") == author) && visible(r, d)) {
                out.add(d);
            }
        }
        out.sort((a, b) -> Long.compare(lng(b, "timestamp"), lng(a, "timestamp")));
        return out;
    }

    private static JsonObject visibleDynamic(LocalServer.Req r, long id) {
        JsonObject d = db().need("dynamics", "id", id, "动态");
        if (!visible(r, d)) {
            throw fail("动态不存在");
        }
        return d;
    }

    /** The dynamics after the one with that id (0: from the newest), at most size of them. */
    private static JsonArray after(LocalServer.Req r, List<JsonObject> feed, long id, int size) {
        JsonArray out = new JsonArray();
        boolean started = id == 0;
        for (JsonObject d : feed) {
            if (started && out.size() < size) {
                out.add(dynamicOut(r, d));
            }
            started |= lng(d, "id") == id;
        }
        return out;
    }

    private static void author(JsonObject out, long uid) {
        JsonObject u = db().find("users", "uid", uid);
        out.addProperty("uid", uid);
        if (u != null) {
            out.addProperty("nickname", str(u, "nickname").isEmpty() ? str(u, "name") : str(u, "nickname"));
            out.addProperty("logo", str(u, "logo"));
            out.addProperty("gender", str(u, "gender"));
            JsonObject e = currentEmployee(u);
            JsonObject b = e == null ? null : db().find("businesses", "id", lng(e, "businessId"));
            out.addProperty("business_name", b == null ? "" : str(b, "name"));
        }
    }

    static JsonObject commentOut(JsonObject c) {
        JsonObject out = Store.copy(c);
        author(out, lng(c, "uid"));
        if (lng(c, "receiver_id") > 0) {
            JsonObject receiver = new JsonObject();
            author(receiver, lng(c, "receiver_id"));
            out.addProperty("receiver_nickname", str(receiver, "nickname"));
        }
        return out;
    }

    /** A dynamic as the app reads it, with its counts, comments, likes, shares and original. */
    static JsonObject dynamicOut(LocalServer.Req r, JsonObject d) {
        JsonObject out = Store.copy(d);
        author(out, lng(d, "uid"));
        JsonArray comments = new JsonArray();
        for (JsonObject c : db().all("comments", "dynamic_id", lng(d, "id"))) {
            comments.add(commentOut(c));
        }
        JsonArray likes = new JsonArray();
        int acclaimed = 0;
        for (JsonElement e : ids(d, "_likes")) {
            JsonObject like = new JsonObject();
            like.addProperty("dynamic_id", lng(d, "id"));
            author(like, lng(e.getAsJsonObject(), "uid"));
            // likes and shares are stored in milliseconds; the app reads theirs in seconds
            like.addProperty("timestamp", lng(e.getAsJsonObject(), "timestamp") / 1000);
            acclaimed |= lng(e.getAsJsonObject(), "uid") == r.uid() ? 1 : 0;
            likes.add(like);
        }
        JsonArray shares = new JsonArray();
        for (JsonElement e : ids(d, "_shares")) {
            JsonObject share = new JsonObject();
            author(share, lng(e.getAsJsonObject(), "uid"));
            share.addProperty("timestamp", lng(e.getAsJsonObject(), "timestamp") / 1000);
            shares.add(share);
        }
        out.add("comments", comments);
        out.add("acclaims", likes);
        out.add("shareds", shares);
        out.add("alert", alert(d));
        out.addProperty("comment_num", comments.size());
        out.addProperty("acclaim_num", likes.size());
        out.addProperty("shared_num", shares.size());
        out.addProperty("acclaimed", acclaimed);
        if (lng(d, "_shared") > 0) {
            out.addProperty("shared_dynamic_id", lng(d, "_shared"));
            JsonObject original = db().find("dynamics", "id", lng(d, "_shared"));
            if (original != null) {
                JsonObject o = Store.copy(original);
                author(o, lng(original, "uid"));
                o.add("alert", alert(original));
                out.add("original", o);
            }
        }
        return out;
    }

    /** The users a dynamic mentions, as the app turns its "[@uid@]" marks into names. */
    private static JsonArray alert(JsonObject d) {
        JsonArray alert = new JsonArray();
        for (JsonElement e : ids(d, "_alert")) {
            alert.add(baseUser(e.getAsLong()));
        }
        return alert;
    }

    // ============================== call scripts ==============================

    private static void scripts() {
        route("speak/class/get", r -> {
            if (ownScriptClasses(r).isEmpty()) {
                JsonObject c = new JsonObject();
                c.addProperty("id", db().nextId("script_classes", "id"));
                c.addProperty("name", "常用");
                c.addProperty("_kind", "personal");
                c.addProperty("_owner", r.uid());
                db().list("script_classes").add(c);
            }
            JsonObject out = new JsonObject();
            out.add("personal", Store.pub(Store.array(ownScriptClasses(r))));
            JsonArray business = new JsonArray();
            JsonArray standard = new JsonArray();
            for (JsonObject c : objects(db().list("script_classes"))) {
                if ("business".equals(str(c, "_kind")) && lng(c, "_business") == businessOf(r)) {
                    business.add(Store.copy(c));
                } else if ("standard".equals(str(c, "_kind"))) {
                    standard.add(Store.copy(c));
                }
            }
            out.add("business", business);
            out.add("standard", standard);
            return out;
        });
        route("speak/personal/get/translate", r -> scripts(r, scriptClass(r, "personal")));
        route("speak/business/get/translate", r -> scripts(r, scriptClass(r, "business")));
        route("speak/standard/get/translate", r -> {
            JsonObject c = scriptClass(r, "standard");
            List<JsonObject> all = db().all("scripts", "_class", lng(c, "id"));
            JsonObject out = new JsonObject();
            int size = r.num("size", 20);
            out.addProperty("pagecount", size <= 0 ? 1 : (all.size() + size - 1) / size);
            out.add("list", scripts(r, c));
            return out;
        });
        route("speak/personal/add", r -> {
            JsonObject c = scriptClass(r, "personal");
            JsonObject s = new JsonObject();
            s.addProperty("id", db().nextId("scripts", "id"));
            s.addProperty("title", r.str("title"));
            s.addProperty("content", r.need("content", "话术内容"));
            s.addProperty("sort", db().all("scripts", "_class", lng(c, "id")).size());
            s.addProperty("_class", lng(c, "id"));
            db().list("scripts").add(s);
            r.msg = "添加成功";
            return Store.copy(s);
        });
        route("speak/personal/update", r -> {
            JsonObject s = ownScript(r, r.lng("id"));
            s.addProperty("title", r.str("title"));
            s.addProperty("content", r.need("content", "话术内容"));
            return r.ok("修改成功").msg;
        });
        route("speak/personal/delete", r -> {
            db().remove("scripts", ownScript(r, r.lng("id")));
            return r.ok("删除成功").msg;
        });
        route("speak/personal/resort", r -> {
            JsonObject c = scriptClass(r, "personal");
            int sort = 0;
            for (JsonElement e : r.arr("items")) {
                JsonObject s = ownScript(r, lng(e.getAsJsonObject(), "id"));
                if (lng(s, "_class") != lng(c, "id")) {
                    throw fail("话术不在该分类下");
                }
                s.addProperty("sort", sort++);
            }
            return r.ok("排序已保存").msg;
        });
    }

    private static List<JsonObject> ownScriptClasses(LocalServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db().all("script_classes", "_owner", r.uid())) {
            if ("personal".equals(str(c, "_kind"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** The class named by "type", which must be of that kind and the caller's to read. */
    private static JsonObject scriptClass(LocalServer.Req r, String kind) {
        JsonObject c = db().need("script_classes", "id", r.lng("type"), "话术分类");
        boolean mine = "personal".equals(kind) ? lng(c, "_owner") == r.uid()
                : !"business".equals(kind) || lng(c, "_business") == businessOf(r);
        if (!kind.equals(str(c, "_kind")) || !mine) {
            throw fail("话术分类不存在");
        }
        return c;
    }

    private static JsonObject ownScript(LocalServer.Req r, long id) {
        JsonObject s = db().need("scripts", "id", id, "话术");
        JsonObject c = db().find("script_classes", "id", lng(s, "_class"));
        if (c == null || lng(c, "_owner") != r.uid()) {
            throw fail("只能修改自己的话术");
        }
        return s;
    }

    /** The scripts of a class in order, a page of them, with {name} made the contact's name. */
    private static JsonArray scripts(LocalServer.Req r, JsonObject c) {
        List<JsonObject> all = db().all("scripts", "_class", lng(c, "id"));
        all.sort((a, b) -> Integer.compare(num(a, "sort"), num(b, "sort")));
        String name = "";
        if (r.lng("uid") > 0) {
            JsonObject u = user(r.lng("uid"));
            name = str(u, "name").isEmpty() ? str(u, "nickname") : str(u, "name");
        } else if (r.lng("groupid") > 0) {
            name = str(db().need("groups", "id", r.lng("groupid"), "群组"), "name");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.page(all, r.num("page", 0), r.num("size", 0))) {
            JsonObject s = Store.copy(e.getAsJsonObject());
            s.addProperty("content", str(s, "content").replace("{name}", name.isEmpty() ? "您" : name)
                    .replace("{me}", str(r.user, "name")));
            out.add(s);
        }
        return out;
    }
}
