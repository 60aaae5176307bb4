package core

import o.CryptoProvider
import o.OfflineCinAndBatch
import o.OptionalModuleApi
import o.QrRepository

class CancelTokenUseCase(
    private val optionalModuleApi: OptionalModuleApi,
    private val dataSourceProvider: OfflineCinAndBatch,
    private val requestInspector: RequestInspector,
    private val qrRepository: QrRepository,
    private val cryptoProvider: CryptoProvider
)
