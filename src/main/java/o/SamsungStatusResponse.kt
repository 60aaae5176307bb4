package o

/** The answer of a Samsung status request (RemoteApiDataSource.getSamsungStatus). */
class SamsungStatusResponse
