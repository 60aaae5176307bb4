/*
 * Keeps five dependencies passed to its constructor as private read-only fields. The one named
 * dataSourceProvider has type OfflineCinAndBatch, and requestInspector wraps a QrRepository
 * besides qrRepository.
 */
package core

import o.CryptoProvider
import o.OfflineCinAndBatch
import o.ProgramConfigurationRepositoryImpl
import o.QrRepository

class CancelTokenUseCase(
    private val programConfigurationRepository: ProgramConfigurationRepositoryImpl,
    private val dataSourceProvider: OfflineCinAndBatch,
    private val requestInspector: RequestInspector,
    private val qrRepository: QrRepository,
    private val cryptoProvider: CryptoProvider
)
