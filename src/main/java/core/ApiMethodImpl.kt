package core

import o.OptionalModuleApi
import o.ReportModel
import o.ReportRepository

class ApiMethodImpl(
    private val programRepository: ProgramRepository,
    private val optionalModuleApi: OptionalModuleApi,
    private val localStoreRepository: LocalStoreRepository,
    private val reportRepository: ReportRepository<ReportModel>
)
