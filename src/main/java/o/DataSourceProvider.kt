package o

/** The kernel's local data, as the intent factories and the card use cases read it. */
interface DataSourceProvider {
    fun localDataSource(): LocalDataSource
}
