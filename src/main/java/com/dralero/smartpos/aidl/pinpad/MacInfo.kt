/*
 * Moves MAC request settings across a Parcel as three bytes, two strings, then an optional extra
 * map. The properties are read in declaration order, before the init block, so their order must
 * match writeToParcel.
 */
package com.dralero.smartpos.aidl.pinpad

import android.os.Parcel
import android.os.Parcelable
import o.ParcelUtils
import o.StatusAlert
import java.util.HashMap

class MacInfo(parcel: Parcel) : Parcelable {

    private var algorithm: Byte = parcel.readByte()
    private var mode: Byte = parcel.readByte()
    private var status: Byte = parcel.readByte()

    private var macData: String? = parcel.readString()
    private var keyName: String? = parcel.readString()
    /**
     * Stays an empty map unless ParcelUtils.hasMap reports a map next in the parcel.
     */
    private var extra: HashMap<String, Any>? = HashMap()

    init{
        if(ParcelUtils.hasMap(parcel)){
            extra = parcel.readHashMap(HashMap::class.java.classLoader) as HashMap<String, Any>?
        }
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeByte(algorithm)
        parcel.writeByte(mode)
        parcel.writeByte(status)
        parcel.writeString(this.macData)
        parcel.writeString(this.keyName)

        if (StatusAlert.instance == null) StatusAlert.instance = StatusAlert(null)

        // The map is written only when the service version string sorts at or after 3.1.0, so
        // older readers see no trailing map.
        if (StatusAlert.instance!!.version().compareTo("3.1.0" ) >= 0 ){
            parcel.writeMap(extra)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MacInfo> = object : Parcelable.Creator<MacInfo> {
            override fun createFromParcel(`in`: Parcel): MacInfo {
                return MacInfo(`in`)
            }

            override fun newArray(size: Int): Array<MacInfo?>? {
                return null
            }
        }
    }
}
