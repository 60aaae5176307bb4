/*
 * Parcelable reply holding an optional kernel public key, an optional device id and an error code.
 * Every field has a default, so @JvmOverloads gives Java callers shorter constructors. The key
 * travels as a CompassEncodedKeySpec string ahead of the id and the code, and reading follows the
 * same order.
 */
package com.sylatix.compass.model

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.jwt.CompassEncodedKeySpec
import java.security.PublicKey

data class KeyExchangeResponse @JvmOverloads constructor(val kernelEncPublicKey: PublicKey? = null,
                               val poiDeviceId: String? = null,
                               val errorCode: Int = 0) : Parcelable {

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<KeyExchangeResponse> {

      override fun createFromParcel(parcel: Parcel): KeyExchangeResponse {
        val keyString: String? = parcel.readString()
        // A null string, written when no key was set, reads back as a null key and is never
        // decoded.
        val key = keyString?.let { CompassEncodedKeySpec.getKey(it) as PublicKey }
        val poiDeviceId: String? = parcel.readString()
        val errorCode: Int = parcel.readInt()
        return KeyExchangeResponse(key, poiDeviceId, errorCode)
      }

      override fun newArray(size: Int): Array<KeyExchangeResponse?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(kernelEncPublicKey?.let { CompassEncodedKeySpec.encodeToString(it) })
    parcel.writeString(poiDeviceId)
    parcel.writeInt(errorCode)
  }

  override fun describeContents(): Int {
    return 0
  }
}
