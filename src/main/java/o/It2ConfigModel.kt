package o

/** One IT2 (biometric template to token) configuration of a modality and vendor, as the server sends it. */
typealias It2ConfigModel = app.IT2ConfigResponse
