/*
 * Exposes the HTTP calls as suspend functions backed by two Retrofit interfaces: Api for the
 * account, device, sharing, voice and upload calls, and DistributorApi for the distributor calls.
 * The init block builds both once, when the object is first used. Each interface runs over its own
 * OkHttp client, which logs every request and adds an Authentication header from
 * AccountManager.token. Each wrapper turns its arguments into a map whose keys are the wire names,
 * which sometimes differ from the parameter names. It returns the interface result unchanged.
 */
package com.velrator.app.api

import com.velrator.app.ktx.withServer
import com.velrator.app.manager.AccountManager
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiClient {

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, and it resolves the relative
     * endpoint paths of both interfaces beneath it. The constant goes through withServer before
     * use.
     */
    private const val BASE_URL = "https://api.fireplace.example/fireplace-api/"

    private val api: Api
    private val distributorApi: DistributorApi

    init {
        // One logger serves both clients. It is added before the header interceptor, so it sees
        // each request as the caller built it. At BASIC level it logs only the request and
        // response lines, never headers.
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder().apply {
                    // The token is read on every request, not once at init, so a login or logout
                    // after this object exists applies to the next call. While the token is null,
                    // the header is left out.
                    AccountManager.token?.let {
                        addHeader("Authentication", it)
                    }
                }.build()
                chain.proceed(request)
            }
            .build()
        api = Retrofit.Builder()
            .baseUrl(BASE_URL.withServer())
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
            .create(Api::class.java)

        // This client is configured like the one above, but it is a separate OkHttpClient
        // instance. Distributor calls therefore keep their own connection pool and dispatcher,
        // while adding the same AccountManager.token header.
        val distributorOkHttpClient = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder().apply {
                    AccountManager.token?.let {
                        addHeader("Authentication", it)
                    }
                }.build()
                chain.proceed(request)
            }
            .build()
        distributorApi = Retrofit.Builder()
            .baseUrl(BASE_URL.withServer())
            .client(distributorOkHttpClient)
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
            .create(DistributorApi::class.java)
    }

    /**
     * type is passed as an Int alongside the two strings, so the map's value type widens to Any.
     */
    suspend fun getCode(countryCode: String, account: String, type: Int) =
        api.getCode(
            mapOf(
                "countryCode" to countryCode,
                "account" to account,
                "type" to type
            )
        )

    /**
     * register, login and resetPassword build the same four keys (countryCode, account, code and
     * password) and differ only in the Api method they call.
     */
    suspend fun register(
        countryCode: String,
        account: String,
        code: String,
        password: String
    ) =
        api.register(
            mapOf(
                "countryCode" to countryCode,
                "account" to account,
                "code" to code,
                "password" to password,
            )
        )

    suspend fun login(
        countryCode: String,
        account: String,
        code: String,
        password: String
    ) =
        api.login(
            mapOf(
                "countryCode" to countryCode,
                "account" to account,
                "code" to code,
                "password" to password,
            )
        )

    suspend fun resetPassword(
        countryCode: String,
        account: String,
        code: String,
        password: String
    ) =
        api.resetPassword(
            mapOf(
                "countryCode" to countryCode,
                "account" to account,
                "code" to code,
                "password" to password
            )
        )

    suspend fun changePassword(
        oldPassword: String,
        newPassword: String
    ) = api.changePassword(
        mapOf(
            "oldPassword" to oldPassword,
            "newPassword" to newPassword
        )
    )

    suspend fun getUser() = api.getUser()

    /**
     * Both arguments default to null, and the explicit Any? value type keeps null entries in the
     * map. A caller that changes only the nickname still puts an avatarUrl key holding null into
     * the map.
     */
    suspend fun updateUser(
        avatarUrl: String? = null,
        nickName: String? = null
    ) = api.updateUser(
        mapOf<String, Any?>(
            "avatarUrl" to avatarUrl,
            "nickName" to nickName
        )
    )

    suspend fun getDeviceList() = api.getDeviceList()

    suspend fun getDevice(deviceId: Long) = api.getDevice(deviceId)

    /**
     * Latitude and longitude are nullable and stay in the map as null entries when absent, which
     * the Any? value type allows.
     */
    suspend fun bindDevice(
        productKey: String,
        deviceKey: String,
        authCode: String,
        latitude: Double?,
        longitude: Double?
    ) =
        api.bindDevice(
            mapOf<String, Any?>(
                "productKey" to productKey,
                "deviceKey" to deviceKey,
                "authCode" to authCode,
                "latitude" to latitude,
                "longitude" to longitude
            )
        )

    suspend fun unbindDevice(deviceId: Long) = api.unbindDevice(deviceId)

    /**
     * deviceId goes inside the map next to the optional fields, which default to null and remain
     * as null entries.
     */
    suspend fun updateDevice(
        deviceId: Long,
        address: String? = null,
        nickname: String? = null
    ) = api.updateDevice(
        mapOf<String, Any?>(
            "deviceId" to deviceId,
            "address" to address,
            "nickname" to nickname,
        )
    )

    suspend fun getDeviceData(deviceId: Long) = api.getDeviceData(deviceId)

    /**
     * Nests the caller's map under items beside deviceId. For example, deviceId 7 with data
     * {power: 1} gives {deviceId: 7, items: {power: 1}}.
     */
    suspend fun controlDeviceData(
        deviceId: Long,
        data: Map<String, Any>
    ) = api.controlDeviceData(
        mapOf<String, Any>(
            "deviceId" to deviceId,
            "items" to data,
        )
    )

    /**
     * The userName parameter goes under the key name.
     */
    suspend fun reportFault(
        deviceId: Long,
        content: String,
        userName: String,
        contact: String
    ) = api.reportFault(
        mapOf(
            "deviceId" to deviceId,
            "content" to content,
            "name" to userName,
            "contact" to contact,
        )
    )

    suspend fun getDeviceShareCode(
        deviceId: Long,
        readOnly: Boolean
    ) = api.getDeviceShareCode(
        mapOf(
            "deviceId" to deviceId,
            "readOnly" to readOnly,
        )
    )

    suspend fun getDeviceShareUserList(deviceId: Long) = api.getDeviceShareUserList(deviceId)

    suspend fun bindShareDevice(code: String) = api.bindShareDevice(code)

    suspend fun cancelShareDevice(deviceId: Long, userId: Long) = api.cancelShareDevice(deviceId, userId)

    suspend fun getCompanyInformation(type: String) = api.getCompanyInformation(type)

    /**
     * Here userName keeps its own name as a key, while contact is renamed to contactWay.
     */
    suspend fun feedback(
        content: String,
        userName: String,
        contact: String
    ) = api.feedback(
        mapOf(
            "content" to content,
            "userName" to userName,
            "contactWay" to contact,
        )
    )

    suspend fun getManualList() = api.getManualList()

    suspend fun checkVoiceAuthorization(
        phoneId: String
    ) = api.checkVoiceAuthorization(phoneId)

    suspend fun createVoiceAuthorizationOrder(
        phoneId: String
    ) = api.createVoiceAuthorizationOrder(
        mapOf(
            "phoneId" to phoneId
        )
    )

    suspend fun useVoiceAuthorization(
        deviceId: Long,
        phoneId: String
    ) = api.useVoiceAuthorization(
        mapOf(
            "deviceId" to deviceId,
            "phoneId" to phoneId,
        )
    )


    /**
     * Goes through the distributor interface and, unlike login, carries no country code or
     * verification code.
     */
    suspend fun distributorLogin(
        account: String,
        password: String
    ) = distributorApi.login(
        mapOf(
            "account" to account,
            "password" to password
        )
    )

    suspend fun getDistributorDeviceList() = distributorApi.getDeviceList()

    /**
     * Renames on the way out: deviceKey goes under deviceName, contactNumber under phone and
     * contactAddress under address.
     */
    suspend fun addDistributorDevice(
        productKey: String,
        deviceKey: String,
        installAddress: String,
        installTime: String,
        contactName: String,
        contactNumber: String,
        contactAddress: String
    ) = distributorApi.addDevice(
        mapOf<String, Any?>(
            "productKey" to productKey,
            "deviceName" to deviceKey,
            "installAddress" to installAddress,
            "installTime" to installTime,
            "contactName" to contactName,
            "phone" to contactNumber,
            "address" to contactAddress,
        )
    )

    /**
     * Builds exactly the same map as addDistributorDevice, with no deviceId; only the endpoint
     * differs.
     */
    suspend fun updateDistributorDevice(
        productKey: String,
        deviceKey: String,
        installAddress: String,
        installTime: String,
        contactName: String,
        contactNumber: String,
        contactAddress: String
    ) = distributorApi.updateDevice(
        mapOf<String, Any?>(
            "productKey" to productKey,
            "deviceName" to deviceKey,
            "installAddress" to installAddress,
            "installTime" to installTime,
            "contactName" to contactName,
            "phone" to contactNumber,
            "address" to contactAddress,
        )
    )

    suspend fun deleteDistributorDevice(deviceId: Long) = distributorApi.deleteDevice(deviceId)

    suspend fun getDistributorDeviceData(deviceId: Long) = distributorApi.getDeviceData(deviceId)

    suspend fun getDistributorFaultList() = distributorApi.getFaultList()

    suspend fun getDistributorMaintenanceRecordList() = distributorApi.getMaintenanceRecordList()

    suspend fun addDistributorMaintenanceRecord(
        deviceId: Long,
        name: String,
        content: String
    ) = distributorApi.addMaintenanceRecord(
        mapOf(
            "deviceId" to deviceId,
            "name" to name,
            "content" to content,
        )
    )

    /**
     * Sends the whole byte array as one multipart form part named file. toRequestBody() with no
     * argument sets no content type on the part's body.
     */
    suspend fun uploadFile(
        bytes: ByteArray,
        filename: String
    ) = api.uploadFile(
        part = MultipartBody.Part.createFormData(
            name = "file",
            filename = filename,
            body = bytes.toRequestBody()
        )
    )

}
