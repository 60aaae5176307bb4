package o

/**
 * A report saved by a report store: the KPI reports (KpiReportModel) and the audit reports of
 * AuditReportLogsRepositoryImpl.
 */
interface ReportModel
