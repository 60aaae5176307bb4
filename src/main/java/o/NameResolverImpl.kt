/*
 * Turns integer indices from Kotlin metadata into strings and class names using a string table and
 * a qualified-name table. Both class-name queries go through nameParts, which climbs parent links
 * to the root and sorts each segment into package or class lists.
 */
package o

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import java.util.LinkedList

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class NameResolverImpl(
    private val stringTable: ProtoBuf.StringTable,
    private val qualifiedNameTable: ProtoBuf.QualifiedNameTable
) : NameResolver {
    override fun getString(index: Int): String = stringTable.getString(index)

    override fun getQualifiedClassName(index: Int): String {
        val (packages, classes, _) = nameParts(index)
        val qualifiedClassName = classes.joinToString(".")
        // For packages kotlin and collections and classes Map and Entry this gives
        // kotlin/collections/Map.Entry; with no package segments only the dotted class part is
        // returned.
        return if (packages.isNotEmpty()) packages.joinToString("/") + "/" + qualifiedClassName else qualifiedClassName
    }

    override fun isLocalClassName(index: Int): Boolean {
        val (_, _, isLocal) = nameParts(index)
        return isLocal
    }

    // Walks the parent chain of the qualified name, collecting package and class segments outermost first.
    private fun nameParts(index: Int): Triple<List<String>, List<String>, Boolean> {
        val packages = LinkedList<String>()
        val classes = LinkedList<String>()
        var isLocal = false

        var qualifiedNameIndex = index
        // A parent index of -1 ends the walk at the outermost segment.
        while (qualifiedNameIndex != -1) {
            val proto: ProtoBuf.QualifiedNameTable.QualifiedName = qualifiedNameTable.getQualifiedName(qualifiedNameIndex)
            val shortName = stringTable.getString(proto.shortName)
            when (proto.kind!!) {
                ProtoBuf.QualifiedNameTable.QualifiedName.Kind.CLASS -> classes.addFirst(shortName)
                ProtoBuf.QualifiedNameTable.QualifiedName.Kind.PACKAGE -> packages.addFirst(shortName)
                ProtoBuf.QualifiedNameTable.QualifiedName.Kind.LOCAL -> {
                    // Local segments join the class list, and any one of them marks the whole name
                    // local.
                    classes.addFirst(shortName)
                    isLocal = true
                }
            }
            qualifiedNameIndex = proto.parentQualifiedName
        }

        return Triple(packages, classes, isLocal)
    }
}
