package o

/** A rule request, paged (RemoteApiDataSource.deleteRule). */
class RuleRequest
