package o

/** A Samsung status request (RemoteApiDataSource.getSamsungStatus). */
class SamsungStatusRequest
