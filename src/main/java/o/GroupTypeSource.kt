package o

/** The group types as the web-socket manager and the card blacklist source give them (AppComponent builds it). */
class GroupTypeSource(
    private val webSocketManager: WebSocketManager,
    private val blacklistCardDataSource: BlacklistCardDataSource
)
