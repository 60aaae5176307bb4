/*
 * Supplies the remote data sources, request sender, configurations repository and identification
 * data sources, through one accessor each.
 */
package o

import app.IdentificationDataSource

interface SecureElementDependencies {
    fun failed(): StreamContentRemoteDataSource
    fun connection(): RemoteRequestSender
    fun configurations(): ConfigurationsRepository
    fun reader(): IdentificationDataSource.BlacklistDataSource
    fun serviceUrl(): RemoteApiDataSource
    fun activityViewModelsChannel(): IdentificationDataSource.ReportPacketRepository
}
