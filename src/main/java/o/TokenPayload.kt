package o

/** A token's payload, as o.JwtCodec.createToken signs it; no file reads its claims. */
class TokenPayload
