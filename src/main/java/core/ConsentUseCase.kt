/*
 * Keeps six dependencies passed to its constructor as private read-only fields. ProgramRepository
 * is the interface that ProgramRepositoryImpl implements, and LocalStoreRepository wraps a
 * ReportLogsRepository, while a ReportingLogsRepository is passed separately.
 */
package core

import o.ConsentDataSource
import o.CryptoProvider
import o.ProgramConfigurationRepositoryImpl

class ConsentUseCase(
    private val programRepository: ProgramRepository,
    private val programConfigurationRepository: ProgramConfigurationRepositoryImpl,
    private val localStoreRepository: LocalStoreRepository,
    private val consentDataSource: ConsentDataSource,
    private val reportingLogsRepository: ReportingLogsRepository,
    private val cryptoProvider: CryptoProvider
)
