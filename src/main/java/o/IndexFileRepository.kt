/*
 * Repository for DownloadedIndexFilesEntity records that hands its dao to BaseRepository and also
 * exposes it publicly.
 */
package o

import core.BaseRepository

class IndexFileRepository(
    val dao: IndexFileDao
) : BaseRepository<DownloadedIndexFilesEntity>(dao)
