/*
 * Declares the Retrofit service for the backend: accounts, file upload, IoT device control and
 * sharing, voice authorization, company information, feedback and manuals. Every method is a
 * suspend function, so Retrofit runs the request and returns the decoded Response, or throws on
 * transport errors and non-2xx status. Most write calls send a map body serialized by the
 * configured converter, while a few use form fields, path segments or query values.
 */
package com.velrator.app.api

import com.velrator.app.data.CompanyInformation
import com.velrator.app.data.Device
import com.velrator.app.data.DeviceData
import com.velrator.app.data.Fault
import com.velrator.app.data.Feedback
import com.velrator.app.data.Manual
import com.velrator.app.data.Response
import com.velrator.app.data.ShareUser
import com.velrator.app.data.User
import com.velrator.app.data.UserToken
import com.velrator.app.data.VoiceAuthorizationOrder
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface Api {

    @POST("app/user/register")
    suspend fun register(@Body map: Map<String, @JvmSuppressWildcards Any>): Response<UserToken>

    @POST("app/user/getCode")
    suspend fun getCode(@Body map: Map<String, @JvmSuppressWildcards Any>): Response<*>

    @POST("app/user/login")
    suspend fun login(@Body map: Map<String, @JvmSuppressWildcards Any>): Response<UserToken>

    @GET("app/user/get")
    suspend fun getUser(): Response<User>

    /**
     * Values typed Any? may be null here, unlike the Any maps used by register or login.
     */
    @POST("app/user/modify")
    suspend fun updateUser(@Body map: Map<String, @JvmSuppressWildcards Any?>): Response<*>

    @POST("app/user/changePassword")
    suspend fun changePassword(@Body map: Map<String, @JvmSuppressWildcards Any>): Response<*>

    @POST("app/user/reSetPassword")
    suspend fun resetPassword(@Body map: Map<String, @JvmSuppressWildcards Any>): Response<*>

    /**
     * This is a multipart request with a single part, and its payload is a String.
     */
    @Multipart
    @POST("app/upload")
    suspend fun uploadFile(@Part part: MultipartBody.Part): Response<String>

    /**
     * The payload type is nullable, so callers must handle a null list as well as an empty one.
     */
    @GET("app/iot/getList")
    suspend fun getDeviceList(): Response<List<Device>?>

    /**
     * deviceId is put into the path, so 42 requests app/iot/info/42.
     */
    @GET("app/iot/info/{deviceId}")
    suspend fun getDevice(@Path("deviceId") deviceId: Long): Response<Device>

    @GET("app/iot/data/{deviceId}")
    suspend fun getDeviceData(@Path("deviceId") deviceId: Long): Response<DeviceData>

    @POST("app/iot/control")
    suspend fun controlDeviceData(@Body map: Map<String, @JvmSuppressWildcards Any>): Response<*>

    @POST("app/iot/bind")
    suspend fun bindDevice(@Body map: Map<String, @JvmSuppressWildcards Any?>): Response<Device>

    @FormUrlEncoded
    @POST("app/iot/share/bindByCode")
    suspend fun bindShareDevice(@Field("code") code: String): Response<Device>

    @POST("app/iot/share/createShareCode")
    suspend fun getDeviceShareCode(@Body map: Map<String, @JvmSuppressWildcards Any>): Response<String>

    /**
     * deviceId goes into the query string, so 42 requests
     * app/iot/share/getListByDevice?deviceId=42.
     */
    @GET("app/iot/share/getListByDevice")
    suspend fun getDeviceShareUserList(@Query("deviceId") deviceId: Long): Response<List<ShareUser>>

    @FormUrlEncoded
    @POST("app/iot/share/unbindByUser")
    suspend fun cancelShareDevice(@Field("deviceId") deviceId: Long, @Field("userId") userId: Long): Response<*>

    @POST("app/iot/modify")
    suspend fun updateDevice(@Body map: Map<String, @JvmSuppressWildcards Any?>): Response<*>

    @POST("app/iot/fault")
    suspend fun reportFault(@Body map: Map<String, @JvmSuppressWildcards Any>): Response<Fault>

    @FormUrlEncoded
    @POST("app/iot/unbind")
    suspend fun unbindDevice(@Field("deviceId") deviceId: Long): Response<*>

    /**
     * phoneId is a String query parameter, unlike the Long device ids used elsewhere.
     */
    @GET("app/iot/device/authorization/check")
    suspend fun checkVoiceAuthorization(@Query("phoneId") phoneId: String): Response<Boolean>

    @POST("app/iot/device/authorization/create-order")
    suspend fun createVoiceAuthorizationOrder(@Body map: Map<String, @JvmSuppressWildcards Any?>): Response<VoiceAuthorizationOrder>

    @POST("app/iot/device/authorization/use")
    suspend fun useVoiceAuthorization(@Body map: Map<String, @JvmSuppressWildcards Any?>): Response<*>

    @GET("app/company/{type}")
    suspend fun getCompanyInformation(@Path("type") type: String): Response<CompanyInformation>

    @POST("app/feedback")
    suspend fun feedback(@Body map: Map<String, @JvmSuppressWildcards Any?>): Response<Feedback>

    @GET("app/instruction")
    suspend fun getManualList(): Response<List<Manual>?>
}
