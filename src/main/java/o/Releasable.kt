package o

/** The bio token's parser as the kernel's component names it (built from the token cipher, BioTokenBytes and UuidUtils). */
typealias Releasable = core.BioTokenParser
