/*
 * Declares the distributor endpoints as Retrofit suspend functions. Each one resolves against the
 * base URL of the client that ApiClient builds for it and returns the reply wrapped in Response.
 */
package com.velrator.app.api

import com.velrator.app.data.DeviceData
import com.velrator.app.data.DistributorDevice
import com.velrator.app.data.DistributorToken
import com.velrator.app.data.Fault
import com.velrator.app.data.MaintenanceRecord
import com.velrator.app.data.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DistributorApi {
    @POST("vendor/iot/device/relate")
    suspend fun addDevice(@Body body: @JvmSuppressWildcards Map<String, Any?>): Response<DistributorDevice>

    @POST("vendor/iot/repair/add")
    suspend fun addMaintenanceRecord(@Body body: @JvmSuppressWildcards Map<String, Any?>): Response<MaintenanceRecord>

    /**
     * Unlike the other writes, deviceId is sent as a form-encoded field rather than in a JSON
     * body.
     */
    @FormUrlEncoded
    @POST("vendor/iot/device/delete")
    suspend fun deleteDevice(@Field("deviceId") deviceId: Long): Response<Any?>

    @GET("vendor/iot/device/data/{deviceId}")
    suspend fun getDeviceData(@Path("deviceId") deviceId: Long): Response<DeviceData>

    @GET("vendor/iot/device/list")
    suspend fun getDeviceList(): Response<List<DistributorDevice>>

    @GET("vendor/iot/fault/list")
    suspend fun getFaultList(): Response<List<Fault>>

    @GET("vendor/iot/repair/list")
    suspend fun getMaintenanceRecordList(): Response<List<MaintenanceRecord>>

    @POST("vendor/auth/login")
    suspend fun login(@Body body: @JvmSuppressWildcards Map<String, Any?>): Response<DistributorToken>

    @POST("vendor/iot/device/update")
    suspend fun updateDevice(@Body body: @JvmSuppressWildcards Map<String, Any?>): Response<DistributorDevice>
}
