/*
 * Classifies HTTP method names by whether they allow or need a request body or change a resource,
 * plus checks for the PROPFIND method.
 */
package o

object HttpMethods {
    /**
     * Returns true if requests with this method permit a request body.
     */
    @JvmStatic
    fun allowsBody(method: String): Boolean {
        // Matching is exact and case-sensitive, so "get" counts as allowing a body.
        return method != "GET" && method != "HEAD"
    }

    @JvmStatic
    fun needsBody(method: String): Boolean {
        // Every method listed here also passes allowsBody, since none is GET or HEAD.
        return method == "POST" || method == "PUT" || method == "PATCH" || method == "PROPPATCH" ||
                method == "REPORT"
    }

    @JvmStatic
    fun changesResource(method: String): Boolean {
        return method == "POST" || method == "PATCH" || method == "PUT" || method == "DELETE" ||
                method == "MOVE" // WebDAV
    }

    @JvmStatic
    fun isNotPropfind(method: String): Boolean {
        // Exact inverse of isPropfind.
        return method != "PROPFIND"
    }

    @JvmStatic
    fun isPropfind(method: String): Boolean {
        return method == "PROPFIND"
    }

}
