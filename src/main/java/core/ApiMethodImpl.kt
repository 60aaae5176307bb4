/*
 * Keeps four collaborators as private state: the program store, the program configurations, the
 * local store and the reporting logs.
 */
package core

import o.ProgramConfigurationRepositoryImpl

class ApiMethodImpl(
    private val programRepository: ProgramRepository,
    private val programConfigurationRepository: ProgramConfigurationRepositoryImpl,
    private val localStoreRepository: LocalStoreRepository,
    private val reportingLogsRepository: ReportingLogsRepository
)
