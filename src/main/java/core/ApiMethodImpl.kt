package core

import o.OptionalModuleApi

class ApiMethodImpl(
    private val programRepository: ProgramRepository,
    private val optionalModuleApi: OptionalModuleApi,
    private val localStoreRepository: LocalStoreRepository,
    private val reportingLogsRepository: ReportingLogsRepository
)
