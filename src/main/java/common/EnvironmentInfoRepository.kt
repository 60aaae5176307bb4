package common

import com.sylatix.compass.domain.models.BuildEnvironment
import com.sylatix.compass.domain.models.SAMMode
import o.BuildConfigModel

/** What the kernel knows of the build it runs in: its environment and the mode of its SAM. */
interface EnvironmentInfoRepository {
    fun getEnvironmentInfo(): EnvironmentInfo

    /** The activation's name for [getEnvironmentInfo]. */
    fun environmentInfo(): EnvironmentInfo = getEnvironmentInfo()

    /** The device the kernel runs on, as the activation request's device profile gives it. */
    fun deviceInfo(): o.DeviceProfile = o.DeviceProfile()
}

/**
 * The build's environment as the kernel's settings, build metadata and SAM information give it.
 */
class EnvironmentInfo(environment: BuildEnvironment, samMode: SAMMode) {
    val config = Config(Settings(environment))
    val buildInfo = BuildInfo(MetaData(environment))
    val samInfo = SamInfo(samMode)

    class Config(val settings: Settings)

    class Settings(val environment: BuildEnvironment)

    class BuildInfo(val metaData: MetaData)

    class MetaData(val buildEnvironment: BuildEnvironment)

    class SamInfo(val mode: SAMMode)
}

/** The environment of the build that KernelApplication configures ([BuildConfigModel]). */
class BuildEnvironmentInfo(private val buildConfigModel: BuildConfigModel) : EnvironmentInfoRepository {
    override fun getEnvironmentInfo(): EnvironmentInfo =
        EnvironmentInfo(buildConfigModel.buildVariant.environment, buildConfigModel.samMode)
}
