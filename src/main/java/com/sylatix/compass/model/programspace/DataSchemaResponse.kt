/*
 * Moves a data schema result through an Android Parcel: version, name, JSON text, note, program
 * id, optional configuration, status and message. writeToParcel lays the fields out in a fixed
 * sequence, and Creator.createFromParcel reads them back in that same sequence, so the two methods
 * must change together.
 */
package com.sylatix.compass.model.programspace

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.base.ResponseStatus

data class DataSchemaResponse(
    var schemaVersion: String? = null,
    var schemaName: String? = null,
    var schemaJson: String? = null,
    var schemaNote: String? = null,
    var programId: String? = null,
    var schemaConfig: SchemaConfigurations? = null,
    var responseStatus: ResponseStatus = ResponseStatus.UNDEFINED,
    var message: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(schemaVersion)
        out.writeString(schemaName)
        out.writeString(schemaJson)
        out.writeString(schemaNote)
        out.writeString(programId)
        // An int flag comes before the configuration: 1 means its fields follow and 0 means it was
        // null, so the reader can tell the two cases apart.
        schemaConfig?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run { out.writeInt(0) }
        // The status is stored by its enum name, for example "UNDEFINED", rather than by ordinal.
        out.writeString(responseStatus.name)
        out.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<DataSchemaResponse> {
        override fun createFromParcel(parcel: Parcel): DataSchemaResponse {
            val schemaVersion = parcel.readString()
            val schemaName = parcel.readString()
            val schemaJson = parcel.readString()
            val schemaNote = parcel.readString()
            val programId = parcel.readString()
            // Any nonzero flag counts as present, though writeToParcel only ever writes 0 or 1.
            val schemaConfig = if (parcel.readInt() == 0) {
                null
            } else {
                SchemaConfigurations.CREATOR.createFromParcel(parcel)
            }
            // This throws if the stored name is null or matches no ResponseStatus constant.
            val readyResponse = ResponseStatus.valueOf(parcel.readString()!!)
            // The message is read inside the argument list, after the status, which matches its
            // last place in the written layout.
            return DataSchemaResponse(
                schemaVersion = schemaVersion,
                schemaName = schemaName,
                schemaJson = schemaJson,
                schemaNote = schemaNote,
                programId = programId,
                schemaConfig = schemaConfig,
                responseStatus = readyResponse,
                message = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DataSchemaResponse?> {
            return arrayOfNulls(size)
        }
    }
}
