package common

/** Downloads the program configurations of the kernel's programs and stores them. */
interface ProgramConfigurationRepository {
    suspend fun downloadProgramConfigurations()

    /** The worker's name for [downloadProgramConfigurations]. */
    suspend fun download() = downloadProgramConfigurations()
}
