package o

/**
 * A request for one stored file of the cloud's packet content (RemoteApiDataSource.getPersoStream,
 * also getLanguageSelection): the device's alias id and the file's key. Scope sends it as
 * StreamRequest(aliasDeviceId, key), the blacklist download as DeliverRequest(aliasDeviceId, name).
 */
class PersoRequest(val aliasDeviceId: String, val key: String)
