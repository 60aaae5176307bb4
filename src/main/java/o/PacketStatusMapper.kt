package o

import com.sylatix.compass.data.model.service.request.PacketStatus

class PacketStatusMapper(
    private val clientInfo: `getClientInfo$sec_client_core_release`,
    private val config: `FamocoPerso$Config`,
    private val errorTypes: `FamocoPerso$Companion$ErrorTypes`,
) : getScriptStatus<Any?>(),
    GeneratedAdapter {
    override fun HWType(
        callback: `FamocoPerso$$ExternalSyntheticLambda0`,
        result: Any?,
    ) {
        // A null result never reaches request; it is written as JSON null instead.
        if (result == null) {
            callback.ResultReceiver()
            return
        }
        // Unlisted statuses dispatch -1. These codes differ from those valueOf decodes: OPENED
        // is sent as 29 but read back from 77.
        errorTypes.request(
            callback,
            when (result) {
                PacketStatus.OPENED -> 29
                PacketStatus.PACKAGED -> 45
                PacketStatus.SYNCING -> 118
                PacketStatus.SYNCED -> 223
                PacketStatus.SUCCESS -> 233
                PacketStatus.CLOSED -> 368
                PacketStatus.FAILED -> 104
                else -> -1
            },
        )
    }

    // Decodes the numeric status code back into a PacketStatus.
    override fun valueOf(companion: `FamocoPerso$Companion`): Any? =
        when (config.getRequestCode(companion)) {
            77 -> PacketStatus.OPENED
            95 -> PacketStatus.FAILED
            214 -> PacketStatus.PACKAGED
            285 -> PacketStatus.SYNCING
            321 -> PacketStatus.SUCCESS
            330 -> PacketStatus.CLOSED
            478 -> PacketStatus.SYNCED
            else -> null
        }
}
