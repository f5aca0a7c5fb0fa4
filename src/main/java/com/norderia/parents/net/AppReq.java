/*
 * Declares the backend calls as one Retrofit interface whose runtime proxy turns each method call
 * into an HTTP request. Every method but one targets the same "/api" path and names the server
 * operation only through its method argument, sent with ver, sign and usually a token; the Java
 * method name itself never reaches the server. Reads mostly use GET with query parameters and
 * writes use form-encoded POST. Each call returns a cold Flowable that starts its request only
 * when subscribed. One call goes to an absolute geocoding URL outside the base URL.
 */
package com.norderia.parents.net;

import com.norderia.parents.pages.entity.AdminBean;
import com.norderia.parents.pages.entity.AlarmBean;
import com.norderia.parents.pages.entity.AlarmSettingBean;
import com.norderia.parents.pages.entity.BabyInfoBean;
import com.norderia.parents.pages.entity.BindBean;
import com.norderia.parents.pages.entity.BindDeviceBean;
import com.norderia.parents.pages.entity.ClassScheduleBean;
import com.norderia.parents.pages.entity.DeviceBean;
import com.norderia.parents.pages.entity.FenceBean;
import com.norderia.parents.pages.entity.FootstepsBean;
import com.norderia.parents.pages.entity.InstructionBean;
import com.norderia.parents.pages.entity.LocationBean;
import com.norderia.parents.pages.entity.LoginBean;
import com.norderia.parents.pages.entity.MemberBean;
import com.norderia.parents.pages.entity.MessageBean;
import com.norderia.parents.pages.entity.MobileDisturbBean;
import com.norderia.parents.pages.entity.NetworkPointBean;
import com.norderia.parents.pages.entity.NoticeBean;
import com.norderia.parents.pages.entity.PhoneListBean;
import com.norderia.parents.pages.entity.RefuseBean;
import com.norderia.parents.pages.entity.RegionBean;
import com.norderia.parents.pages.entity.SecurityBean;
import com.norderia.parents.pages.entity.SharedBean;
import com.norderia.parents.pages.entity.StudentCardSettingListBean;
import com.norderia.parents.pages.entity.TemperatureBean;
import com.norderia.parents.pages.entity.VersionBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface AppReq {

    /**
     * One of the calls that carry no token. Its five values are sent as a form-encoded body, so
     * the password travels in the body rather than the URL. Retrofit leaves any null String
     * argument out of the form instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<LoginBean> login(@Field("ver") String ver, @Field("method") String method, @Field("sign") String sign,
                              @Field("phone") String phone, @Field("password") String password);

    /**
     * register and resetPassword below take the same six fields in the same order and differ only
     * in their Java names. Which server operation runs depends entirely on the method string the
     * caller passes, and both hand back the raw body as a String.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<String> register(@Field("ver") String ver, @Field("method") String method, @Field("phone") String phone,
                              @Field("password") String password, @Field("code") String code, @Field("sign") String sign);

    /**
     * Sends both the access token and refreshToken in one form. The Object result carries no typed
     * payload, so callers act only on whether the Flowable completes or errors.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> signOut(@Field("ver") String ver, @Field("method") String method,
                             @Field("sign") String sign, @Field("token") String token, @Field("refreshToken") String refreshToken);

    @FormUrlEncoded
    @POST("/api")
    Flowable<String> resetPassword(@Field("ver") String ver, @Field("method") String method, @Field("phone") String phone,
                                   @Field("password") String password, @Field("code") String code, @Field("sign") String sign);

    /**
     * As a GET call, every argument, token and sign included, is written into the URL query string
     * in declaration order, so these values appear wherever request URLs are logged. A null
     * argument is omitted from the query.
     */
    @GET("/api")
    Flowable<List<MessageBean>> requestMessageList(@Query("ver") String ver, @Query("method") String method,
                                                   @Query("token") String token, @Query("imei") String imei, @Query("sign") String sign);

    @GET("/api")
    Flowable<SharedBean> requestSharedStatus(@Query("ver") String ver, @Query("method") String method,
                                             @Query("token") String token, @Query("sign") String sign);

    /**
     * switchStatus is a primitive int, so unlike a null String it can never be left out; Retrofit
     * always sends its decimal text, for example 1 becomes switchStatus=1.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestModifySharedStatus(@Field("ver") String ver, @Field("method") String method,
                                               @Field("token") String token, @Field("switchStatus") int switchStatus, @Field("sign") String sign);

    /**
     * Looks up bindings by phone rather than by imei, and the phone number travels in the URL.
     */
    @GET("/api")
    Flowable<List<BindDeviceBean>> requestBindDeviceList(@Query("ver") String ver, @Query("method") String method,
                                                         @Query("token") String token, @Query("phone") String phone, @Query("sign") String sign);

    /**
     * The imei, the applicant's phone and applicantName go into one form. A null applicantName is
     * dropped from the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestBindingApplication(@Field("ver") String ver, @Field("method") String method,
                                               @Field("token") String token, @Field("imei") String imei,
                                               @Field("phone") String phone, @Field("applicantName") String applicantName, @Field("sign") String sign);

    /**
     * opinionContent is free text; as a form field it is URL-encoded in the body, so spaces and
     * symbols need no escaping by the caller.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestSubmitFeedback(@Field("ver") String ver, @Field("method") String method,
                                           @Field("token") String token, @Field("opinionContent") String opinionContent,
                                           @Field("type") String type, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestUntyingDevice(@Field("ver") String ver, @Field("method") String method,
                                          @Field("token") String token, @Field("imei") String imei, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestLogoutAccount(@Field("ver") String ver, @Field("method") String method,
                                          @Field("token") String token, @Field("phone") String phone, @Field("sign") String sign);

    /**
     * Takes no token, so it can be called without an account session. The phone number goes in the
     * query and the reply is kept as a raw String.
     */
    @GET("/api")
    Flowable<String> requestVerificationCode(@Query("ver") String ver, @Query("method") String method,
                                             @Query("phone") String phone, @Query("sign") String sign);

    /**
     * Unlike requestVerificationCode, this GET also sends the token alongside the phone.
     */
    @GET("/api")
    Flowable<Object> requestVerificationPhone(@Query("ver") String ver, @Query("method") String method,
                                              @Query("token") String token, @Query("phone") String phone, @Query("sign") String sign);

    /**
     * Sends the password with token and phone in a POST body, keeping it out of the URL.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestVerifyPassword(@Field("ver") String ver, @Field("method") String method,
                                           @Field("token") String token, @Field("phone") String phone, @Field("password") String password,
                                           @Field("sign") String sign);

    /**
     * Sends phone and code as form fields with no token.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestValidVerificationCode(@Field("ver") String ver, @Field("method") String method,
                                                  @Field("phone") String phone, @Field("code") String code, @Field("sign") String sign);

    /**
     * The number goes under the parameter name newPhone, not phone, so the server receives a
     * differently named parameter from the one requestVerificationCode sends.
     */
    @GET("/api")
    Flowable<String> requestNewVerificationCode(@Query("ver") String ver, @Query("method") String method,
                                                @Query("token") String token, @Query("newPhone") String newPhone, @Query("sign") String sign);

    /**
     * oldPassword and newPassword are adjacent String parameters, so swapping them at a call site
     * still compiles but sends the two values reversed.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestModifyPassword(@Field("ver") String ver, @Field("method") String method,
                                           @Field("token") String token, @Field("phone") String phone,
                                           @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword,
                                           @Field("sign") String sign);

    /**
     * Here code comes before phone, the reverse of the usual order; both are Strings, so a swapped
     * call compiles without warning.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestChangeAccount(@Field("ver") String ver, @Field("method") String method,
                                          @Field("token") String token, @Field("code") String code, @Field("phone") String phone,
                                          @Field("sign") String sign);

    /**
     * requestReApply and requestDeleteApply below share an identical signature keyed by applyId;
     * only the method argument tells the server which one is meant.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestReApply(@Field("ver") String ver, @Field("method") String method,
                                    @Field("token") String token, @Field("applyId") String applyId, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestDeleteApply(@Field("ver") String ver, @Field("method") String method,
                                        @Field("token") String token, @Field("applyId") String applyId, @Field("sign") String sign);

    @GET("/api")
    Flowable<List<RefuseBean>> requestRefuseApplyList(@Query("ver") String ver, @Query("method") String method,
                                                      @Query("token") String token, @Query("sign") String sign);

    /**
     * Returns a typed AdminBean yet is a form POST, like requestMemberList and
     * requestBindApplicationList below, so token and imei go in the request body rather than the
     * URL.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<AdminBean> requestIsAdministratorAndApplyNum(@Field("ver") String ver, @Field("method") String method,
                                                          @Field("token") String token, @Field("imei") String imei, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("/api")
    Flowable<List<MemberBean>> requestMemberList(@Field("ver") String ver, @Field("method") String method,
                                                 @Field("token") String token, @Field("imei") String imei, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestInviteMembers(@Field("ver") String ver, @Field("method") String method,
                                          @Field("token") String token, @Field("imei") String imei,
                                          @Field("phone") String phone, @Field("memberName") String memberName, @Field("sign") String sign);

    /**
     * Takes name and a single imeis String instead of memberName and imei. The String is sent as
     * given, so several devices have to be joined into it by the caller.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestInviteMoreMembers(@Field("ver") String ver, @Field("method") String method,
                                              @Field("token") String token, @Field("name") String name,
                                              @Field("phone") String phone, @Field("imeis") String imeis, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestResetAlipay(@Field("ver") String ver, @Field("method") String method,
                                        @Field("token") String token, @Field("imei") String imei, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestDeleteMember(@Field("ver") String ver, @Field("method") String method,
                                         @Field("token") String token, @Field("imei") String imei,
                                         @Field("memberId") String memberId, @Field("sign") String sign);

    /**
     * oldAdminId and newAdminId are adjacent Strings, so their order at the call site is not
     * checked by the compiler.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestTransferAdministrator(@Field("ver") String ver, @Field("method") String method,
                                                  @Field("token") String token, @Field("imei") String imei,
                                                  @Field("oldAdminId") String oldAdminId, @Field("newAdminId") String newAdminId, @Field("sign") String sign);

    /**
     * Same fields as requestUntyingDevice above; the method argument alone decides which operation
     * runs.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestBindDevice(@Field("ver") String ver, @Field("method") String method,
                                       @Field("token") String token, @Field("imei") String imei, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("/api")
    Flowable<List<BindBean>> requestBindApplicationList(@Field("ver") String ver, @Field("method") String method,
                                                        @Field("token") String token, @Field("imei") String imei, @Field("sign") String sign);

    /**
     * status is sent as a String here, whereas the shared-status and alarm-status calls send an
     * int.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestUpdateApplyStatus(@Field("ver") String ver, @Field("method") String method,
                                              @Field("token") String token, @Field("status") String status,
                                              @Field("applyId") String applyId, @Field("sign") String sign);

    /**
     * name and sex are sent as given; a null one is left out of the form rather than sent as an
     * empty value.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestUpdateBabyInfo(@Field("ver") String ver, @Field("method") String method,
                                           @Field("token") String token, @Field("imei") String imei, @Field("name") String name,
                                           @Field("sex") String sex, @Field("sign") String sign);

    /**
     * sim is a String, so formatting such as leading zeros reaches the server unchanged.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestUpdateSim(@Field("ver") String ver, @Field("method") String method,
                                      @Field("token") String token, @Field("imei") String imei, @Field("sim") String sim,
                                      @Field("sign") String sign);

    @GET("/api")
    Flowable<List<SecurityBean>> requestSecurityList(@Query("ver") String ver, @Query("method") String method,
                                                     @Query("token") String token, @Query("imei") String imei, @Query("sign") String sign);

    /**
     * requestPhoneNumberList and requestNetworkPoint take only the token, with no imei.
     */
    @GET("/api")
    Flowable<List<PhoneListBean>> requestPhoneNumberList(@Query("ver") String ver, @Query("method") String method,
                                                         @Query("token") String token, @Query("sign") String sign);

    @GET("/api")
    Flowable<List<NetworkPointBean>> requestNetworkPoint(@Query("ver") String ver, @Query("method") String method,
                                                         @Query("token") String token, @Query("sign") String sign);

    @GET("/api")
    Flowable<BabyInfoBean> requestBabyInfo(@Query("ver") String ver, @Query("method") String method,
                                           @Query("token") String token, @Query("imei") String imei, @Query("sign") String sign);

    /**
     * The absolute URL overrides the base URL, so this request goes to a separate geocoding
     * service and carries none of the ver, method, token or sign parameters. Its two fixed query
     * pairs stay in the URL and Retrofit appends latlng and language after them; latlng is one
     * preformatted String supplied by the caller.
     */
    @GET("http://poi.example/poi?_method_=geocoderForBaiDu&token=YOUR_POI_TOKEN")
    Flowable<String> requestParsingLatLngToAddress(@Query("latlng") String latlng, @Query("language") String language);

    @GET("/api")
    Flowable<LocationBean> requestStudentLocation(@Query("ver") String ver, @Query("method") String method,
                                                  @Query("token") String token, @Query("imei") String imei, @Query("sign") String sign);

    @GET("/api")
    Flowable<List<DeviceBean>> requestDeviceList(@Query("ver") String ver, @Query("method") String method,
                                                 @Query("token") String token, @Query("sign") String sign);

    @GET("/api")
    Flowable<List<FenceBean>> requestSchoolFenceList(@Query("ver") String ver, @Query("method") String method,
                                                     @Query("token") String token, @Query("imei") String imei, @Query("sign") String sign);

    /**
     * requestStudentLocation reads a LocationBean by GET, whereas this call posts the same four
     * fields plus sign and returns no typed body.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestStudentLocationPosition(@Field("ver") String ver, @Field("method") String method,
                                                    @Field("token") String token, @Field("imei") String imei, @Field("sign") String sign);

    @GET("/api")
    Flowable<List<AlarmSettingBean>> requestAlarmMessageSettingList(@Query("ver") String ver, @Query("method") String method,
                                                                    @Query("token") String token, @Query("imei") String imei, @Query("sign") String sign);

    /**
     * alarmType names the setting and alarmStatus is an int, so it is always sent as decimal text
     * and can never be omitted.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestUpdateAlarmMessageSetting(@Field("ver") String ver, @Field("method") String method,
                                                      @Field("token") String token, @Field("imei") String imei,
                                                      @Field("alarmType") String alarmType, @Field("alarmStatus") int alarmStatus,
                                                      @Field("sign") String sign);

    /**
     * Pages with currentPage and pageSize as Strings, while the notice, school and temperature
     * lists page with int pageNum and pageSize. The parameter names differ, so the two styles are
     * not interchangeable on the wire.
     */
    @GET("/api")
    Flowable<List<AlarmBean>> requestAlarmList(@Query("ver") String ver, @Query("method") String method,
                                               @Query("token") String token, @Query("imei") String imei,
                                               @Query("currentPage") String currentPage, @Query("pageSize") String pageSize,
                                               @Query("sign") String sign);

    /**
     * pageNum and pageSize are primitives, so both are always present in the query, even when the
     * caller passes 0.
     */
    @GET("/api")
    Flowable<List<NoticeBean>> requestNoticeList(@Query("ver") String ver, @Query("method") String method,
                                                 @Query("token") String token, @Query("imei") String imei,
                                                 @Query("type") String type, @Query("pageNum") int pageNum,
                                                 @Query("pageSize") int pageSize, @Query("sign") String sign);

    @GET("/api")
    Flowable<NoticeBean> requestNoticeDetail(@Query("ver") String ver, @Query("method") String method,
                                             @Query("token") String token, @Query("noticeId") String noticeId, @Query("sign") String sign);

    /**
     * These three reads share one signature and each returns an InstructionBean; only the method
     * string decides which list the server sends. requestUpdateInstructionSetting below writes
     * back by instructionId with a free-form param String.
     */
    @GET("/api")
    Flowable<InstructionBean> requestPhoneBookList(@Query("ver") String ver, @Query("method") String method,
                                                   @Query("token") String token, @Query("imei") String imei, @Query("sign") String sign);

    @GET("/api")
    Flowable<InstructionBean> requestSOSOPhoneList(@Query("ver") String ver, @Query("method") String method,
                                                   @Query("token") String token, @Query("imei") String imei, @Query("sign") String sign);

    @GET("/api")
    Flowable<InstructionBean> requestUnicomDoNotDisturbList(@Query("ver") String ver, @Query("method") String method,
                                                            @Query("token") String token, @Query("imei") String imei, @Query("sign") String sign);

    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestUpdateInstructionSetting(@Field("ver") String ver, @Field("method") String method,
                                                     @Field("token") String token, @Field("imei") String imei,
                                                     @Field("param") String param, @Field("instructionId") String instructionId,
                                                     @Field("sign") String sign);

    @GET("/api")
    Flowable<List<ClassScheduleBean>> requestClassSchedule(@Query("ver") String ver, @Query("method") String method,
                                                           @Query("token") String token, @Query("imei") String imei, @Query("sign") String sign);

    @Deprecated
    @GET("/api")
    Flowable<List<AlarmBean>> requestEnteringOrLeavingSchoolAlarmList(@Query("ver") String ver, @Query("method") String method,
                                                                      @Query("token") String token, @Query("imei") String imei,
                                                                      @Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                      @Query("sign") String sign);

    @GET("/api")
    Flowable<List<AlarmBean>> requestEnteringOrLeavingSchoolList(@Query("ver") String ver, @Query("method") String method,
                                                                 @Query("token") String token, @Query("imei") String imei,
                                                                 @Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                 @Query("sign") String sign);

    @GET("/api")
    Flowable<List<TemperatureBean>> requestTemperatureList(@Query("ver") String ver, @Query("method") String method,
                                                           @Query("token") String token, @Query("imei") String imei,
                                                           @Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                           @Query("sign") String sign);

    @GET("/api")
    Flowable<List<StudentCardSettingListBean>> requestStudentCardSettingList(@Query("ver") String ver, @Query("method") String method,
                                                                             @Query("token") String token, @Query("imei") String imei,
                                                                             @Query("sign") String sign);

    /**
     * stealthStatus is sent as a String, unlike the int status fields of other calls.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestOpenOrCloseDoNotDisturbList(@Field("ver") String ver, @Field("method") String method,
                                                        @Field("token") String token, @Field("imei") String imei, @Field("stealthStatus") String stealthStatus,
                                                        @Field("sign") String sign);

    @GET("/api")
    Flowable<MobileDisturbBean> requestMobileDoNotDisturbList(@Query("ver") String ver, @Query("method") String method,
                                                              @Query("token") String token, @Query("imei") String imei,
                                                              @Query("sign") String sign);

    /**
     * The add, edit and delete calls for mobile do-not-disturb entries all send days and type.
     * Edit also sends indexs and oldDays alongside the new days and times, and delete sends indexs
     * without any times.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestAddMobileDoNoDisturb(@Field("ver") String ver, @Field("method") String method,
                                                 @Field("token") String token, @Field("imei") String imei,
                                                 @Field("days") String days, @Field("type") String type,
                                                 @Field("startTime") String startTime, @Field("endTime") String endTime, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestEditMobileDoNoDisturb(@Field("ver") String ver, @Field("method") String method,
                                                  @Field("token") String token, @Field("imei") String imei,
                                                  @Field("days") String days, @Field("indexs") String indexs,
                                                  @Field("type") String type, @Field("startTime") String startTime,
                                                  @Field("endTime") String endTime,
                                                  @Field("oldDays") String oldDays, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestDeleteMobileDoNoDisturb(@Field("ver") String ver, @Field("method") String method,
                                                    @Field("token") String token, @Field("imei") String imei,
                                                    @Field("days") String days, @Field("indexs") String indexs,
                                                    @Field("type") String type, @Field("sign") String sign);

    /**
     * Sends only ver, method and sign, with no token argument; requestRegionList below has the
     * same shape.
     */
    @GET("/api")
    Flowable<VersionBean> requestNewAppVersion(@Query("ver") String ver, @Query("method") String method, @Query("sign") String sign);

    @GET("/api")
    Flowable<List<RegionBean>> requestRegionList(@Query("ver") String ver, @Query("method") String method,
                                                 @Query("sign") String sign);

    /**
     * startTime and endTime are declared before method, and query parameters are written in
     * declaration order, so this URL lists them in a different sequence from the other calls. Only
     * the names are tied to the annotations.
     */
    @GET("/api")
    Flowable<List<FootstepsBean>> requestFootstepsList(@Query("ver") String ver, @Query("startTime") String startTime,
                                                       @Query("endTime") String endTime,
                                                       @Query("method") String method, @Query("token") String token,
                                                       @Query("imei") String imei, @Query("sign") String sign);

    /**
     * A multipart POST in which each RequestBody becomes a named form-data part, so callers must
     * wrap plain strings such as ver and token in RequestBody objects. The unnamed
     * MultipartBody.Part carries its own name and file name, which Retrofit requires for that
     * type.
     */
    @Multipart
    @POST("/api")
    Flowable<Object> requestUpdateProfilePicture(@Part("ver") RequestBody ver, @Part("method") RequestBody method,
                                                 @Part("token") RequestBody token, @Part("imei") RequestBody imei,
                                                 @Part MultipartBody.Part file);

    /**
     * Each map entry becomes one form field and nothing else is sent, so ver, method, token, sign
     * and the fence data must all be in the map. Retrofit throws on a null map, key or value
     * instead of skipping it.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestAddElectronicFence(@FieldMap Map<String, String> params);

    /**
     * Fields are declared as ver, token, method; form fields are encoded in that order, which
     * changes only the body layout because the names are fixed. The fence is addressed by
     * geozoneId.
     */
    @FormUrlEncoded
    @POST("/api")
    Flowable<Object> requestDeletedFence(@Field("ver") String ver, @Field("token") String token,
                                         @Field("method") String method, @Field("geozoneId") String geozoneId,
                                         @Field("imei") String imei, @Field("sign") String sign);

}
