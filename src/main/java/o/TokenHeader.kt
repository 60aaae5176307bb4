package o

/** A bio token's header: its version and, when the token names one, its program GUID. */
data class TokenHeader(val version: String, val programGuid: String?)
