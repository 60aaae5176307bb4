/*
 * Keeps, as private read-only fields set by its constructor, a NetworkMonitor, WebSocketMessage,
 * RemoteApiDataSource, IssuerName and DispatchProvider.
 */
package core

import o.DispatchProvider
import o.IssuerName
import o.NetworkMonitor
import o.RemoteApiDataSource
import o.WebSocketMessage

class BackgroundUseCase(
    private val networkMonitor: NetworkMonitor,
    private val webSocketMessage: WebSocketMessage,
    private val remoteApiDataSource: RemoteApiDataSource,
    private val issuerName: IssuerName,
    private val dispatchProvider: DispatchProvider
)
