/*
 * Holds app update details: version, a force-update flag, a backward-compatible version and a
 * download URL. The no-argument constructor sets zeros, false and empty strings, not the 20607
 * defaults.
 */
package o

data class Updates(

    var versionCode: Int = 20607,

    var versionName: String,

    var isForceUpdate: Boolean = false,

    var backwardCompatibleVersionName: String,

    var backwardCompatibleVersionCode: Int = 20607,

    var cpkDownloadURL: String
) {

    constructor() : this(
        versionCode = 0,
        versionName = "",
        false,
        backwardCompatibleVersionName = "",
        backwardCompatibleVersionCode = 0,
        cpkDownloadURL = ""
    )
}
