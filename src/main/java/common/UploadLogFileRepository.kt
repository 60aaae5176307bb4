package common

/** The kernel's log files and their upload, as the log-upload worker names the repository. */
typealias UploadLogFileRepository = app.UploadLogFileRepository
