/*
 * Supplies the package name and version code from the Android package manager, reading each once
 * on first use and caching it, and reports a fixed SDK version string.
 */
package o

import android.content.Context

public class AppBuildInfo(
    private val context: Context,
    override val buildConfigModel: BuildConfigModel
) : BuildInfoDataSource {

    private val versionNameValue: String? by lazy {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }
    /**
     * Computed on the first getVersionCode call and reused for the object's lifetime.
     */
    private val versionCodeValue: Int by lazy {
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }
    private val packageNameValue: String by lazy {
        context.packageName
    }

    override fun getPackageName(): String {
        return packageNameValue
    }

    override fun getVersionCode(): Int {
        return versionCodeValue
    }

    override fun getSdkVersion(): String {
        return "2.6.6"
    }

}
