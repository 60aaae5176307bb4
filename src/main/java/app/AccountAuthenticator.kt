package app

/** The device account's authenticator stands as UploadLogClickListener.DeviceAccountAuthenticator. */
typealias AccountAuthenticator = o.UploadLogClickListener.DeviceAccountAuthenticator
