package core

import o.BioUserDataService
import o.IssuerName
import o.NetworkMonitor
import o.ProgramConfigurationRepositoryImpl
import o.RemoteRequestSender

/**
 * Built once by the use-case container and shared by its use cases.
 */
class ProgramRepositoryImpl(
    private val networkMonitor: NetworkMonitor,
    private val bioUserDataService: BioUserDataService,
    private val remoteRequestSender: RemoteRequestSender,
    private val programConfigurationRepository: ProgramConfigurationRepositoryImpl,
    private val issuerName: IssuerName
) : ProgramRepository
