/*
 * Adapts an SeConnection to the Device interface so command payloads can be exchanged reactively,
 * and adds Samsung-specific checks. The list form of transceive opens the connection, then on the
 * computation scheduler sends each payload in order and emits all replies together. The
 * single-payload form reuses it and keeps the first reply. isPersonalized opens the connection,
 * probes a fixed applet, then closes both the channel and the connection. The companion decides
 * from the manufacturer and a system property whether personalization applies.
 */
package com.galmevex.sec.samsung

import android.os.Build
import com.galmevex.sec.devices.Device
import com.galmevex.sec.omapi.SeConnection
import com.galmevex.sec.utils.Hex
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import o.checkCallingOrSelfPermission
import io.reactivex.rxjava3.schedulers.Schedulers
import o.decodeUrlSafe
import o.getApplicationLabelAndIcon
import io.reactivex.rxjava3.internal.operators.single.SingleMap
import io.reactivex.rxjava3.internal.functions.ObjectHelper
import io.reactivex.rxjava3.internal.operators.single.SingleOnErrorReturn
import o.values
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.NoSuchElementException
import java.util.Locale
import java.util.Objects

class SamsungDevice(private val seConnection: SeConnection) : Device {

  private val tag = "SamsungDevice"

  /**
   * Reported as Int.MAX_VALUE, so by this measure no payload is ever too long.
   */
  override val maxTransceiveLength get() = Int.MAX_VALUE

  override fun isConnected() = seConnection.isConnected()

  override fun transceive(payload: ByteArray): decodeUrlSafe<ByteArray> {
    val source = transceive(listOf(payload))
    // Replies keep payload order, so index 0 is the reply to the one payload sent.
    val mapper = Function<List<ByteArray>, ByteArray> { result -> result[0] }
    Objects.requireNonNull(mapper, "mapper is null")
    var mapped: decodeUrlSafe<ByteArray> = getApplicationLabelAndIcon(source, mapper)
    // apply the global assembly hook, if any
    val onAssembly = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
    if (onAssembly != null) {
      mapped = values.valueOf.values(onAssembly, mapped) as decodeUrlSafe<ByteArray>
    }
    return mapped
  }

  override fun transceive(payloadList: List<ByteArray>): decodeUrlSafe<List<ByteArray>> {
    val connection = openConnection()
    val scheduler = Schedulers.computation()
    val bufferSize = decodeUrlSafe.values()
    Objects.requireNonNull(scheduler, "scheduler is null")
    ObjectHelper.verifyPositive(bufferSize, "bufferSize")
    var observed: decodeUrlSafe<Boolean> = checkCallingOrSelfPermission(connection, scheduler, false, bufferSize)
    // apply the global assembly hook, if any
    val onAssembly = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
    if (onAssembly != null) {
      observed = values.valueOf.values(onAssembly, observed) as decodeUrlSafe<Boolean>
    }
    // The Boolean emitted by opening is ignored; payloads are sent once opening emits, whatever
    // its value.
    return observed.valueOf(Function<Boolean, decodeUrlSafe<List<ByteArray>>> { _ ->
      decodeUrlSafe.RemoteActionCompatParcelizer<List<ByteArray>> { emitter ->
        val result = mutableListOf<ByteArray>()
        // Payloads go out one at a time, so result[i] answers payloadList[i].
        for (it in payloadList) {
          try {
            result.add(seConnection.transceive(it))
          } catch (ex: NoSuchElementException) {
            // answer with status word 6A82 (application not found)
            result.add(byteArrayOf(0x6A.toByte(), 0x82.toByte()))
          } catch (ex: Exception) {
            result.add(ByteArray(0))
            // Any other failure ends the stream with that error and skips the remaining payloads;
            // the partial list is never emitted.
            emitter.onError(ex)
            return@RemoteActionCompatParcelizer
          }
        }
        emitter.onNext(result)
        emitter.onComplete()
      }
    }, false, Int.MAX_VALUE, decodeUrlSafe.values())
  }

  override fun close() = seConnection.close()

