/*
 * Defines a protobuf-lite message holding one integer field, ivSize_, with field number 1. The
 * runtime drives it through values, which answers each MethodToInvoke request with a new instance,
 * a builder, the message layout info, the shared default instance or a parser. The companion's
 * init registers DEFAULT_INSTANCE with GeneratedMessageLite when the class loads, and Builder
 * starts from that same default instance.
 */
package o

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite

class IvSizeParams private constructor() : GeneratedMessageLite<IvSizeParams, IvSizeParams.Builder>(), IvSizeParamsOrBuilder {

    @JvmField
    var ivSize_: Int = 0

    public override fun values(method: GeneratedMessageLite.MethodToInvoke): Any? {
        when (method) {
            GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE -> {
                return IvSizeParams()
            }
            GeneratedMessageLite.MethodToInvoke.NEW_BUILDER -> {
                return Builder()
            }
            GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO -> {
                val objects = arrayOf<Any>("ivSize_")
                return RawMessageInfo(DEFAULT_INSTANCE, "", objects)
            }
            GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE -> {
                return DEFAULT_INSTANCE
            }
            GeneratedMessageLite.MethodToInvoke.GET_PARSER -> {
                // Lazily created once, guarded by double-checked locking
                var parser = PARSER
                if (parser == null) {
                    synchronized(IvSizeParams::class.java) {
                        // The field is read again under the lock so that a thread which waited
                        // here reuses the parser another thread just stored instead of creating a
                        // second one.
                        parser = PARSER
                        if (parser == null) {
                            parser = GeneratedMessageLite.values(DEFAULT_INSTANCE)
                            PARSER = parser
                        }
                    }
                }
                return parser
            }
            GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED -> {
                // Reports the message as initialized without inspecting any field.
                return 1.toByte()
            }
            GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED -> {
                return null
            }
        }
        // Reached only for a request that none of the branches above handle.
        throw UnsupportedOperationException()
    }

    companion object {
        const val IV_SIZE_FIELD_NUMBER = 1

        private val DEFAULT_INSTANCE = IvSizeParams()
        @Volatile
        private var PARSER: Parser<IvSizeParams>? = null

        init {
            GeneratedMessageLite.valueOf(IvSizeParams::class.java, DEFAULT_INSTANCE)
        }

        @JvmStatic
        fun getDefaultInstance(): IvSizeParams {
            return DEFAULT_INSTANCE
        }
    }

    class Builder internal constructor() : GeneratedMessageLite.valueOf<IvSizeParams, Builder>(DEFAULT_INSTANCE), IvSizeParamsOrBuilder
}
