/*
 * Converts to an InitialRequest built from the writer's value and a fresh PutRequest, and offers a
 * typed lookup that reads a map entry as a String.
 */
package o

import org.jose4j.lang.JoseException

class RequestConverter(var writer: ResourceHelper.Writer? = null) : RequestMapper<InitialRequest, Void?> {
    /**
     * The writer must be assigned before convert is called, because the non-null assertion throws
     * if it is still null.
     */
    override fun convert(value: Void?): InitialRequest {
        return ResourceHelper.convert<InitialRequest>(ResourceHelper.Writer.TYPE,
            writer!!.value,
            PutRequest())
    }

    companion object {
        @JvmStatic
        fun getString(map: Map<String, Any?>, key: String): String? {
            val value = map[key]
            // A missing key or a null value casts to null and is returned as is; only a non-string
            // value reaches the catch.
            return try {
                value as String?
            } catch (e: ClassCastException) {
                val type = when (value) {
                    is Number -> "Number"
                    is Boolean -> "Boolean"
                    is List<*> -> "Array"
                    is Map<*, *> -> "Object"
                    is String -> "String"
                    else -> "unknown"
                }
                // For example, if key "alg" maps to 5, the message reports that 'alg' was Number
                // type.
                throw JoseException("'$key' parameter was $type type but is required to be a String.")
            }
        }
    }
}
