package o

/**
 * The download packets request (RemoteApiDataSource.getDownloadPackets): the device and the sync
 * objects it has processed, which the cloud takes as acknowledged.
 */
class DefaultProdConfig(val aliasDeviceId: String, val syncObjectIds: List<Long>)
