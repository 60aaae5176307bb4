package o

/** A packet request (RemoteApiDataSource.fetchPacket and fetchHexTypeAdapter): the sync packet sent to the cloud. */
typealias SdPersonalizeRequest = PacketRequestBody
