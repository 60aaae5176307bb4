package core

import o.ConsentDataSource
import o.CryptoProvider
import o.OptionalModuleApi
import o.ReportModel
import o.ReportRepository

class ConsentUseCase(
    private val programRepository: ProgramRepository,
    private val optionalModuleApi: OptionalModuleApi,
    private val localStoreRepository: LocalStoreRepository,
    private val consentDataSource: ConsentDataSource,
    private val reportRepository: ReportRepository<ReportModel>,
    private val cryptoProvider: CryptoProvider
)
