package o

import com.dramevik.compass.util.convertor.Hex

/** A primitive TLV: a tag and its value bytes. */
class TlvValue(tag: TlvTag, private val data: ByteArray) : TlvNode(tag) {
    override fun valueBytes(): ByteArray = data

    override fun children(): List<TlvNode> = emptyList()

    override fun toString(): String = "Tag: $tag Value: ${Hex.fromBytes(data)}"
}

/** A constructed TLV, as TlvNode names it: a tag and the nodes of its value. */
typealias TlvElement = TlvContainerNode
