/*
 * Bundles seven of the kernel's collaborators into one object: the QR, crypto, CP-account and
 * program stores, the program configurations, the secure settings and a crypto provider.
 */
package core

import o.CryptoProvider
import o.CryptoRepository
import o.ProgramConfigurationRepositoryImpl
import o.QrRepository
import o.SecureSettingsStore

/**
 * All seven are private vals with no accessor, so only the class body can reach them.
 */
class ApiKey(
    private val qrRepository: QrRepository,
    private val cryptoRepository: CryptoRepository,
    private val secureSettingsStore: SecureSettingsStore,
    private val cpAccountRepository: CPAccountRepository,
    private val programRepository: ProgramRepository,
    private val programConfigurationRepository: ProgramConfigurationRepositoryImpl,
    private val cryptoProvider: CryptoProvider
)
