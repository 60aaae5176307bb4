package o

/** A session's settings, as o.SessionSecretStore keeps them; no file reads its fields. */
class SessionConfig
