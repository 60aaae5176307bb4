package o

/** The bio-token cipher AppComponent builds on the secure settings. */
typealias SecureSettingsRepository = app.ContentCryptoServiceImpl
