package app

/** The bio-token cipher that ContentCryptoServiceImpl implements. */
typealias ContentCryptoService = core.HashCryptoService
