package com.sylatix.compass.model.batch

import android.os.Parcel
import android.os.Parcelable

/**
 * Operator Batch
 * This is grouping of read/write operations. Allows an application integrated with the SDK to do multiple operations
 * in a single request.
 * @constructor
 *
 * @param programGUID Program GUID
 * @param reliantAppGuid Reliant app GUID
 * @param operations Operations to be executed in similar context. COntains all the operations to be executed.
 * @param shouldContinueOnError Flag to indicate if the batch execution should continue or not on operation error or exception
 * @param reliantAppInstanceId Reliant app instance ID
 */
data class BatchOperationRequest @JvmOverloads constructor(var programGUID: String,
                                 var reliantAppGuid : String,
                                 var operations: List<Operations>,
                                 var shouldContinueOnError: Boolean = false,
                                 var reliantAppInstanceId: String) : Parcelable {

    /**
     * Fields are written in the same order createFromParcel reads them. Reordering either side
     * shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programGUID)
        parcel.writeString(reliantAppGuid)
        parcel.writeList(operations)
        // Boolean goes out as one byte, 1 or 0. On read, any nonzero byte becomes true.
        parcel.writeByte(if (shouldContinueOnError) 1 else 0)
        parcel.writeString(reliantAppInstanceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BatchOperationRequest> = object : Parcelable.Creator<BatchOperationRequest> {
            // Each string read is asserted non-null, so a parcel holding a null string throws
            // here.
            override fun createFromParcel(parcel: Parcel): BatchOperationRequest {
                return BatchOperationRequest(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    mutableListOf<Operations>().apply { parcel.readList(this, Operations::class.java.classLoader) },
                    parcel.readByte() != 0.toByte(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<BatchOperationRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

}
