/*
 * Carries the result of a CPK update check: version, force flag, download URL and
 * backward-compatible version details.
 */
package o

data class CpkUpdateCheckModel(val isUpdateAvailable: Boolean,
                               val versionCode: Int,
                               val versionName: String,
                               val isForceUpdate: Boolean,
                               private val backwardCompatibleVersionName:String,
                               private val backwardCompatibleVersionCode:Int,
                               val cpkDownloadURL:String) {

    /**
     * The two backward-compatible fields are private, so this string is the only place their
     * values show outside the class.
     */
    override fun toString(): String {
        return "CPKUpdateCheckModel(isUpdateAvailable=$isUpdateAvailable, versionCode=$versionCode, " +
                "versionName=$versionName, isForceUpdate=$isForceUpdate, " +
                "backwardCompatibleVersionName=$backwardCompatibleVersionName, " +
                "backwardCompatibleVersionCode=$backwardCompatibleVersionCode, cpkDownloadURL=$cpkDownloadURL)"
    }
}
