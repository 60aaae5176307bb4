package o

/** The answer of a blacklist request (RemoteApiDataSource.getBlacklistFormFactor). */
class BlacklistFormFactorResponse2
