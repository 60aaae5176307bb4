package core

import o.CryptoProvider
import o.OptionalModuleApi
import o.QrRepository

class CurrentStateReader(
    private val cpAccountRepository: CPAccountRepository,
    private val optionalModuleApi: OptionalModuleApi,
    private val qrRepository: QrRepository,
    private val requestInspector: RequestInspector,
    private val reportingLogsRepository: ReportingLogsRepository,
    private val cryptoProvider: CryptoProvider
)
