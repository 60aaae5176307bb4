package o

/** The answer of a blacklist request (RemoteApiDataSource.getBlacklistFormFactor): the blacklisted device. */
data class BlacklistFormFactorResponse2(val consumerDeviceId: String, val consumerDeviceNumber: String)
