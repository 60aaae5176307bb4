package o

/**
 * The online-registration-status check under the worker's name: the packet repository
 * (PacketRepositoryImpl) asks the server for the status of each packaged registration packet and
 * syncs or deletes it as the server answers (retryPackagedPackets).
 */
typealias OnlineRegistrationPacketStatusUseCase = PacketRepository
