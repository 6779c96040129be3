/*
 * Models a distributor record that a Moshi-generated adapter decodes from JSON, and carries it
 * between Android components as a Parcel. writeToParcel flattens the sixteen properties in
 * declaration order, and Creator.createFromParcel rebuilds them by reading in exactly that order,
 * so the two must change together. Nullable strings go straight through writeString, while the
 * nullable numbers and the boolean are each prefixed with a presence flag.
 */
package com.velrator.app.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Distributor(
    @Json(name = "account")
    val account: String?,
    @Json(name = "address")
    val address: String?,
    @Json(name = "contactNumber")
    val contactNumber: String?,
    @Json(name = "contactPerson")
    val contactPerson: String?,
    @Json(name = "createdAt")
    val createdAt: String?,
    @Json(name = "id")
    val id: Long?,
    @Json(name = "latitude")
    val latitude: Double?,
    @Json(name = "level")
    val level: Int?,
    @Json(name = "longitude")
    val longitude: Double?,
    @Json(name = "menuId")
    val menuId: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "parentId")
    val parentId: Int?,
    @Json(name = "password")
    val password: String?,
    @Json(name = "remark")
    val remark: String?,
    @Json(name = "super")
    val superX: Boolean?,
    @Json(name = "updatedAt")
    val updatedAt: String?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(account)
        parcel.writeString(address)
        parcel.writeString(contactNumber)
        parcel.writeString(contactPerson)
        parcel.writeString(createdAt)
        // Nullable numbers are written as an int presence flag: 0 for null with nothing after it,
        // or 1 followed by the value. For example, id 7 writes 1 and then the long 7, while a null
        // id writes only 0.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        if (level == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(level)
        }
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
        parcel.writeString(menuId)
        parcel.writeString(name)
        if (parentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(parentId)
        }
        parcel.writeString(password)
        parcel.writeString(remark)
        if (superX == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // When superX is present it takes two ints: the flag 1, then 1 for true or 0 for
            // false.
            parcel.writeInt(if (superX) 1 else 0)
        }
        parcel.writeString(updatedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Distributor> {
        override fun createFromParcel(parcel: Parcel): Distributor {
            // Arguments are evaluated left to right, so each readInt() == 0 check consumes the
            // flag before the value read beside it. A read out of step with writeToParcel shifts
            // every later field.
            return Distributor(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Distributor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Distributor> = Creator()
    }
}
