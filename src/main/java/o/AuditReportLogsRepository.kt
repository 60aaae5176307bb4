package o

/** The audit-log reports, under the name the reporting workers use. */
typealias AuditReportLogsRepository = ReportLogsRepository
