/*
 * Keeps six dependencies passed to its constructor as private read-only fields. They are the same
 * five as BackgroundUseCase, in that order, with a KernelConfiguration inserted after the
 * RemoteApiDataSource.
 */
package core

import o.DispatchProvider
import o.IssuerName
import o.KernelConfiguration
import o.NetworkMonitor
import o.RemoteApiDataSource
import o.WebSocketMessage

class InitializeUseCase(
    private val networkMonitor: NetworkMonitor,
    private val webSocketMessage: WebSocketMessage,
    private val remoteApiDataSource: RemoteApiDataSource,
    private val kernelConfiguration: KernelConfiguration,
    private val issuerName: IssuerName,
    private val dispatchProvider: DispatchProvider
)
