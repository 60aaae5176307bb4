package o

/** The kernel's crypto component (CryptoProvider), under the name the use cases give it. */
typealias CryptoRepository = CryptoProvider
