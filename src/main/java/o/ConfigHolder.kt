/*
 * Holds a format version and a database object, and registers a type adapter factory on a builder
 * once, when the class is initialized. The factory only serves types assignable to end, and it
 * hands back a union adapter built from three delegates. On write, the union adapter picks a
 * delegate by the value's runtime type. On read, it parses the input into a tree first, then
 * checks that tree for an "ftsVersion" key to choose between the full-text and plain bundle
 * adapters.
 */
package o

import com.google.gson.annotations.SerializedName

open class ConfigHolder {

    @SerializedName("formatVersion")
    private var formatVersion = 0

    @SerializedName("database")
    private lateinit var database: captureStartValues

    companion object {
        /**
         * Runs once, on class initialization. The value returned by builder.valueOf() is not kept.
         */
        init {
            // Configures a builder with the bundle adapter factory and builds it.
            val builder = `getPublicKey$sec_client_core_release`()
            builder.ReaderException = true
            builder.values = false
            builder.RemoteActionCompatParcelizer.add(FactoryImpl())
            builder.valueOf()
        }
    }

    private class FactoryImpl : ServiceStatus {
        override fun <T> HWType(
            gson: `getClientInfo$sec_client_core_release`,
            type: `personalize$lambda$0`<T>
        ): getScriptStatus<T>? {
            // Returns null unless type.rawType is end or a subtype of it, so no other requested
            // type gets an adapter from this factory.
            if (!end::class.java.isAssignableFrom(type.rawType)) return null
            @Suppress("UNCHECKED_CAST")
            return UnionAdapter(
                jsonElementAdapter = gson.HWType(`personalize$lambda$0`.get(`getServiceId$sec_client_core_release`::class.java)),
                entityBundleAdapter = gson.HWType(
                    this,
                    `personalize$lambda$0`.get(end::class.java)
                ),
                ftsEntityBundleAdapter = gson.HWType(
                    this,
                    `personalize$lambda$0`.get(excludeTarget::class.java)
                )
            ) as getScriptStatus<T>
        }

        private class UnionAdapter(
            private val jsonElementAdapter: getScriptStatus<`getServiceId$sec_client_core_release`>,
            private val entityBundleAdapter: getScriptStatus<end>,
            private val ftsEntityBundleAdapter: getScriptStatus<excludeTarget>
        ) : getScriptStatus<end>() {

            override fun HWType(out: `FamocoPerso$$ExternalSyntheticLambda0`?, value: end?) {
                // Values of type excludeTarget go to the fts adapter. Any other value goes to the
                // entity adapter, including null.
                when (value) {
                    is excludeTarget -> ftsEntityBundleAdapter.HWType(out, value)
                    else -> entityBundleAdapter.HWType(out, value)
                }
            }

            override fun valueOf(reader: `FamocoPerso$Companion`?): end {
                // The whole input is read as a generic tree before any bundle adapter runs, which
                // lets the key check below look at the content first.
                return when (val tree = jsonElementAdapter.valueOf(reader)) {
                    is `setFields$sec_client_core_release` -> {
                        when {
                            // Only the presence of the key decides the adapter:
                            // {"ftsVersion":1,...} is read by the fts adapter, and an object
                            // without the key is read as a plain end. A tree that is not an object
                            // reaches the else branch and throws.
                            tree.valueOf.containsKey("ftsVersion") -> {
                                ftsEntityBundleAdapter.valueOf(tree)
                            }
                            else -> entityBundleAdapter.valueOf(tree)
                        }
                    }
                    else -> throw IllegalStateException("Not a JSON Object: $tree")
                }
            }
        }
    }
}
