package o

interface DataBuffer {

    fun processLogs(message: String): String
}
