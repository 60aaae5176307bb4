package o

import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.data.model.service.response.ProgramResponse
import java.io.File

/**
 * Leaves the groups that no program of the device names any more once a program download is stored:
 * their id mappings, their downloaded index file records and their index directory in the workspace.
 */
class WorkspaceRegistration(
    private val idMappingStore: IdMappingStore,
    private val indexFileRepository: IndexFileRepository,
    private val workspaceManager: workspace.WorkspaceManager,
) : GroupDisassociationHandler {

    override fun disassociate(newPrograms: List<ProgramResponse>, prevPrograms: List<ProgramConfigurationResult>) {
        val kept = newPrograms.flatMap { it.configurationResults.configurationJson.activeGroupIds }.toSet()
        prevPrograms.flatMap { it.activeGroupIds }.toSet().minus(kept).forEach { groupId ->
            Logger.log("WorkspaceRegistration", "leaving group $groupId")
            idMappingStore.mIdMappingDao.deleteByGroupId(groupId)
            indexFileRepository.dao.deleteByGroupId(groupId)
            workspaceManager.deleteDirectory(File(workspaceManager.indexDirectory(), groupId))
        }
    }
}
