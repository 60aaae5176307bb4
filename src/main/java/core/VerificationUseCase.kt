package core

import o.CryptoProvider
import o.DataHolderNotifier
import o.GooglePlayServicesUtil
import o.IssuerName
import o.OptionalModuleApi
import o.ReportModel
import o.ReportRepository

class VerificationUseCase(
    private val programRepository: ProgramRepository,
    private val optionalModuleApi: OptionalModuleApi,
    private val localStoreRepository: LocalStoreRepository,
    private val reportRepository: ReportRepository<ReportModel>,
    private val cpAccountRepository: CPAccountRepository,
    private val cryptoProvider: CryptoProvider,
    private val issuerName: IssuerName,
    private val playServicesUtil: GooglePlayServicesUtil,
    private val dataHolderNotifier: DataHolderNotifier
)
