package com.sylatix.compass.model.batchV1

import android.os.Parcel
import android.os.Parcelable

/**
 * This model is needed to send multiple operation requests
 * as a single group. It consists of
 * reliantAppGuid -> represents the guid of the reliant app
 * operations: Collection of operations to execute
 * shouldContinueOnError -> flag indicates if execution should continue onFailure
 * reliantAppInstanceId -> represents the instance id of the reliant app
 */
data class BatchOperationRequestV1 @JvmOverloads constructor(
    var reliantAppGuid: String,
    var operations: List<OperationsV1>,
    var shouldContinueOnError: Boolean = false,
    var reliantAppInstanceId: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BatchOperationRequestV1> = object : Parcelable.Creator<BatchOperationRequestV1> {
            override fun createFromParcel(parcel: Parcel): BatchOperationRequestV1 {
                // A null string read here throws, since the constructor needs non-null values.
                val reliantAppGuid = parcel.readString()!!
                val operations = mutableListOf<OperationsV1>()
                // The OperationsV1 class loader lets readList rebuild the list's elements.
                parcel.readList(operations, OperationsV1::class.java.classLoader)
                // The flag travels as a byte of 1 or 0; any nonzero byte reads as true.
                val shouldContinueOnError = parcel.readByte() != 0.toByte()
                val reliantAppInstanceId = parcel.readString()!!
                return BatchOperationRequestV1(
                    reliantAppGuid,
                    operations,
                    shouldContinueOnError,
                    reliantAppInstanceId,
                )
            }

            override fun newArray(size: Int): Array<BatchOperationRequestV1?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must match the read order in createFromParcel: guid, operations, flag byte, instance id.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reliantAppGuid)
        parcel.writeList(operations)
        parcel.writeByte((if (shouldContinueOnError) 1 else 0).toByte())
        parcel.writeString(reliantAppInstanceId)
    }
}
