/*
 * Keeps five dependencies passed to its constructor as private read-only fields. They are those of
 * ConsentUseCase, in the same order, minus the ConsentDataSource.
 */
package core

import o.CryptoProvider
import o.ProgramConfigurationRepositoryImpl

class ProgramConfigUseCase(
    private val programRepository: ProgramRepository,
    private val programConfigurationRepository: ProgramConfigurationRepositoryImpl,
    private val localStoreRepository: LocalStoreRepository,
    private val reportingLogsRepository: ReportingLogsRepository,
    private val cryptoProvider: CryptoProvider
)
