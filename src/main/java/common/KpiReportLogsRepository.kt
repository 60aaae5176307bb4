package common

/** The same store as o.KpiReportLogsRepository, as callers in this package name it. */
typealias KpiReportLogsRepository = o.KpiReportLogsRepository
