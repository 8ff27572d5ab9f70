/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, and every method sends a POST
 * to a relative path. Each method returns its result wrapped in HttpResponse, either as an RxJava
 * 1 Observable or as a Retrofit Call. Request bodies are Maps, OkHttp MultipartBody uploads,
 * entity objects or a plain long array. A few path strings are held as constants and reused in
 * annotations. Some endpoints have two methods that differ only in return style, body type or an
 * added header.
 */
package com.valtefen.xsoft.x6;

import rx.Observable;
import com.valtefen.xsoft.x6.entity.ApplyInfo;
import com.valtefen.xsoft.x6.entity.City;
import com.valtefen.xsoft.x6.entity.DeviceInfo;
import com.valtefen.xsoft.x6.entity.PageEntity;
import com.valtefen.xsoft.x6.entity.SearchContacts;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.UserDetail;
import com.valtefen.xsoft.x6.entity.UserPosition;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.ContactResponse;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.CustomerStatus;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.valtefen.xsoft.x6.entity.contacts.TeamMember;
import com.valtefen.xsoft.x6.entity.crm.ApprovalList;
import com.valtefen.xsoft.x6.entity.crm.Attendance;
import com.valtefen.xsoft.x6.entity.crm.AttendanceResult;
import com.valtefen.xsoft.x6.entity.crm.CrmResponse;
import com.valtefen.xsoft.x6.entity.crm.CustomersDoStatus;
import com.valtefen.xsoft.x6.entity.crm.EscapeCustomer;
import com.valtefen.xsoft.x6.entity.crm.FieldworkRecord;
import com.valtefen.xsoft.x6.entity.crm.MyCustomerPermission;
import com.valtefen.xsoft.x6.entity.crm.OperationLog;
import com.valtefen.xsoft.x6.entity.crm.TeamResponse;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicComment;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicLike;
import com.valtefen.xsoft.x6.entity.dynamic.MainDynamicResponse;
import com.valtefen.xsoft.x6.entity.dynamic.Topic;
import com.valtefen.xsoft.x6.entity.dynamic.TopicDynamicResponse;
import com.valtefen.xsoft.x6.entity.script.CallScript;
import com.valtefen.xsoft.x6.entity.script.CallScriptClassResponse;
import com.android.common.entity.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface HttpServiceApi {
    String loginPath = "pub/um/login";
    /**
     * Used by registerCheckCode, which posts the Map body and, like login, expects a User back.
     * That makes the account-activation check the step in the registration flow that returns user
     * data. The flow runs getRegisterCode first and then this call, though the code does not
     * enforce the order. getRegisterCode posts to the literal "pub/um/register", which is this
     * path's parent segment. Changing this constant does not change that literal, so the two must
     * be edited together if the registration base moves.
     */
    String activatePath = "pub/um/register/activate";
    String businessPath = "um/business";
    /**
     * Shared by getMainDynamics and getMainFirstDynamics. Both post the same Map body to this path
     * and expect a MainDynamicResponse. The only difference is that getMainFirstDynamics adds the
     * request header "Cache: true", which Retrofit sends as a header named Cache with the value
     * true. Any effect it has comes from whatever in the HTTP stack reads that header, not from
     * this interface. Because both methods read this single constant, changing it moves the paged
     * list and the first-page request together.
     */
    String dynamicGetPath = "dynamic/get";

    // ============================================= 接口请求发送 ====================================
    /**
     * 登录请求
     */
    @POST(loginPath)
    Observable<HttpResponse<User>> login(@Body Map<String, Object> map);

    /**
     * 注册获取验证码
     */
    @POST("pub/um/register")
    Call<HttpResponse<Object>> getRegisterCode(@Body Map<String, Object> map);

    /**
     * 注册校验
     */
    @POST(activatePath)
    Observable<HttpResponse<User>> registerCheckCode(@Body Map<String, Object> map);

    /**
     * 设置密码
     */
    @POST("pub/um/pwd/set")
    Observable<HttpResponse<User>> setPassword(@Body Map<String, Object> map);

    /**
     * 设置职业类别
     */
    @POST(businessPath)
    Call<HttpResponse<Object>> setBusiness(@Body Map<String, Object> map);

    /**
     * 设置生日
     */
    @POST("um/basic/update/birth")
    Observable<HttpResponse<Object>> updateBirthday(@Body Map<String, Object> map);

    /**
     * 设置城市
     */
    @POST("um/basic/update/city")
    Observable<HttpResponse<Object>> updateCity(@Body Map<String, Object> map);

    /**
     * 验证旧密码
     */
    @POST("pub/um/pwd/validate")
    Observable<HttpResponse<Object>> validateOldPassword(@Body Map<String, Object> map);

    /**
     * 发送登录验证码
     */
    @POST("pub/um/getcode")
    Observable<HttpResponse<Object>> getLoginCode(@Body Map<String, Object> map);

    /**
     * 更新性别
     */
    @POST("um/basic/update")
    Call<HttpResponse<Object>> updateGender(@Body Map<String, String> map);

    /**
     * 更新昵称
     */
    @POST("um/nickname")
    Call<HttpResponse<Object>> updateNickname(@Body Map<String, String> map);

    /**
     * 上传用户头像
     */
    @POST("pub/um/logo")
    Call<HttpResponse<HashMap<String, Object>>> uploadAvatar(@Body MultipartBody body);

    /**
     * 更新用户名称
     */
    @POST("pub/um/un/update")
    Call<HttpResponse<Object>> updateUsername(@Body Map<String, String> map);

    /**
     * 获取体验账号验证码
     */
    @POST("business/probation/msgcode")
    Observable<HttpResponse<HashMap<String, Integer>>> getExperienceVerificationCode(@Body Map<String, String> map);

    /**
     * 验证体验账号验证码
     */
    @POST("business/probation/msgcode/confirm")
    Observable<HttpResponse<String>> verifyExperienceCode(@Body Map<String, String> map);

    /**
     * 发送消息到服务器
     */
    @POST("pub/wechat/exchange/hx")
    Observable<HttpResponse<String>> sendMessageToServer(@Body Map<String, Object> map);

    /**
     * 获取设备列表
     */
    @POST("um/device/list")
    Observable<HttpResponse<ArrayList<DeviceInfo>>> getDevices();

    /**
     * 删除设备
     */
    @POST("um/device/delete")
    Observable<HttpResponse<Object>> deleteDevice(@Body Map<String, Object> map);

    /**
     * 开启设备锁
     */
    @POST("um/device/lock")
    Observable<HttpResponse<Object>> openProtection();

    /**
     * 关闭设备锁
     */
    @POST("um/device/unlock")
    Observable<HttpResponse<Object>> closeProtection();

    /**
     * 获取城市信息
     */
    @POST("public/cities")
    Observable<HttpResponse<HashMap<String, ArrayList<City>>>> getCities();

    /**
     * 更换手机号-获取修改手机验证码
     */
    @POST("pub/um/account/getcode")
    Observable<HttpResponse<Object>> getChangePhoneCode(@Body Map<String, Object> map);

    /**
     * 更换手机号-提交新手机号
     */
    @POST("pub/um/account/change")
    Observable<HttpResponse<Object>> changePhone(@Body Map<String, Object> map);

    /**
     * 搜索
     */
    @POST("msg/contract/query")
    Observable<HttpResponse<SearchContacts>> searchContacts(@Body Map<String, Object> map);

    /**
     * 获取所有联系人
     */
    @POST("msg/contracts")
    Observable<HttpResponse<ArrayList<ContactsClass>>> getFriendsAll();

    /**
     * 获取雇员列表
     */
    @POST("msg/employee")
    Observable<HttpResponse<ArrayList<Employee>>> getEmployees(@Body Map<String, Long> map);

    /**
     * 联系人手机号验证
     */
    @POST("msg/contract/auth")
    Observable<HttpResponse<Object>> contactsPhoneVerify(@Body Map<String, String> map);

    /**
     * 获取联系人类别list
     */
    @POST("")
    Call<HttpResponse<ArrayList<ContactsClass>>> getContactClassList();

    /**
     * 编辑联系人分组
     */
    @POST("msg/contract/class/update")
    Call<HttpResponse<Object>> editContactClass(@Body Map<String, Object> map);

    /**
     * 删除联系人分组
     */
    @POST("msg/contract/class/delete")
    Call<HttpResponse<Object>> deleteContactClass(@Body Map<String, Long> map);

    /**
     * 搜索联系人
     */
    @POST("msg/contract/detail/query")
    Call<HttpResponse<ArrayList<Friend>>> searchUser(@Body Map<String, String> map);

    /**
     * 删除联系人
     */
    @POST("msg/contract/detail/delete")
    Call<HttpResponse<Object>> deleteFriend(@Body Map<String, Object> map);

    /**
     * 发出添加请求
     */
    @POST("msg/contract/detail/add")
    Observable<HttpResponse<ContactsClass>> sendAddFriendRequest(@Body Map<String, Object> map);

    /**
     * 获取动态列表
     */
    @POST(dynamicGetPath)
    Observable<HttpResponse<MainDynamicResponse>> getMainDynamics(@Body Map<String, Object> map);

    /**
     * 获取首页第一页
     */
    @Headers("Cache:true")
    @POST(dynamicGetPath)
    Observable<HttpResponse<MainDynamicResponse>> getMainFirstDynamics(@Body Map<String, Object> map);

    /**
     * 发表评论
     */
    @POST("dynamic/comment/publish")
    Call<HttpResponse<DynamicComment>> postComment(@Body DynamicComment comment);

    /**
     * 发表评论
     */
    @POST("dynamic/comment/publish")
    Call<HttpResponse<DynamicComment>> postComment(@Body Map<String, Object> map);

    /**
     * 获取动态详情
     */
    @POST("dynamic/detail")
    Call<HttpResponse<Dynamic>> getDynamicDetail(@Body Map<String, Long> map);

    /**
     * 动态图片详情点赞或取消点赞
     */
    @POST("dynamic/acclaim")
    Call<HttpResponse<Map<String, Integer>>> postLike(@Body DynamicLike like);

    /**
     * 动态禁止其他人看我的动态列表
     */
    @POST("dynamic/forbidden/add")
    Call<HttpResponse<Object>> addDynamicForbidden(@Body Map<String, Object> map);

    /**
     * 动态禁止其他人看我的动态del
     */
    @POST("dynamic/forbidden/del")
    Call<HttpResponse<Object>> delDynamicForbidden(@Body Map<String, Object> map);

    /**
     * 动态删除评论
     */
    @POST("dynamic/comment/delete")
    Call<HttpResponse<Object>> deleteComment(@Body Map<String, Long> map);

    /**
     * 删除动态
     */
    @POST("dynamic/delete")
    Call<HttpResponse<Object>> deleteDynamic(@Body Map<String, Long> map);

    /**
     * 获取个人动态列表
     */
    @POST("dynamic/profile")
    Call<HttpResponse<ArrayList<Dynamic>>> getDynamics(@Body Map<String, Object> map);

    /**
     * 获取微信分享签名
     */
    @POST("dynamic/share/secret")
    Call<HttpResponse<Map<String, String>>> postShareToWeiXin(@Body Map<String, Object> map);

    /**
     * 分享至动态
     */
    @POST("dynamic/share")
    Call<HttpResponse<Object>> shareToDynamic(@Body Map<String, Object> map);

    /**
     * 话题动态summary list
     */
    @POST("dynamic/topic/list")
    Call<HttpResponse<TopicDynamicResponse>> getDynamicsByTopic(@Body Map<String, Object> map);

    /**
     * 话题分类summary list
     */
    @POST("dynamic/topic/summary")
    Call<HttpResponse<ArrayList<Topic>>> getTopicList(@Body Map<String, Object> map);

    /**
     * 发表动态
     */
    @POST("dynamic/publish")
    Call<HttpResponse<Object>> postDynamic(@Body MultipartBody body);

    /**
     * crm 权限获取
     */
    @POST("authority/role_user/get")
    Observable<HttpResponse<CrmResponse>> getCrmPermissions(@Body Map<String, String> map);

    /**
     * 获取我的客户权限
     */
    @POST("crm/customer/query/business/data")
    Observable<HttpResponse<MyCustomerPermission>> getCustomerPermission(@Body Map<String, Object> map);

    /**
     * 获取团队详情
     */
    @POST("crm/customer/team/detail")
    Observable<HttpResponse<TeamResponse>> getTeamDetail(@Body Map<String, Object> map);

    /**
     * 获取团队成员列表
     */
    @POST("crm/customer/team/uitl/users")
    Observable<HttpResponse<ArrayList<TeamMember>>> getTeamUserList(@Body Map<String, Object> map);

    /**
     * 获取我的客户
     */
    @POST("crm/customer/list/stage")
    Observable<HttpResponse<CustomersDoStatus>> getCustomerByStage(@Body Map<String, Object> map);

    /**
     * 获取客户阶段列表
     */
    @POST("crm/customer/stage/list")
    Observable<HttpResponse<ArrayList<String>>> getCustomerStages();

    /**
     * 获取职位列表
     */
    @POST("crm/customer/team/uitl/position")
    Call<HttpResponse<ArrayList<UserPosition>>> getUserPositionList(@Body Map<String, Object> map);

    /**
     * 获取审批详情
     */
    @POST("approval/detail")
    Call<HttpResponse<ApplyInfo>> getApplyDetail(@Body Map<String, Long> map);

    /**
     * 获取审批类别
     */
    @POST("authority/dictionary/get_classify_dic")
    Call<HttpResponse<Object>> getApplyType(@Body Map<String, String[]> map);

    /**
     * 修改客户状态
     */
    @POST("crm/customer/stage/update")
    Observable<HttpResponse<String>> updateCustomerStage(@Body Map<String, Object> map);

    /**
     * 关注
     */
    @POST("crm/customer/concerned")
    Observable<HttpResponse<String>> concernedCustomer(@Body Map<String, Object> map);

    /**
     * 获取客户阶段
     */
    @POST("crm/customer/stages")
    Call<HttpResponse<ArrayList<CustomerStatus>>> getCrmCustomerStages();

    /**
     * 添加客户记录
     */
    @POST("crm/customer/detail/logs")
    Call<HttpResponse<Object>> addCustomerRecord(@Body Map<String, Object> map);

    /**
     * 客户公海分页
     */
    @POST("crm/customer_sea/get")
    Call<HttpResponse<Map<String, Object>>> getCustomerSea(@Body Map<String, Object> map);

    /**
     * 搜索客户公海
     */
    @POST("crm/customer_sea/get_search")
    Call<HttpResponse<Map<String, Object>>> getSearchCustomerSea(@Body Map<String, Object> map);

    /**
     * 从公海获取客户
     */
    @POST("crm/customer_sea/claim")
    Call<HttpResponse<Object>> getCustomerFromSea(@Body Map<String, Object> map);

    /**
     * 从公海删除客户
     */
    @POST("crm/customer_sea/del")
    Call<HttpResponse<Object>> delCustomerFromSea(@Body long[] idArr);

    /**
     * 指派用户
     */
    @POST("crm/customer_sea/distribute")
    Call<HttpResponse<Object>> disCustomerFromSea(@Body Map<String, Object> map);

    /**
     * 获取被指派用户
     */
    @POST("crm/customer_sea/get_select")
    Call<HttpResponse<Map<String, Object>>> getCustomerSeaSelect();

    /**
     * 获取CRM客户列表
     */
    @POST("crm/customer/query/list")
    Call<HttpResponse<PageEntity<Customer>>> getCustomerList(@Body Map<String, Object> map);

    /**
     * 获取部门列表
     */
    @POST("business/dep/list")
    Call<HttpResponse<ArrayList<Department>>> getDepartment();

    /**
     * 获取团队详情（部门列表）
     */
    @POST("crm/customer/team/uitl/department")
    Call<HttpResponse<ArrayList<Department>>> getDepartmentList(@Body Map<String, Long> map);

    /**
     * 获取商家列表
     */
    @POST("msg/businesslist")
    Observable<HttpResponse<ArrayList<Business>>> getRxBusinessList();

    /**
     * 获取我的商家列表
     */
    @POST("business/list/my")
    Observable<HttpResponse<ArrayList<Business>>> getMyBusinessList();

    /**
     * 获取聊天联系人详情
     */
    @POST("msg/contract/detail")
    Observable<HttpResponse<UserDetail>> getChatUserDetail(@Body Map<String, Long> map);

    /**
     * 获取用户类型
     */
    @POST("msg/contract/type")
    Observable<HttpResponse<User>> getChatUserInfo(@Body Map<String, Long> map);

    /**
     * 获取契约组
     */
    @POST("pub/contract/schema")
    Observable<HttpResponse<ContactResponse>> getContactSchema(@Body Map<String, Long> map);

    /**
     * 联系人 契约组
     */
    @POST("msg/contractschema")
    Call<HttpResponse<ContactResponse>> getContactGroup();

    /**
     * 获取联系人客户
     */
    @POST("msg/contract/customers")
    Call<HttpResponse<ArrayList<Customer>>> getCustomers(@Body Map<String, Object> map);

    /**
     * 获取CRM联系人详情
     */
    @POST("msg/contract/detail")
    Call<HttpResponse<UserDetail>> getUserDetail(@Body Map<String, Long> map);

    /**
     * 删除联系人
     */
    @POST("msg/contract/detail/delete")
    Call<HttpResponse<Object>> deleteContacts(@Body Map<String, String> map);

    /**
     * 删除团队成员
     */
    @POST("crm/customer/team/delete")
    Call<HttpResponse<Object>> deleteTeamMember(@Body Map<String, Object> map);

    /**
     * 编辑团队 部门
     */
    @POST("crm/customer/team/department/update")
    Call<HttpResponse<Object>> setDepartment(@Body Map<String, Object> map);

    /**
     * 添加团队成员
     */
    @POST("crm/customer/team/add")
    Call<HttpResponse<Object>> addTeamMember(@Body Map<String, Object> map);

    /**
     * 获取群组详情
     */
    @POST("msg/group/detail")
    Observable<HttpResponse<Group>> getGroupDetail(@Body Map<String, Long> map);

    /**
     * 踢人
     */
    @POST("msg/group/delmember")
    Call<HttpResponse<Object>> delMember(@Body Map<String, Object> map);

    /**
     * 添加群成员
     */
    @POST("msg/group/addmembers")
    Call<HttpResponse<Object>> addGroupMember(@Body Map<String, Object> map);

    /**
     * 修改群成员
     */
    @POST("msg/group/modmember")
    Call<HttpResponse<Object>> modMember(@Body Map<String, Object> map);

    /**
     * 编辑群消息
     */
    @POST("msg/group/update")
    Call<HttpResponse<Object>> updateGroupInfo(@Body Map<String, Object> map);

    /**
     * 删除群组
     */
    @POST("msg/group/delete")
    Call<HttpResponse<Object>> delGroup(@Body Map<String, Long> map);

    /**
     * 更换群主
     */
    @POST("msg/group/changeowner")
    Observable<HttpResponse<Object>> changeOwner(@Body Map<String, Long> map);

    /**
     * 更换团队负责人
     */
    @POST("crm/customer/team/owner/change")
    Observable<HttpResponse<Object>> changeTeamLord(@Body Map<String, Object> map);

    /**
     * 更换服务器群主
     */
    @POST("crm/customer/team/owner/change")
    Call<HttpResponse<Object>> changeServerGoupOwner(@Body Map<String, Long> map);

    /**
     * 添加群组
     */
    @POST("msg/group/create")
    Call<HttpResponse<Group>> addGroup(@Body Map<String, Object> map);

    /**
     * 上传文件
     */
    @POST("file/upload")
    Observable<HttpResponse<ArrayList<Map<String, String>>>> uploadFile(@Body MultipartBody multipartBody);

    /**
     * 添加联系人分组
     */
    @POST("msg/contract/class/add")
    Observable<HttpResponse<ContactsClass>> addContactClass(@Body Map<String, String> map);

    /**
     * 获取用户话术分类
     */
    @POST("speak/class/get")
    Observable<HttpResponse<CallScriptClassResponse>> getCallScriptClass();

    /**
     * 获取商家话术
     */
    @POST("speak/business/get/translate")
    Observable<HttpResponse<ArrayList<CallScript>>> getBusinessCallScriptList(@Body Map<String, Object> map);

    /**
     * 获取标准话术
     */
    @POST("speak/standard/get/translate")
    Observable<HttpResponse<PageEntity<CallScript>>> getStandardCallScriptList(@Body Map<String, Object> map);

    /**
     * 获取个人话术
     */
    @POST("speak/personal/get/translate")
    Observable<HttpResponse<ArrayList<CallScript>>> getPersonalCallScriptList(@Body Map<String, Object> map);

    /**
     * 获取审批列表
     */
    @POST("approval/pending/list")
    Observable<HttpResponse<ApprovalList>> getApprovalList(@Body Map<String, Object> map);

    /**
     * 获取逃单客户
     */
    @POST("approval/get/list")
    Observable<HttpResponse<PageEntity<EscapeCustomer>>> getEscapeCustomers(@Body Map<String, Object> map);

    /**
     * 删除我的客户
     */
    @POST("crm/customer/delete_customer")
    Call<HttpResponse<Object>> deleteMyCustomer(@Body Map<String, Object> map);

    /**
     * 退回客户到公海
     */
    @POST("crm/customer/return_to_sea")
    Call<HttpResponse<Object>> returnMyCustomer(@Body Map<String, Object> map);

    /**
     * 提交逃单申请
     */
    @POST("approval/create")
    Call<HttpResponse<Object>> submitApplyEscape(@Body Map<String, Object> map);

    /**
     * 同意
     */
    @POST("approval/finish")
    Call<HttpResponse<Object>> getAgreeApply(@Body Map<String, Object> map);

    /**
     * 拒绝
     */
    @POST("approval/refuse")
    Call<HttpResponse<Object>> getRefuseApply(@Body Map<String, Object> map);

    /**
     * 获取审批人列表
     */
    @POST("approval/approver/settings")
    Call<HttpResponse<Object>> getAddApprover(@Body Map<String, Object> map);

    /**
     * 恢复审批
     */
    @POST("approval/recover/approval")
    Observable<HttpResponse<Object>> recoverEscapeCustomer(@Body Map<String, Object> map);

    /**
     * 添加话术
     */
    @POST("speak/personal/add")
    Observable<HttpResponse<CallScript>> addCallScript(@Body Map<String, Object> map);

    /**
     * 删除话术
     */
    @POST("speak/personal/delete")
    Observable<HttpResponse<Object>> callScriptPersonalDelete(@Body Map<String, Object> map);

    /**
     * 移动个人话术
     */
    @POST("speak/personal/resort")
    Observable<HttpResponse<Object>> callScriptPersonalSort(@Body Map<String, Object> map);

    /**
     * 更新话术
     */
    @POST("speak/personal/update")
    Observable<HttpResponse<Object>> updateCallScript(@Body Map<String, Object> map);

    /**
     * 客户跟进详情，最后一条记录
     */
    @POST("crm/customer/detail/log/lastest")
    Call<HttpResponse<OperationLog>> getOperationLog(@Body Map<String, Object> map);

    /**
     * 退出登录
     */
    @POST("pub/um/logout")
    Call<HttpResponse<Object>> logout();

    /**
     * 获取外勤记录
     */
    @POST("work/attendance/app/points/outside/list")
    Observable<HttpResponse<FieldworkRecord>> getFieldworkRecords(@Body Map<String, Object> map);

    /**
     * 手机上班打卡
     */
    @POST("work/attendance/app/points/add/up")
    Observable<HttpResponse<Attendance>> checkInToWork(@Body Map<String, Object> map);

    /**
     * 手机下班打卡
     */
    @POST("work/attendance/app/points/add/down")
    Observable<HttpResponse<Attendance>> checkInOffWork(@Body Map<String, Object> map);

    /**
     * 获取打卡结果
     */
    @POST("work/attendance/app/points/msg")
    Observable<HttpResponse<AttendanceResult>> getAttendanceInfo();

    /**
     * 外勤打卡
     */
    @POST("work/attendance/app/points/add/outside")
    Observable<HttpResponse<String>> fieldPunchCard(@Body Map<String, Object> map);
}
