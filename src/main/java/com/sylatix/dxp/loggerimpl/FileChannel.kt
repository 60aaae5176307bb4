/*
 * Writes log messages as lines to numbered text files named fileName_n.txt in a directory under
 * the app's files dir, rotating them by size and count. publish decorates a message and then
 * either writes it at once or queues it in the buffer sink, which calls back notifyBufferOverflow
 * with the batch. fileNames keeps known names in index order, seeded from disk in init, and
 * writeToFile appends to its last entry.
 */
package com.sylatix.dxp.loggerimpl

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import logging.LogMessage
import o.LogSink

/**
 * File channel writes logs message to local File.
 * @property [context] Required [Context].
 * @property [fileName] Base name of the log files.
 * @property [BaseChannel.bufferChannel] Optional [LogSink] to decouple log producing from log publishing.
 * @property [maxFileSize] Max file size
 * @property [maxNumFiles] Number of files
 */
open class FileChannel(
    context: Context,
    bufferChannel: LogSink? = BufferChannelImpl(),
    logDirName: String = "logs",
    protected val fileName: String = "DXPLogFile",
    protected val maxFileSize: Long = 1024 * 1024,
    protected val maxNumFiles: Int = 1
) : BaseChannel(bufferChannel) {
    private val extension = "txt"
    private val firstIndex = 1
    private var logDir = File(context.filesDir, logDirName).also {
        if (!it.exists()) it.mkdir()
    }.let {
        File("${context.filesDir.path}/$logDirName")
    }
    private var fileNames = mutableListOf<String>()

    init {
        // Picks up files from earlier runs whose name contains fileName, sorted by index, so
        // writes continue in the highest indexed file.
        logDir.listFiles().forEach { if (it.name.contains(fileName)) fileNames.add(it.name) }
        // A name with no numeric index sorts as 0, ahead of all indexed files.
        fileNames.sortBy { it.substringAfterLast('_').substringBefore('.').toIntOrNull() ?: 0 }
    }

    private val channelName = "FileChannel"

    private fun writeToFile(value: LogMessage) {
        var fileNumber = fileNames.size + 1
        var fileToWriteTo: File?

        if (fileNames.size != 0) {
            fileToWriteTo = File(logDir, fileNames[fileNames.size - 1])
            // Rolls over when the newest file is gone or already holds at least maxFileSize bytes;
            // otherwise the message is appended to it.
            if (!fileToWriteTo.exists() || fileToWriteTo.length() >= maxFileSize) {

                // Example: with maxNumFiles 3 and _1 to _3 full, _1 is deleted, _2 and _3 become
                // _1 and _2, and an empty _3 is created; with the default of 1, _1 is deleted and
                // recreated empty.
                if (fileNumber > maxNumFiles) {
                    var oldestFile = File(logDir, indexedFileName(firstIndex))
                    if (oldestFile.exists()) {
                        oldestFile.delete()
                    }
                    // Renames use indexedFileName rather than the stored names, so rotation
                    // expects files to follow the _n.txt scheme.
                    for (i in 2..fileNames.size) {
                        oldestFile = File(logDir, indexedFileName(i))
                        oldestFile.renameTo(File(logDir, indexedFileName(i - 1)))
                    }
                    // The list keeps its length, since the last entry is dropped and the same top
                    // index is added back.
                    fileNames.removeAt(fileNames.size - 1)
                    val newFileName = indexedFileName(fileNames.size + 1)
                    fileToWriteTo = createFile(newFileName)
                    fileNames.add(newFileName)
                } else {
                    fileToWriteTo = createFile(indexedFileName(fileNumber))
                    fileNames.add(indexedFileName(fileNumber))
                }

            }
        } else {
            fileToWriteTo = createFile(indexedFileName(fileNumber))
            fileNames.add(indexedFileName(fileNumber))
        }

        // A null from createFile means the file could not be made, and the message is not written.
        fileToWriteTo?.let {

            try {
                // The stream opens in append mode, and use closes it after each message and its
                // line separator.
                val writer =
                    OutputStreamWriter(
                        FileOutputStream(
                            File(it.absolutePath.toString()),
                            true
                        )
                    )
                writer.use { w ->
                    w.write(value.toString())
                    w.write(System.getProperty("line.separator")!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes the batch in the order the buffer received it.
     */
    override fun notifyBufferOverflow(logMessages: List<LogMessage>) {
        logMessages.forEach { writeToFile(it) }
    }

    override fun publish(logMessage: LogMessage) {
        // Decoration edits logMessage in place and returns the same object, so the buffered
        // message also carries the decorated text.
        val decoratedMessage = applyMessageDecoration(logMessage)
        if (bufferChannel == null) {
            writeToFile(decoratedMessage)
        } else {
            // Passing this lets the buffer call notifyBufferOverflow here when a limit is hit.
            bufferChannel.addLogToBuffer(logMessage, this)
        }
    }

    /**
     * createNewFile leaves an existing file untouched, so null comes back only if no file exists
     * afterwards.
     */
    private fun createFile(fileName: String): File? {
        val file = File(logDir, fileName)
        file.createNewFile()
        return if(file.exists())
            file
        else
            null
    }

    /**
     * Example: fileName DXPLogFile with index 2 gives DXPLogFile_2.txt.
     */
    private fun indexedFileName(index: Int): String {
        return "${fileName}_$index.$extension"
    }

}
