/*
 * Keeps six dependencies passed to its constructor as private read-only fields.
 * cpAccountRepository is an o.UserProfileRepository through the CPAccountRepository alias, and
 * requestInspector wraps a QrRepository alongside the qrRepository parameter.
 */
package core

import o.CryptoProvider
import o.ProgramConfigurationRepositoryImpl
import o.QrRepository
import o.ReportLogsRepository

class BasePendingResult(
    private val cpAccountRepository: CPAccountRepository,
    private val programConfigurationRepository: ProgramConfigurationRepositoryImpl,
    private val qrRepository: QrRepository,
    private val requestInspector: RequestInspector,
    private val reportLogsRepository: ReportLogsRepository,
    private val cryptoProvider: CryptoProvider
)
