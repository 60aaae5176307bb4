/*
 * Gson-serialized request carrying the account email and an optional device activation code.
 */
package o

import com.google.gson.annotations.SerializedName

data class DeviceActivationRequest(@field:SerializedName("emailId") val emailId: String,
                                   @field:SerializedName("deviceActivationCode") val deviceActivationCode: String?)
