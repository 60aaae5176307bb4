package o

/** A biometric index entry's id and the user GUID it belongs to, as the bio-data DAO class reads them. */
typealias HashIdAndGuid = RemoteIdToGuid
