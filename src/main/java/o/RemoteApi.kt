package o

/** The cloud API as the service provider (SeServiceProvider) and the packet and blacklist sources name it. */
typealias RemoteApi = ApiService
