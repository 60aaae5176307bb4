package common

/** Downloads the blacklisted form factors (cards, QR codes, consumer devices) and stores them. */
interface DownloadBlacklistedFormFactorsRepository {
    suspend fun download()
}
