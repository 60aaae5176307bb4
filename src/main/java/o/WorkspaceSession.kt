package o

/** AppComponent's removal of the downloaded sync files: common.DeleteDownloadedSyncFilesRepositoryImpl. */
typealias WorkspaceSession = common.DeleteDownloadedSyncFilesRepositoryImpl
