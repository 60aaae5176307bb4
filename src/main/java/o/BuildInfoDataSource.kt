package o

/**
 * What the kernel knows about its own build: the build configuration it was started with and
 * its package's name, version code and SDK version.
 */
interface BuildInfoDataSource {
    val buildConfigModel: BuildConfigModel

    fun getPackageName(): String

    fun getVersionCode(): Int

    fun getSdkVersion(): String

    /** The build configuration (SAM mode, variant, back-end URL) the kernel was started with. */
    fun getBuildInfo(): BuildConfigModel = buildConfigModel

    /** What identifies the kernel build in key derivation: its package name, the same across updates. */
    fun getBuildKey(): String = getPackageName()
}
