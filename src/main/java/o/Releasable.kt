package o

/** The bio token's parser as the kernel's component names it (built from the token cipher, PendingResults and UuidUtils). */
typealias Releasable = core.BioTokenParser
