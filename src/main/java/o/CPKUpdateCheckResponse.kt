package o

/**
 * Class representing the response from an update check.
 *
 * @property isUpdateAvailable identifies if update is available.
 * @property updates The available updates.
 */
data class CPKUpdateCheckResponse(
    var isUpdateAvailable: Boolean = false,
    var updates: CpkUpdates
)
