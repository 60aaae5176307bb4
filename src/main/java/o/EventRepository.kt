package o

/**
 * A store of reported events of type [T] (ReportingRepository: the audit log). [saveReport] keeps
 * one; [log] and [saveLog] are the names the use cases call it by.
 */
interface EventRepository<T> {
    fun saveReport(reportModel: T)

    fun log(event: T) = saveReport(event)

    fun saveLog(event: T) = saveReport(event)
}

/** An audit-log entry, as ReportingRepository names it (AuditLogsUtils builds them). */
typealias ReportingEvent = AuditLogDataModel
