package o

/** The Base64 text of a card data chunk, under the name the response converters use. */
typealias ChunkEncoder = EncodingUtils
