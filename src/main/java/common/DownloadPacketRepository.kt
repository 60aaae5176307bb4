package common

/** The packet download, as callers in this package name it. */
typealias DownloadPacketRepository = app.DownloadPacketRepository
