/*
 * Declares the single operation for downloading packets, with suspending behaviour.
 */
package app

interface DownloadPacketRepository {
    suspend fun downloadPackets()
}
