package app

/** The clock and the pattern that stamp the names of the index files IndexMappingFileProcessor saves. */
class DateTimeFormatter {
    companion object {
        fun fileTimestampFormat(): String = "yyyyMMddHHmmssSSS"

        fun currentTimeMillis(): Long = System.currentTimeMillis()
    }
}
