package o

import com.sylatix.compass.domain.models.BuildEnvironment
import com.sylatix.compass.domain.models.BuildType

/**
 * The flavour and build type a build was made for (KernelApplication builds it from its fixed
 * "prod" flavour and "release" build type). The environment decides sandbox-only behaviour.
 */
data class BuildVariant(
    val environment: BuildEnvironment,
    val buildType: BuildType,
)
