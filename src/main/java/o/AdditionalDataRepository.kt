package o

/** Downloads the additional data the kernel's configuration names; false when the download failed. */
interface AdditionalDataRepository {
    suspend fun downloadAdditionalData(): Boolean
}
