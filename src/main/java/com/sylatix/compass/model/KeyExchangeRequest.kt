/*
 * Parcelable request that carries two string identifiers, the client's key and the exchange kind.
 * writeToParcel and createFromParcel must keep the same field order: both strings, then the key as
 * a CompassEncodedKeySpec string, then the KeyExchange ordinal.
 */
package com.sylatix.compass.model

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.jwt.CompassEncodedKeySpec
import java.security.Key
import java.security.PublicKey

data class KeyExchangeRequest(val reliantAppGuid: String,
                              val reliantAppInstanceId: String,
                              val clientPublicKey: Key,
                              val type: KeyExchange) : Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(reliantAppGuid)
    parcel.writeString(reliantAppInstanceId)
    // The cast requires clientPublicKey to be a PublicKey; any other Key throws ClassCastException
    // here.
    parcel.writeString(CompassEncodedKeySpec.encodeToString(clientPublicKey as PublicKey))
    parcel.writeInt(type.ordinal)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<KeyExchangeRequest> {
      override fun createFromParcel(parcel: Parcel): KeyExchangeRequest {
        // A null string fails these casts with an exception instead of giving a null field.
        val reliantAppGuid = parcel.readString() as String
        val reliantAppInstanceId = parcel.readString() as String
        val clientPublicKetString = parcel.readString() as String
        val clientPublicKey = CompassEncodedKeySpec.getKey(clientPublicKetString) as Key
        // Maps the ordinal back by position. With only PROGRAM_SPACE, 0 is the only valid index
        // and any other value throws.
        val type = KeyExchange.values()[parcel.readInt()]
        return KeyExchangeRequest(reliantAppGuid,
            reliantAppInstanceId,
            clientPublicKey,
            type)
      }

      override fun newArray(size: Int): Array<KeyExchangeRequest?> {
        return arrayOfNulls(size)
      }
    }
  }
}
