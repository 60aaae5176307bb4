package app

/** Base64 text of the cipher's bytes, as ContentCryptoServiceImpl names it. */
typealias TextCodec = o.EncodingUtils
