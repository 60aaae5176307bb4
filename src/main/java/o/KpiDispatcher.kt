package o

/** The kernel service's name for the KPI report repository its bind event is saved to (ConfigProvider.actualVersion). */
typealias KpiDispatcher = ReportingLogsRepository
