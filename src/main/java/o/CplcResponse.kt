package o

/** The answer of an online identification (RemoteApiDataSource.getCplc). */
class CplcResponse
