package o

/**
 * A kernel update check request (RemoteApiDataSource.processDeliveryUpdates): the kernel version
 * that asks and the device's alias id.
 */
class DeliveryUpdatesRequest(val version: String, val aliasDeviceId: String)
