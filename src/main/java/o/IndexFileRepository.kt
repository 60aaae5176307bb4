package o

/**
 * Keeps dao public for direct queries beyond the inherited operations.
 */
class IndexFileRepository(
    val dao: IndexFileDao
) : BaseRepository<IndexFileEntity>(dao)
