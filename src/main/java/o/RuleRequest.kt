package o

/** The paged blacklist request (RemoteApiDataSource.deleteRule): the device, the last processed id and the form factor. */
typealias RuleRequest = DownloadBlacklistFormFactorApiRequest
