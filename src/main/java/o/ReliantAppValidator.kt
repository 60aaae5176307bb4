package o

/** the check of a reliant app that binds the kernel (version, activation, configuration, signature, instance). */
typealias ReliantAppValidator = DataBufferResponse
