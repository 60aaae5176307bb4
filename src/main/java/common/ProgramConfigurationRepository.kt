package common

/** Downloads the program configurations of the kernel's programs and stores them. */
interface ProgramConfigurationRepository {
    suspend fun download()
}
