package o

import com.google.gson.annotations.SerializedName

/** The program configurations request of the device named by its alias id (ProgramConfigurationRepositoryImpl). */
data class ProgramConfigRequest(@field:SerializedName("aliasDeviceId") val aliasDeviceId: String)
