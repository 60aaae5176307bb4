/*
 * Carries EMV transaction settings across a Parcel in a fixed field order that both the reading
 * constructor and writeToParcel follow. Two trailing items vary. A chip-only flag is read only
 * when enough bytes remain, and written only for a few exact service versions. The extra map is
 * read when ParcelUtils.hasMap says one follows, and written when the service version string sorts
 * at or after 3.1.0.
 */
package com.dralero.smartpos.aidl.pboc

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import o.ParcelUtils
import o.StatusAlert
import java.util.HashMap

class EmvTransData() : Parcelable {

    private var transactionType: Byte = 0

    private var transactionSubtype: Byte = 0

    private var isForceOnline: Boolean = false

    private var isIccCard: Boolean = false

    private var isMagCard: Boolean = false

    private var cardMode: Byte = 0

    private var status: Byte = 0

    /**
     * Filled in place by readByteArray, so the writer must have sent exactly three bytes or the
     * read fails.
     */
    private var tags: ByteArray = ByteArray(3)

    private var isPresent: Boolean = false

    private var hasPin: Boolean = false

    private var isChipOnly: Boolean = false

    private var extra: HashMap<String,Any>? = HashMap()

    private constructor(parcel: Parcel) : this() {
        transactionType = parcel.readByte()
        transactionSubtype = parcel.readByte()
        // Only a byte equal to 1 counts as true; any other value reads as false.
        isForceOnline = parcel.readByte().compareTo( 1) == 0
        isIccCard = parcel.readByte().compareTo( 1) == 0
        isMagCard = parcel.readByte().compareTo( 1) == 0
        cardMode = parcel.readByte()
        status = parcel.readByte()
        parcel.readByteArray(tags)
        isPresent = parcel.readByte().compareTo( 1) == 0
        hasPin = parcel.readByte().compareTo( 1) == 0

        // The chip-only byte is read only if more than dp bytes remain, with dp set to 24 on
        // release 6.0 and 16 otherwise. Example: size 100, position 80 and dp 16 leave 4, so the
        // flag is read.
        val dp : Int = if (Build.VERSION.RELEASE == "6.0") 24 else 16
        val remain : Int = parcel.dataSize() - parcel.dataPosition() - dp

        if(remain > 0){
            isChipOnly = parcel.readByte().compareTo(1) == 0
        }

        if(ParcelUtils.hasMap(parcel)){
            extra = parcel.readHashMap(HashMap::class.java.classLoader) as HashMap<String, Any>?
        }
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeByte(transactionType)
        parcel.writeByte(transactionSubtype)
        parcel.writeByte((if (isForceOnline) 1 else 0).toByte())
        parcel.writeByte((if (isIccCard) 1 else 0).toByte())
        parcel.writeByte((if (isMagCard) 1 else 0).toByte())
        parcel.writeByte(cardMode)
        parcel.writeByte(status)
        parcel.writeByteArray(tags)
        parcel.writeByte((if (isPresent) 1 else 0).toByte())
        parcel.writeByte((if (hasPin) 1 else 0).toByte())

        // The trailing flag is only written for these service versions
        try {
            // Any exception while checking the version skips the flag, so a written map then
            // follows hasPin directly.
            if (StatusAlert.instance == null) StatusAlert.instance = StatusAlert(null)

            val version = StatusAlert.instance!!.version()

            if (version.compareTo("3.0.7.2_20161101") == 0 || version.compareTo("3.0.7.3_20161124") == 0 || version.compareTo(
                    "3.0.7.2_20161107"
                ) == 0
            ) {
                parcel.writeByte((if (isChipOnly) 1 else 0).toByte())
            }
        }
        catch (ex: Exception){}

        if (StatusAlert.instance == null) StatusAlert.instance = StatusAlert(null)

        // Plain string ordering, not numeric version ordering.
        if (StatusAlert.instance!!.version().compareTo("3.1.0" ) >= 0 ){
            parcel.writeMap(extra)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EmvTransData> =
            object : Parcelable.Creator<EmvTransData> {
                override fun createFromParcel(source: Parcel): EmvTransData {
                    return EmvTransData(source)
                }

                override fun newArray(i: Int): Array<EmvTransData?> {
                    return arrayOfNulls(i)
                }
            }
    }
}
