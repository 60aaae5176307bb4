package o

/** The answer of a personalisation status request (RemoteApiDataSource.createSdAndPersonalizeStatus). */
class PersoStatusResult
