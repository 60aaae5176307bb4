/*
 * Holds an upload log file repository and defines no behaviour of its own.
 */
package o

import app.UploadLogFileRepository

class LogFileUploader(
    val uploadLogFileRepository: UploadLogFileRepository
) {}
