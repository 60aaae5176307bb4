package o

/**
 * The KPI report store as the use cases name it: every KPI record they log through
 * KpiLogsUtils.saveKpiLogs is saved by it (KpiReportRepository) into the open report packet.
 */
typealias ReportingLogsRepository = ReportRepository<KpiReportModel>

/** The same store, as the program-space use cases name it. */
typealias KpiReportingLogsRepository = ReportingLogsRepository

/** The audit-log store, as the program-space use cases name it. */
typealias AuditReportingLogsRepository = ReportLogsRepository
