package o

/**
 * The base of the kernel's local data sources (a DAO's insert, update and read by id), under the
 * names the data sources extend it by.
 */
typealias BaseStore<T> = core.BaseRepository<T>

typealias EntityAdapter<T> = core.BaseRepository<T>

typealias CommonDataSource<T> = core.BaseRepository<T>

typealias BaseDataSource<T> = core.BaseRepository<T>

typealias BaseEntityDao<T> = core.BaseRepository<T>
