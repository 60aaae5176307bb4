/*
 * Holds JOSE header name/value pairs. Equality, hash code and text form depend only on the headers
 * map, so two models with equal maps are equal.
 */
package core

internal class JoseDataModel(val headers: Map<String, String>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JoseDataModel) return false

        if (headers != other.headers) return false

        return true
    }

    override fun hashCode(): Int {
        return headers.hashCode()
    }

    override fun toString(): String {
        return "JoseDataModel(headers=$headers)"
    }
}
