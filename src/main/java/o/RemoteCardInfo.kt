package o

/** A card of a CP account known from the server, under the name its DAO class gives it. */
typealias RemoteCardInfo = RemoteCpCardEntity
