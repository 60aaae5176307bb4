package o

/** The bio token's encoder as the kernel's component names it (built from the token cipher, BioTokenBytes and UuidUtils). */
typealias PendingResultListener = PendingResult.StatusListener
