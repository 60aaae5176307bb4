package o

/**
 * The crypto source that the kernel's data-source hub hands to the log channels (Utils). Its
 * members are called only by files still left out (CryptoProviderImpl, QrRepositoryImpl).
 */
interface CryptoDataSource
