package o

/** A personalisation status request (RemoteApiDataSource.createSdAndPersonalizeStatus). */
class SdStatusRequest
