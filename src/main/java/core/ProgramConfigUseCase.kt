package core

import o.CryptoProvider
import o.OptionalModuleApi
import o.ReportModel
import o.ReportRepository

class ProgramConfigUseCase(
    private val programRepository: ProgramRepository,
    private val optionalModuleApi: OptionalModuleApi,
    private val localStoreRepository: LocalStoreRepository,
    private val reportRepository: ReportRepository<ReportModel>,
    private val cryptoProvider: CryptoProvider
)
