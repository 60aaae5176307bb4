package o

/** The packet upload (reset, then sync), under the name the upload worker uses. */
typealias UploadPacketsRepository = Status
