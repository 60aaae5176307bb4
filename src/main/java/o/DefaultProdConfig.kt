package o

/** The download packets request (RemoteApiDataSource.getDownloadPackets). */
class DefaultProdConfig
