package o

/** A kernel update check request (RemoteApiDataSource.processDeliveryUpdates). */
class DeliveryUpdatesRequest
