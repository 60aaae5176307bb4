package core

/**
 * What the host gives a remote log channel: the end point, the request headers and, when it
 * builds the body itself, the body bytes (null or empty lets the channel send its batch).
 */
interface RemoteApiDataCallback<K, V> {
    val url: String
    val headers: Map<K, V>
    val requestData: ByteArray?
}
