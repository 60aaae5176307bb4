/*
 * Keeps six dependencies passed to its constructor as private read-only fields. It takes the same
 * types in the same order as BasePendingResult, except ReportingLogsRepository where that class
 * takes ReportLogsRepository.
 */
package core

import o.CryptoProvider
import o.ProgramConfigurationRepositoryImpl
import o.QrRepository

class CurrentStateReader(
    private val cpAccountRepository: CPAccountRepository,
    private val programConfigurationRepository: ProgramConfigurationRepositoryImpl,
    private val qrRepository: QrRepository,
    private val requestInspector: RequestInspector,
    private val reportingLogsRepository: ReportingLogsRepository,
    private val cryptoProvider: CryptoProvider
)
