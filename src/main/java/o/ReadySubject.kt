package o

/** The answer of RemoteApiDataSource.getReadySubject. */
class ReadySubject
