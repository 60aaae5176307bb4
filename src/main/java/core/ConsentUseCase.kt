package core

import o.ConsentDataSource
import o.CryptoProvider
import o.OptionalModuleApi

class ConsentUseCase(
    private val programRepository: ProgramRepository,
    private val optionalModuleApi: OptionalModuleApi,
    private val localStoreRepository: LocalStoreRepository,
    private val consentDataSource: ConsentDataSource,
    private val reportingLogsRepository: ReportingLogsRepository,
    private val cryptoProvider: CryptoProvider
)
