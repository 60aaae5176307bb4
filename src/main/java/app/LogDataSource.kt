package app

/** The log uploads' store (their rows and the saved token), as the upload repository names it. */
typealias LogDataSource = o.WebSocketMessage.Status
