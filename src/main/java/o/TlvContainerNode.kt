/*
 * Constructed TLV node whose value is the concatenation of its children's encodings in list order.
 * toString prints the tag line, each child on its own line, then an end tag line, so nested
 * containers appear bracketed inside their parent.
 */
package o

import java.io.ByteArrayOutputStream
import java.io.IOException

class TlvContainerNode(tag: TlvTag, private val children: List<TlvNode>) : TlvNode(tag) {

    override fun children(): List<TlvNode> {
        return children;
    }

    override fun valueBytes(): ByteArray {
        val stream = ByteArrayOutputStream();

        for (child in children) {
            try {
                // Any IOException from encoding or writing is wrapped in a RuntimeException, so
                // one failing child aborts the whole value.
                stream.write(child.encode());
            } catch (exception: IOException) {
                throw RuntimeException(exception);
            }
        }

        // With no children the value is an empty array.
        return stream.toByteArray();
    }

    override fun toString(): String {
        val builder = StringBuilder();

        builder.append("\n");
        builder.append("Tag: ");
        builder.append(tag);
        builder.append("\n");

        for (child in children) {
            builder.append(child);
            builder.append('\n');
        }

        builder.append("End tag: ");
        builder.append(tag);
        builder.append("\n");

        return builder.toString();
    }
}
