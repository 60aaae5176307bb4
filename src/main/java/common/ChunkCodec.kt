package common

/** Base64 text of a card data chunk, and back, under the name the batch conversion uses. */
typealias ChunkCodec = o.EncodingUtils
