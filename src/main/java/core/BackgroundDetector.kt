/*
 * Collects twelve collaborators as the private state of one object, from the program, CP-account,
 * QR and packet stores to the token logs, issuer name, device facts and a dispatcher provider.
 */
package core

import o.CryptoProvider
import o.DispatchProvider
import o.DeviceFacts
import o.TokenLogRepository
import o.IssuerName
import o.ProgramConfigurationRepositoryImpl
import o.PacketRepository
import o.QrRepository

/**
 * None of the twelve is exposed, since each is a private val and the class declares no member that
 * returns one.
 */
class BackgroundDetector(
    private val programRepository: ProgramRepository,
    private val programConfigurationRepository: ProgramConfigurationRepositoryImpl,
    private val localStoreRepository: LocalStoreRepository,
    private val reportingLogsRepository: ReportingLogsRepository,
    private val deviceFacts: DeviceFacts,
    private val issuerName: IssuerName,
    private val cpAccountRepository: CPAccountRepository,
    private val cryptoProvider: CryptoProvider,
    private val tokenLogRepository: TokenLogRepository,
    private val dispatchProvider: DispatchProvider,
    private val qrRepository: QrRepository,
    private val packetRepository: PacketRepository
)
