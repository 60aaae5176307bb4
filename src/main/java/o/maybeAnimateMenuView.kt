package o

import okio.Buffer
import okio.Sink
import okio.Options
import okio.Source
import java.io.EOFException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset
import okio.ByteString

/**
 * Declares a byte source that works both as an okio Source and as a java.nio ReadableByteChannel.
 * Its members return Long, Short, Int, Byte, String, ByteString and ByteArray values, take an okio
 * Options selector, and move bytes into a Sink or a Buffer. It also exposes an InputStream and a
 * Buffer.
 */
interface maybeAnimateMenuView : Source, ReadableByteChannel {
    @Throws(EOFException::class)
    fun `ActivityViewModelLazyKt$viewModels$1`(): Long

    @Throws(EOFException::class)
    fun `ActivityViewModelLazyKt$viewModels$2`(): Short

    @Throws(EOFException::class)
    fun `ActivityViewModelLazyKt$viewModels$3`(): Int

    @Throws(EOFException::class)
    fun `ActivityViewModelLazyKt$viewModels$4`(): String

    @Throws(EOFException::class)
    fun `ActivityViewModelLazyKt$viewModels$factoryPromise$1`(): Long

    fun HWType(byteCount: Long): Boolean

    fun IconCompatParcelizer(): Boolean

    @Throws(EOFException::class)
    fun ReaderException(byteCount: Long): String

    fun ReaderException(charset: Charset): String

    fun ResultReceiver(): InputStream

    @Throws(EOFException::class)
    fun invoke(): Long

    @Throws(EOFException::class)
    fun read(): Byte

    fun read(byteCount: Long)

    @Throws(EOFException::class)
    fun valueOf(byteCount: Long): ByteString

    @Throws(EOFException::class)
    fun valueOf(target: ByteArray)

    fun values(selector: Options): Int

    fun values(target: Sink): Long

    fun values(bytes: ByteString): Long

    @Throws(EOFException::class)
    fun values(target: Buffer, byteCount: Long)

    @Throws(EOFException::class)
    fun values(byteCount: Long): ByteArray

    fun write(): Buffer

    @Throws(EOFException::class)
    fun write(byteCount: Long)
}
