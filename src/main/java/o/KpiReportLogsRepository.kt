package o

/** The KPI report store, under the name the reporting workers use. */
typealias KpiReportLogsRepository = ReportRepository<*>
