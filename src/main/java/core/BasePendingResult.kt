package core

import o.CryptoProvider
import o.OptionalModuleApi
import o.QrRepository
import o.ReportLogsRepository

class BasePendingResult(
    private val cpAccountRepository: CPAccountRepository,
    private val optionalModuleApi: OptionalModuleApi,
    private val qrRepository: QrRepository,
    private val requestInspector: RequestInspector,
    private val reportLogsRepository: ReportLogsRepository,
    private val cryptoProvider: CryptoProvider
)
