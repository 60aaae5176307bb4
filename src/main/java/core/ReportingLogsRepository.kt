package core

/** The KPI report store, as callers in this package name it: the same type as o.ReportingLogsRepository. */
typealias ReportingLogsRepository = o.ReportingLogsRepository
