package o

/** A consumer device's passcode retry count and time (table passcode_retry_info), under the name its DAO gives it. */
typealias PasscodeRetryEntity = PassCodeRetryDataEntity
