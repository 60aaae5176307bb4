package common

/** The same store as o.AuditReportLogsRepository, as callers in this package name it. */
typealias AuditReportLogsRepository = o.AuditReportLogsRepository
