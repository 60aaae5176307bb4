package o

/** A packet request (RemoteApiDataSource.fetchPacket and fetchHexTypeAdapter). */
class SdPersonalizeRequest
