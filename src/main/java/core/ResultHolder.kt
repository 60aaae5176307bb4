/*
 * Keeps seven dependencies passed to its constructor as private read-only fields, including a
 * CryptoRepository next to a CryptoProvider and a SecureSettingsStore. requestInspector wraps a
 * QrRepository besides qrRepository.
 */
package core

import o.CryptoProvider
import o.CryptoRepository
import o.ProgramConfigurationRepositoryImpl
import o.QrRepository
import o.SecureSettingsStore

class ResultHolder(
    private val cpAccountRepository: CPAccountRepository,
    private val cryptoRepository: CryptoRepository,
    private val qrRepository: QrRepository,
    private val secureSettingsStore: SecureSettingsStore,
    private val programConfigurationRepository: ProgramConfigurationRepositoryImpl,
    private val requestInspector: RequestInspector,
    private val cryptoProvider: CryptoProvider
)
