package o

/** The metric settings handed to InclusiveIdMetricsSyncUseCase (it reads none of them). */
class MetricsConfiguration
