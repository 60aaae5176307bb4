package o

/**
 * The personalization packets of the kernel: retried, synced, read back and deleted
 * (PacketRepositoryImpl).
 */
interface PacketRepository {
    suspend fun upload(packetPayload: PacketPayload): ApiResult<UploadResult>

    suspend fun checkPacketStatus(packetId: String): ApiResult<ProfileStatus>

    fun getPacketPayload(profileData: String): PacketPayload

    suspend fun retryPackagedPackets(): ApiResult<String>

    fun decryptPacketData(packetId: String): String?

    fun deletePacket(packetId: String)

    suspend fun syncPacket(packetId: String)
}
