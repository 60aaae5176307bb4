package o

/**
 * Data class to hold CPK update availability status.
 *
 * @property optionalUpdate True if optional update available.
 * @property cpkDownloaded True if cpk downloaded.
 * @property forceUpdate True if force update is available.
 */
data class CpkUpdateStatusResult(
    val optionalUpdate: Boolean,
    val cpkDownloaded: Boolean,
    val forceUpdate: Boolean
) {

    /** An optional update is offered (the notification lets the user skip it). */
    val isUpdateAvailable: Boolean
        get() = optionalUpdate

    /** The offered package is already downloaded (the notification offers to install it). */
    val statusMessage: Boolean
        get() = cpkDownloaded

    /**
     * Same fields and order as the generated string, under a differently capitalised label.
     */
    override fun toString(): String {
        return "CPKUpdateStatusResult(optionalUpdate=$optionalUpdate, cpkDownloaded=$cpkDownloaded, " +
                "forceUpdate=$forceUpdate)"
    }
}
