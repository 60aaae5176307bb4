package o

/** A secure-domain creation request (RemoteApiDataSource.getHex). */
class SdCreationRequest
