package o

import com.sylatix.compass.data.datasource.local.dao.AuditLogsDao
import com.sylatix.compass.data.datasource.local.dao.ReportPacketDao
import com.sylatix.compass.data.datasource.local.entity.AuditLogsEntity
import com.sylatix.compass.data.datasource.local.entity.ReportPacketEntity
import com.sylatix.compass.data.model.service.request.PacketStatus

class AuditLogRepository(
    val auditLogsDao: AuditLogsDao,
    private val reportPacketDao: ReportPacketDao,
    kernelConfiguration: KernelConfiguration
) : Repositories.Base<AuditLogsEntity>(auditLogsDao, reportPacketDao, kernelConfiguration) {
    
    fun addAuditLog(auditLog: AuditLogData, aliasDeviceId: String): Long {
        val openPacketIdBeforeOperation = reportPacketDao.getEntityPacketId(PacketStatus.OPENED)
        val countBeforeOperation = openPacketIdBeforeOperation?.let {
            auditLogsDao.getAuditLogsCount(it)
        } ?: 0
        
        var currentPacketId = openPacketIdBeforeOperation
        // A new packet is opened when none is open, or when the open one holds maxLogsPerPacket
        // entries. A full packet is closed first.
        if (countBeforeOperation == maxLogsPerPacket() || countBeforeOperation == 0) {
            if (countBeforeOperation != 0) {
                // The count is nonzero only when an open packet id was found.
                updatePacketStatus(currentPacketId!!, PacketStatus.CLOSED)
            }
            
            val timestamp = System.currentTimeMillis()
            // The id is the alias, an underscore, and the current epoch milliseconds.
            currentPacketId = "${aliasDeviceId}_$timestamp"
            val newPacketEntity = ReportPacketEntity(currentPacketId, PacketStatus.OPENED.toString())
            packetDao.insertEntity(newPacketEntity)
        }
        
        val jsonBody: String = JsonSerializer().toJson(auditLog, auditLog::class.java)
        
        return super.insert(
            AuditLogsEntity(packetId = currentPacketId!!, auditLogJsonString = jsonBody)
        )
    }
}
