/*
 * Runs a stored event through its target's handler as a Runnable, and passes any
 * ProcessingException to that target's error listener so it does not escape run. Both lateinit
 * fields must be set, by the two-argument constructor or directly, before run is called. The
 * companion holds a generic serializer that writes an enum constant as its name string.
 */
package o

import androidx.camera.core.ProcessingException
import com.sylatix.compass.ts_raw_resources.R
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.StringDescriptor

class EventDispatcher() : Runnable {
    lateinit var target: R
    lateinit var event: Event

    constructor(target: R, event: Event) : this() {
        this.target = target
        this.event = event
    }

    override fun run() {
        try {
            target.handler.handle(event)
        } catch (e: ProcessingException) {
            target.errorListener.onError(e)
        }
    }

    companion object Serializers {
        open class EnumSerializer<E : Enum<E>>(private val source: EnumDescriptorSource<E>, private val fallback: E) :

            KSerializer<E> {

            override val descriptor: SerialDescriptor = StringDescriptor as SerialDescriptor

            override fun serialize(encoder: Encoder, value: E) {
                encoder.encodeString(value.name)
            }

            // Names that match no constant fall back to [fallback].
            override fun deserialize(decoder: Decoder): E {
                val name = decoder.decodeString()
                // The constants come from the fallback's own enum class, and the first exact,
                // case-sensitive name match wins.
                return fallback.declaringJavaClass.enumConstants.firstOrNull { it.name == name } ?: fallback
            }
        }
    }
}
