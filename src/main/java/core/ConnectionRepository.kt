/*
 * Keeps six dependencies passed to its constructor as private read-only fields. Two of them are
 * nested types, WebSocketManager.CpAccountMetadataAdapter and WebSocketMessage.AccountStore. The
 * cpAccountRepository is an o.UserProfileRepository through the CPAccountRepository alias.
 */
package core

import o.DispatchProvider
import o.ProgramConfigurationRepositoryImpl
import o.QrRepository
import o.WebSocketManager
import o.WebSocketMessage

class ConnectionRepository(
    private val cpAccountMetadataAdapter: WebSocketManager.CpAccountMetadataAdapter,
    private val accountStore: WebSocketMessage.AccountStore,
    private val dispatchProvider: DispatchProvider,
    private val programConfigurationRepository: ProgramConfigurationRepositoryImpl,
    private val cpAccountRepository: CPAccountRepository,
    private val qrRepository: QrRepository
)
