package o

/** The base of the kernel's KPI log models (SamsungPerso.KpiLogDataModel); it adds nothing of its own. */
open class BaseModel
