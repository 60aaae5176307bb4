package o

/**
 * The personalization packets of the kernel: retried, synced, read back and deleted
 * (PacketRepositoryImpl).
 */
interface PacketRepository {
    suspend fun retryPackagedPackets(): ApiResult<String>

    fun decryptPacketData(packetId: String): String?

    fun deletePacket(packetId: String)

    suspend fun syncPacket(packetId: String)
}
