package o

/**
 * The kernel package (CPK) version that an update check answers with, the fields CpkUpdateCheckModel
 * is mapped from: the latest version, whether it is forced, the oldest version still compatible and
 * the download address.
 */
data class CpkUpdates(
    val versionCode: Int = 0,
    val versionName: String,
    val isForceUpdate: Boolean = false,
    val backwardCompatibleVersionName: String,
    val backwardCompatibleVersionCode: Int = 0,
    val cpkDownloadURL: String,
)
