package o

import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.data.model.service.response.ProgramResponse

/**
 * Told by the program configuration repository, after a download was stored, which programs the device
 * had before ([prevPrograms]) and which it has now ([newPrograms]), so that the groups of programs no
 * longer held can be left.
 */
fun interface GroupDisassociationHandler {
    fun disassociate(newPrograms: List<ProgramResponse>, prevPrograms: List<ProgramConfigurationResult>)
}