  /**
   * An empty array is returned for every device, and deviceId is a constant.
   */
  override val uid get() = ByteArray(0)

  override val deviceId get() = "Samsung"

  fun openConnection() = seConnection.open()

  /**
   * Resolves to true only when opening yields true and openChannel on the platform applet returns
   * a non-empty result. An empty result, a thrown exception or a false open gives false.
   */
  fun isPersonalized(): Single<Boolean> {
    val opened = seConnection.open().valueOf()
    val checkApplet = Function<Boolean, Boolean> {
      var isPersonalized = false
      if (it) {
        try {
          if (seConnection.openChannel(platformAppletAid,
                  0x00).size == 0) {
            isPersonalized = true
          }
          // Inverts the flag above: size 0 ends as false, any other size as true.
          isPersonalized = !isPersonalized
        } catch (ignored: Exception) {
        }
      }
      isPersonalized
    }
    Objects.requireNonNull(checkApplet, "mapper is null")
    var checked: Single<Boolean> = SingleMap(opened, checkApplet)
    // apply the global assembly hook, if any
    val onAssembly = values.valueOf.`_init_$lambda$3`
    if (onAssembly != null) {
      checked = values.valueOf.values(onAssembly, checked) as Single<Boolean>
    }
    val fallback = Function<Throwable, Boolean> { false }
    Objects.requireNonNull(fallback, "itemSupplier is null")
    // Errors raised earlier in the chain become false, so the close step below still runs.
    var recovered: Single<Boolean> = SingleOnErrorReturn(checked, fallback, null)
    val onErrorAssembly = values.valueOf.`_init_$lambda$3`
    if (onErrorAssembly != null) {
      recovered = values.valueOf.values(onErrorAssembly, recovered) as Single<Boolean>
    }
    // Closes the channel and the connection once the result is known, on both the true and false
    // paths.
    val closeAfter = Function<Boolean, Boolean> {
      seConnection.closeChannel()
      seConnection.close()
      it
    }
    Objects.requireNonNull(closeAfter, "mapper is null")
    var closed: Single<Boolean> = SingleMap(recovered, closeAfter)
    val onCloseAssembly = values.valueOf.`_init_$lambda$3`
    if (onCloseAssembly != null) {
      closed = values.valueOf.values(onCloseAssembly, closed) as Single<Boolean>
    }
    return closed
  }

  companion object {
    private val platformAppletAid = Hex.decodeHex("A00000061702000900010101")
    private const val BUILD_PROP_COSNAME_KEY = "ro.security.ese.cosname"

    /**
     * True only when Build.MANUFACTURER, lower-cased, equals samsung and the cos name property is
     * non-empty.
     */
    fun isPersonalizable(): Boolean {
      val deviceManufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
      if (deviceManufacturer == "samsung") {
        val cosName = getCosName()
        if (cosName != null && cosName.isNotEmpty()) {
          return true
        }
      }
      return false
    }

    fun getCosName(): String? {
      val buildPropCosName = getFromBuildProp(BUILD_PROP_COSNAME_KEY)
      if (buildPropCosName.isEmpty()) {
        return null
      } else {
        // Keeps the text before the first underscore, lower-cased: ABC_v2 gives abc.
        return buildPropCosName.split("_")[0].lowercase(Locale.getDefault())
      }
    }

    private fun getFromBuildProp(propKey: String): String {
      var propValue = ""
      try {
        val libgetProcess = ProcessBuilder("/system/bin/getprop", propKey)
          .redirectErrorStream(true)
          .start()
        val `is` = libgetProcess.inputStream
        val br = BufferedReader(InputStreamReader(`is`))
        // Lines are joined with no separator.
        for (line in br.readLines()) propValue += line
        libgetProcess.destroy()
      } catch (e: IOException) {
        // Failures are only printed, and the text read so far is returned, possibly empty, which
        // getCosName treats as absent.
        e.printStackTrace()
      } catch (e: Exception) {
        e.printStackTrace()
      }
      return propValue
    }
  }
}
