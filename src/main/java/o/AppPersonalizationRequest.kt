package o

/** A secure-domain creation and personalisation request for an app (RemoteApiDataSource.createSdAndPersonalizeForApp). */
class AppPersonalizationRequest
