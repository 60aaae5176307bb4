package o

/** A personalisation stream request (RemoteApiDataSource.getPersoStream and getLanguageSelection). */
class PersoRequest
