/*
 * Keeps, as private read-only fields, BackgroundUseCase's dependencies without the
 * WebSocketMessage, in the same order.
 */
package core

import o.DispatchProvider
import o.IssuerName
import o.NetworkMonitor
import o.RemoteApiDataSource

class SharedApiKeyUseCase(
    private val networkMonitor: NetworkMonitor,
    private val remoteApiDataSource: RemoteApiDataSource,
    private val issuerName: IssuerName,
    private val dispatchProvider: DispatchProvider
)
