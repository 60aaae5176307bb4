/*
 * Detaches use cases from a camera, then either closes the camera or updates it, and also writes
 * values as JSON text. run() removes from the camera's map each use case whose entry is flagged.
 * Only when at least one was removed does it go further: it checks two filtered use case
 * collections, and if the second is empty it drives the camera's state toward CLOSING or
 * INITIALIZED, otherwise it calls invoke() and HWType(false). toJSONString feeds a StringWriter to
 * writeJSONString, which chooses its output by runtime type and uses escape for strings.
 */
package o

import android.text.TextUtils
import com.dralero.smartpos.qrscan.base.QuickScanLibrary
import java.io.IOException
import java.io.StringWriter
import java.io.Writer
import java.util.Collections
import java.util.Locale
import org.jose4j.json.internal.json_simple.JSONArray
import org.jose4j.json.internal.json_simple.JSONObject

/**
 * Detaches [useCases] from [camera], then closes the camera or updates it; also holds JSON writing helpers.
 */
class PreviewProcessorRunnable(
    @JvmField var camera: findViewById?,
    @JvmField var useCases: List<findViewById.write>?
) : Runnable {

    /**
     * Both fields start as null, and run dereferences them with !!, so both must be assigned
     * before run is called or it throws NullPointerException.
     */
    constructor() : this(null, null)

    override fun run() {
        val cameraInternal = camera
        val removedUseCases = useCases

        // Names of the use cases detached here
        val closeCameraAttempts = ArrayList<Any?>()
        // Becomes true if any detached use case reports setMenu as its values() class.
        var shouldCloseCameraWithoutWaiting = false
        // A use case whose name is missing from the map, or whose entry flag is false, is skipped.
        // A duplicate name is removed and recorded once, since the second lookup no longer finds
        // it.
        for (useCase in removedUseCases!!) {
            val useCaseName = useCase.valueOf()
            if (cameraInternal!!.`$r8$lambda$cI7dwLT0wnPzJ9a3oRpjgUF1USM`.HWType.containsKey(useCaseName)
                &&
                cameraInternal.`$r8$lambda$cI7dwLT0wnPzJ9a3oRpjgUF1USM`.HWType[useCaseName]!!.RemoteActionCompatParcelizer
            ) {
                cameraInternal.`$r8$lambda$cI7dwLT0wnPzJ9a3oRpjgUF1USM`
                    .HWType
                    .remove(useCase.valueOf())
                // A name is recorded only after its entry has been removed, so the list holds
                // exactly the use cases detached by this run.
                closeCameraAttempts.add(useCase.valueOf())
                if (useCase.values() == setMenu::class.java) {
                    shouldCloseCameraWithoutWaiting = true
                }
            }

        }

        // If nothing was detached, run ends here and the camera is left untouched.
        if (!closeCameraAttempts.isEmpty()) {
            // Message is built but not written anywhere
            "Use cases [" + TextUtils.join(
                    ", ",
                    closeCameraAttempts
                ) + "] now DETACHED for camera"
            cameraInternal!!.toString()

            if (shouldCloseCameraWithoutWaiting) {
                cameraInternal
                    .valueOf_3
                    .ResultReceiver
                    .invoke = null
            }

            cameraInternal.ReaderException()
            // An empty collection for the QuickScanLibrary filter passes false to
            // `$r8$lambda$cI7dwLT0wnPzJ9a3oRpjgUF1USM`.valueOf; otherwise
            // RemoteActionCompatParcelizer() is called on the camera.
            if (Collections.unmodifiableCollection(
                    cameraInternal.`$r8$lambda$cI7dwLT0wnPzJ9a3oRpjgUF1USM`
                        .ReaderException(QuickScanLibrary())
                ).isEmpty()
            ) {
                cameraInternal
                    .valueOf_3
                    .`$r8$lambda$cI7dwLT0wnPzJ9a3oRpjgUF1USM`
                    .valueOf(false)
            } else {
                cameraInternal.RemoteActionCompatParcelizer()
            }

            // This second check chooses between the state switch below, which always returns, and
            // the invoke path at the end of run.
            if (Collections.unmodifiableCollection(
                    cameraInternal.`$r8$lambda$cI7dwLT0wnPzJ9a3oRpjgUF1USM`
                        .valueOf(`BankListClient$Companion`.ReaderException())
                ).isEmpty()
            ) {
                cameraInternal.valueOf_3.values()
                cameraInternal.HWType(false)
                cameraInternal
                    .valueOf_3
                    .ReaderException(false)
                // write is refreshed from valueOf() before the state switch reads the camera
                // state.
                cameraInternal.write =
                    cameraInternal.valueOf()
                cameraInternal.toString()
                // Each listed state leads to a different transition; any other state leaves the
                // camera as it is and returns.
                when (cameraInternal.`ActivityViewModelLazyKt$viewModels$factoryPromise$2`) {
                    findViewById.values.PENDING_OPEN -> {
                        // Moving from PENDING_OPEN to INITIALIZED requires
                        // RemoteActionCompatParcelizer_3 to be null; otherwise it throws.
                        if (cameraInternal.RemoteActionCompatParcelizer_3 != null) {
                            throw IllegalStateException(null as String?)
                        }
                        cameraInternal.values(
                            findViewById.values.INITIALIZED,
                            null,
                            true
                        )
                    }

                    // An open or configured camera is set to CLOSING, and HWType() is called
                    // before returning.
                    findViewById.values.OPENED, findViewById.values.CONFIGURED -> {
                        cameraInternal.values(
                            findViewById.values.CLOSING,
                            null,
                            true
                        )
                        cameraInternal.HWType()
                        return
                    }

                    findViewById.values.OPENING, findViewById.values.REOPENING -> {
                        // This value is read before the state is changed to CLOSING below.
                        val pendingReopen = cameraInternal.`$r8$lambda$KUbBm7ckfqTc9QC_gukC86fguu4_2`.HWType()
                        cameraInternal.values(
                            findViewById.values.CLOSING,
                            null,
                            true
                        )
                        // With pendingReopen false, control leaves the when and reaches the return
                        // after it. With it true, `ActivityViewModelLazyKt$viewModels$2`() must
                        // return true, or an IllegalStateException is thrown.
                        if (pendingReopen) {
                            if (!cameraInternal.`ActivityViewModelLazyKt$viewModels$2`()) {
                                throw IllegalStateException(null as String?)
                            }
                            cameraInternal.values()
                            return
                        }
                    }

                    else -> {
                        // Message is built but not written anywhere
                        "close() ignored due to being in state: " + cameraInternal.`ActivityViewModelLazyKt$viewModels$factoryPromise$2`
                        cameraInternal.toString()
                        return
                    }
                }
                // Every path through the state switch returns here, so the calls below run only
                // when the second collection is not empty.
                return
            }

            cameraInternal.invoke()
            cameraInternal.HWType(false)
            // `ActivityViewModelLazyKt$viewModels$3`() is called only for a camera still in OPENED
            // after the two calls above.
            if (cameraInternal.`ActivityViewModelLazyKt$viewModels$factoryPromise$2` ==
                findViewById.values.OPENED
            ) {
                cameraInternal.`ActivityViewModelLazyKt$viewModels$3`()
            }

        }

    }

    companion object {

        /**
         * Appends [s] to [sb] with JSON string escaping.
         */
        @JvmStatic
        fun escape(s: String, sb: StringBuilder) {
            val sLength = s.length

            // Each char is handled on its own, so a surrogate pair is copied as two unchanged
            // chars. For example, a"b becomes a\"b.
            for (i in 0 until sLength) {
                val ch = s[i]
                when {
                    ch == '"' -> sb.append("\\\"")
                    ch == '\\' -> sb.append("\\\\")
                    ch == '\b' -> sb.append("\\b")
                    ch == '\u000c' -> sb.append("\\f")
                    ch == '\n' -> sb.append("\\n")
                    ch == '\r' -> sb.append("\\r")
                    ch == '\t' -> sb.append("\\t")
                    ch.code in 0..31 || ch.code in 127..159 || ch.code in 8192..8447 -> {
                        val ss = Integer.toHexString(ch.code)
                        sb.append("\\u")
                        for (k in 0 until 4 - ss.length) {
                            sb.append('0')
                        }
                        sb.append(ss.uppercase(Locale.getDefault()))
                    }
                    else -> sb.append(ch)
                }
            }
        }

        @JvmStatic
        fun toJSONString(value: Any?): String {
            // An IOException is rethrown as a RuntimeException, so callers of this method handle
            // no checked exception.
            val writer = StringWriter()
            try {
                writeJSONString(value, writer)
                return writer.toString()
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
        }

        /**
         * Writes [value] as JSON; values of other types are written as their string form.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeJSONString(value: Any?, writer: Writer) {
            var value = value
            // Every typed branch returns. A value of no listed type is replaced by its toString()
            // and goes round the loop again, where the String branch quotes it. Only a null value
            // reaches the "null" write below.
            while (value != null) {
                if (value is String) {
                    writer.write('"'.code)
                    val sb = StringBuilder()
                    escape(value, sb)
                    writer.write(sb.toString())
                    writer.write('"'.code)
                    return
                }

                // NaN and infinite values are written as the literal null, since JSON has no
                // number form for them; for example, 1.0 / 0 writes null.
                if (value is Double) {
                    if (value.isInfinite() || value.isNaN()) {
                        writer.write("null")
                    } else {
                        writer.write(value.toString())
                    }
                    return
                }

                if (value is Float) {
                    if (value.isInfinite() || value.isNaN()) {
                        writer.write("null")
                    } else {
                        writer.write(value.toString())
                    }
                    return
                }

                // Checked after Double and Float, so other Number types such as Int or Long are
                // written unquoted through toString() with no NaN check.
                if (value is Number) {
                    writer.write(value.toString())
                    return
                }

                if (value is Boolean) {
                    writer.write(value.toString())
                    return
                }

                // A getTextHeight writes itself to the writer, while an isIconEnd returns its
                // text, which is written unquoted and unescaped.
                if (value is getTextHeight) {
                    value.writeJSONString(writer)
                    return
                }

                if (value is isIconEnd) {
                    writer.write(value.toJSONString())
                    return
                }

                // Maps and collections are handed to the json_simple JSONObject and JSONArray
                // writers, which take over writing their entries.
                if (value is Map<*, *>) {
                    JSONObject.writeJSONString(value, writer)
                    return
                }

                if (value is Collection<*>) {
                    JSONArray.writeJSONString(value, writer)
                    return
                }

                // Each primitive array type is checked separately, so each one reaches the
                // JSONArray.writeJSONString overload for that array type.
                if (value is ByteArray) {
                    JSONArray.writeJSONString(value, writer)
                    return
                }

                if (value is ShortArray) {
                    JSONArray.writeJSONString(value, writer)
                    return
                }

                if (value is IntArray) {
                    JSONArray.writeJSONString(value, writer)
                    return
                }

                if (value is LongArray) {
                    JSONArray.writeJSONString(value, writer)
                    return
                }

                if (value is FloatArray) {
                    JSONArray.writeJSONString(value, writer)
                    return
                }

                if (value is DoubleArray) {
                    JSONArray.writeJSONString(value, writer)
                    return
                }

                if (value is BooleanArray) {
                    JSONArray.writeJSONString(value, writer)
                    return
                }

                if (value is CharArray) {
                    JSONArray.writeJSONString(value, writer)
                    return
                }

                if (value is Array<*>) {
                    JSONArray.writeJSONString(value, writer)
                    return

                }

                value = value.toString()
            }
            // Reached only when the value passed in was null.
            writer.write("null")
        }
    }

}
