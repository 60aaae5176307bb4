/*
 * Pairs a string id with a PublicKey for passing through a Parcel. The id is written first, then
 * the key through Java serialization. readPublicKeyObject reads the key back with an
 * ObjectInputStream that accepts only a PublicKey or KeyRep as the outer object and the
 * isPublicKeyPart classes beneath it. A rejected class or a stream error reaches the caller as a
 * RuntimeException.
 */
package com.sylatix.compass.model

import android.os.Parcel
import android.os.Parcelable
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass
import java.math.BigInteger
import java.security.Key
import java.security.KeyRep
import java.security.PublicKey

data class ServerPublicKey(var id: String,
                           var key: PublicKey) : Parcelable {
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    out.writeSerializable(key)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField
    val CREATOR = object : Parcelable.Creator<ServerPublicKey> {

      override fun createFromParcel(parcel: Parcel): ServerPublicKey {
        // The id must be read first to match writeToParcel. A null id throws at !!, and a null key
        // fails the cast.
        return ServerPublicKey(parcel.readString()!!, readPublicKeyObject(parcel) as PublicKey)
      }

      override fun newArray(size: Int): Array<ServerPublicKey?> {
        return arrayOfNulls(size)
      }
    }
  }
}

// A key class's superclasses (AndroidKeyStorePublicKey's AndroidKeyStoreKey) are Keys, not PublicKeys.
private fun isPublicKeyPart(type: Class<*>): Boolean {
  // This private function is local to this file, so its list can differ from the one in
  // ClientPublicKey.kt. This list accepts any primitive array but not String.
  return Key::class.java.isAssignableFrom(type) || KeyRep::class.java.isAssignableFrom(type) ||
      type == KeyRep.Type::class.java || type == Enum::class.java ||
      type == BigInteger::class.java || type == Number::class.java ||
      (type.isArray && type.componentType!!.isPrimitive)
}

private fun readPublicKeyObject(parcel: Parcel): Any? {
  // writeSerializable puts the class name ahead of the bytes. A null name means a null object was
  // written.
  if (parcel.readString() == null) return null
  val bytes = parcel.createByteArray() ?: return null
  try {
    return object : ObjectInputStream(ByteArrayInputStream(bytes)) {
      private var first = true
      override fun resolveClass(desc: ObjectStreamClass): Class<*> {
        val type = super.resolveClass(desc)
        // Only the outermost class has to be a PublicKey or KeyRep; each later descriptor goes
        // through isPublicKeyPart.
        if (first) {
          first = false
          if (!PublicKey::class.java.isAssignableFrom(type) && !KeyRep::class.java.isAssignableFrom(type)) {
            throw InvalidClassException(desc.name, "Not a public key")
          }
        } else if (!isPublicKeyPart(type)) {
          throw InvalidClassException(desc.name, "Not part of a public key")
        }
        return type
      }
    }.use { it.readObject() }
  } catch (e: IOException) {
    // InvalidClassException is an IOException, so filter rejections are wrapped here too.
    throw RuntimeException("Parcelable encountered IOException reading a Serializable object", e)
  } catch (e: ClassNotFoundException) {
    throw RuntimeException("Parcelable encountered ClassNotFoundException reading a Serializable object", e)
  }
}
