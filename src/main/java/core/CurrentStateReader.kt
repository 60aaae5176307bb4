package core

import o.CryptoProvider
import o.OptionalModuleApi
import o.QrRepository
import o.ReportModel
import o.ReportRepository

class CurrentStateReader(
    private val cpAccountRepository: CPAccountRepository,
    private val optionalModuleApi: OptionalModuleApi,
    private val qrRepository: QrRepository,
    private val requestInspector: RequestInspector,
    private val reportRepository: ReportRepository<ReportModel>,
    private val cryptoProvider: CryptoProvider
)
