package o

/** The answer of a rule request (RemoteApiDataSource.deleteRule). */
class RuleResponse
