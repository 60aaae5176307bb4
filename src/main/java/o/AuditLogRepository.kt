/*
 * Adds Gson-serialized audit logs to report packets, keeping one packet open at a time. Before
 * each insert it reads the OPENED packet's id and its log count. When that count is zero or equals
 * currentVersion(), it closes the full packet and opens a new one. The entity is then stored
 * through the inherited insert.
 */
package o

import com.google.gson.Gson
import com.sylatix.compass.data.datasource.local.dao.AuditLogsDao
import com.sylatix.compass.data.datasource.local.dao.ReportPacketDao
import com.sylatix.compass.data.datasource.local.entity.AuditLogsEntity
import com.sylatix.compass.data.datasource.local.entity.ReportPacketEntity
import com.sylatix.compass.data.model.service.request.PacketStatus

class AuditLogRepository(
    val auditLogsDao: AuditLogsDao,
    reportPacketDao: ReportPacketDao,
    kernelConfiguration: KernelConfiguration
) : WebSocketMessage.Response<AuditLogsEntity>(auditLogsDao, reportPacketDao, kernelConfiguration) {
    
    fun addAuditLog(auditLog: AuditLogDataModel, aliasDeviceId: String): Long {
        val openPacketIdBeforeOperation = reportPacketDao.getEntityPacketId(PacketStatus.OPENED)
        val countBeforeOperation = openPacketIdBeforeOperation?.let {
            auditLogsDao.getAuditLogsCount(it)
        } ?: 0
        
        var currentPacketId = openPacketIdBeforeOperation
        // A count of zero covers both no open packet and an empty one; a count equal to
        // currentVersion() marks a full packet.
        if (countBeforeOperation == currentVersion() || countBeforeOperation == 0) {
            if (countBeforeOperation != 0) {
                // The !! holds here because a nonzero count can only come from a non-null open
                // packet id.
                setSyncStatus(currentPacketId!!, PacketStatus.CLOSED)
            }
            
            val timestamp = System.currentTimeMillis()
            // For example, aliasDeviceId "dev1" at 1234 ms gives the packet id "dev1_1234".
            currentPacketId = "${aliasDeviceId}_$timestamp"
            val newPacketEntity = ReportPacketEntity(currentPacketId, PacketStatus.OPENED.toString())
            reportPacketDao.insertEntity(newPacketEntity)
        }
        
        val jsonBody: String = Gson().toJson(auditLog, auditLog::class.java)
        
        // currentPacketId is non-null here, either the existing open packet or the one just
        // created.
        return super.insert(
            AuditLogsEntity(packetId = currentPacketId!!, auditLogJsonStr = jsonBody)
        )
    }
}
