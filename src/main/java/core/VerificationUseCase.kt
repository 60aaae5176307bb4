/*
 * Holds nine collaborators as private constructor properties: program and program-configuration
 * repositories, local store, reporting logs, CP accounts, crypto provider, issuer name, token log
 * and bio-token JWT helper; it declares nothing else.
 */
package core

import o.CryptoProvider
import o.BioTokenJwtHelper
import o.TokenLogRepository
import o.IssuerName
import o.ProgramConfigurationRepositoryImpl

class VerificationUseCase(
    private val programRepository: ProgramRepository,
    private val programConfigurationRepository: ProgramConfigurationRepositoryImpl,
    private val localStoreRepository: LocalStoreRepository,
    private val reportingLogsRepository: ReportingLogsRepository,
    private val cpAccountRepository: CPAccountRepository,
    private val cryptoProvider: CryptoProvider,
    private val issuerName: IssuerName,
    private val tokenLogRepository: TokenLogRepository,
    private val bioTokenJwtHelper: BioTokenJwtHelper
)
