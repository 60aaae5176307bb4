/*
 * Moves PIN entry settings across a Parcel. Property initializers read the fixed fields in
 * declaration order. The init block then uses the bytes left to decide how many trailing Boolean
 * flags follow, and a map comes last when present. writeToParcel writes the same fixed order,
 * picks zero, two or three flags from the service version and model, and adds the map for versions
 * at or after 3.1.0.
 */
package com.dralero.smartpos.aidl.pinpad

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import o.ParcelUtils
import o.StatusAlert
import java.util.HashMap

class PinInfo(parcel: Parcel) : Parcelable {

    private var keyType: Byte = parcel.readByte()
    private var keyIndex: Byte = parcel.readByte()
    private var pan: String? = parcel.readString()
    private var pinBlock: String? = parcel.readString()
    private var minLength: Int = parcel.readInt()
    private var maxLength: Int = parcel.readInt()
    private var promptText: String? = parcel.readString()
    private var echoMode: Byte = parcel.readByte()
    private var encryptMode: Byte = parcel.readByte()
    private var pinFormat: Byte = parcel.readByte()
    /**
     * readValue returns a nullable Any, so the cast throws if the parcel holds null or a
     * non-Boolean here.
     */
    private var isEnabled: Boolean = (parcel.readValue(Boolean::class.java.classLoader) as Boolean)
    private var isBypass: Boolean = (parcel.readValue(Boolean::class.java.classLoader) as Boolean)
    private var cardType: Byte = parcel.readByte()
    private var pinSource: Byte = parcel.readByte()
    private var sequence: Int = parcel.readInt()

    /**
     * These defaults hold only until init runs, and init assigns all three in every branch.
     */
    private var supportsCancel: Boolean = false
    private var supportsBypass: Boolean = false
    private var supportsRetry: Boolean = false

    private var extra: HashMap<String, Any>? = HashMap()

    init{

        // The bytes remaining decide the flag count, with dp2 set to 24 on release 6.0 and 16
        // otherwise. At most dp2 means no flags were sent, so cancel and retry default to true and
        // bypass to false. Up to dp2 plus 16 means two flags, and more means three. Example: dp2
        // 16 with 30 bytes left reads cancel and bypass and sets retry true.
        val dp = parcel.dataPosition()
        val remain = (parcel.dataSize() - dp)
        val dp2 = if (Build.VERSION.RELEASE == "6.0") 24 else 16

        if(remain <= dp2) {
            this.supportsCancel = true
            this.supportsBypass = false
            this.supportsRetry = true
        }
        else if(remain <= dp2+16){
            this.supportsCancel  = parcel.readValue(Boolean::class.java.classLoader) as Boolean
            this.supportsBypass  = parcel.readValue(Boolean::class.java.classLoader) as Boolean
            this.supportsRetry   = true
        }
        else{
            this.supportsCancel  = parcel.readValue(Boolean::class.java.classLoader) as Boolean
            this.supportsBypass  = parcel.readValue(Boolean::class.java.classLoader) as Boolean
            this.supportsRetry   = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        }

        if(ParcelUtils.hasMap(parcel)){
            extra = parcel.readHashMap(HashMap::class.java.classLoader) as HashMap<String, Any>?
        }
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeByte(keyType)
        parcel.writeByte(keyIndex)
        parcel.writeString(pan)
        parcel.writeString(pinBlock)
        parcel.writeInt(minLength)
        parcel.writeInt(maxLength)
        parcel.writeString(promptText)
        parcel.writeByte(echoMode)
        parcel.writeByte(encryptMode)
        parcel.writeByte(pinFormat)
        parcel.writeValue(isEnabled)
        parcel.writeValue(isBypass)

        parcel.writeByte(cardType)
        parcel.writeByte(pinSource)
        parcel.writeInt(sequence)

        // Code 1 writes two flags, code 2 writes three and code 3 writes none. Versions not
        // matched and any exception fall to 2.
        var version : Int = 0

        // The number of trailing flags depends on the service version
        try{
            if (StatusAlert.instance == null) StatusAlert.instance = StatusAlert(null)
            val ver = StatusAlert.instance!!.version()
            val model = StatusAlert.model()

            // Compared with exact version strings, and for one of them also with one fixed model
            // string.
            version =
                if (ver.compareTo("3.0.7") == 0 || (ver.compareTo("3.0.7.1") == 0 && model != null && model.equals("0000C960F_CBCXXTCSI")))
                    1
                else if (ver.compareTo("3.0.7.1_20160831") == 0 || ver.compareTo("3.0.7.1") == 0)
                    3
                else
                    2
        }
        catch (ex : Exception){
            version = 2
        }

        when(version) {
            1 -> {
                parcel.writeValue(this.supportsCancel)
                parcel.writeValue(this.supportsBypass)
            }
            2 ->{
                parcel.writeValue(this.supportsCancel)
                parcel.writeValue(this.supportsBypass)
                parcel.writeValue(this.supportsRetry)
            }
        }

        if (StatusAlert.instance == null) StatusAlert.instance = StatusAlert(null)
        // Written after the flags, so the reader, which reads the flags first, finds the map last.
        if (StatusAlert.instance!!.version().compareTo("3.1.0" ) >= 0 ){
            parcel.writeMap(extra)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PinInfo> = object : Parcelable.Creator<PinInfo> {
            override fun createFromParcel(`in`: Parcel): PinInfo {
                return PinInfo(`in`)
            }

            override fun newArray(size: Int): Array<PinInfo?>? {
                return null
            }
        }
    }


}
