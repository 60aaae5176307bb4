package o

/** The kernel-update check as the screens read it: a forced update, with its package's address and version where known. */
data class CpkUpdateResponse(val forceUpdate: Boolean?, val url: String? = null, val version: String? = null)
