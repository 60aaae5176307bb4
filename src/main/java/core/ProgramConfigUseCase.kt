package core

import o.CryptoProvider
import o.OptionalModuleApi

class ProgramConfigUseCase(
    private val programRepository: ProgramRepository,
    private val optionalModuleApi: OptionalModuleApi,
    private val localStoreRepository: LocalStoreRepository,
    private val reportingLogsRepository: ReportingLogsRepository,
    private val cryptoProvider: CryptoProvider
)
