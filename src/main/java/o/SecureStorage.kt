package o

/** The encrypted preference store under the name the secure settings use for it. */
typealias SecureStorage = PreferenceStore
