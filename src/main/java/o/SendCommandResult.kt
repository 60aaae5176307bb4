package o

/** The answer of an inclusive-id metric upload (RemoteApiDataSource.checkSeStatus). */
class SendCommandResult
