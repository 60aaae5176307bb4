package o

import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.nio.charset.Charset
import java.util.Arrays
import kotlin.experimental.and
import kotlin.experimental.or

class DeviceFactsImpl(
    private val buildInfoDataSource: BuildInfoDataSource,
    private val deviceInfoDataSource: DeviceInfoProvider,
    private val connectivityCheck: NetworkMonitor
) : DeviceFacts {

    /**
     * Built once on first access; buildInfo and appId return fields of this
     * same cached instance.
     */
    private val buildInfoModel: Lazy<o.BuildInfoModel> = lazy {
        val remoteVersion = buildInfoDataSource.getPackageName()
        val sdkVersion = buildInfoDataSource.getSdkVersion()
        val isBuilderNotNull = buildInfoDataSource.getVersionCode()
        val appVersionName = buildInfoDataSource.buildConfigModel
        o.BuildInfoModel(remoteVersion, sdkVersion, isBuilderNotNull, appVersionName)
    }

    private val deviceInfoModel: Lazy<o.DeviceInfo2> = lazy {
        val androidManufacturer = deviceInfoDataSource.manufacturer()
        val androidId = deviceInfoDataSource.androidId()
        val androidModelName = deviceInfoDataSource.model()
        val androidBuildVersion = deviceInfoDataSource.release()
        // Reading this forces the build-info lazy above, so the first DeviceInfo2 access also
        // queries buildInfoDataSource.
        val userAgent = buildInfoModel.value.versionName

        o.DeviceInfo2(androidManufacturer, androidId, androidModelName, androidBuildVersion, userAgent)
    }

    override suspend fun isDeviceSupported(): Boolean {
        return deviceInfoDataSource.isSupported()
    }

    override fun isConnected(): Boolean {
        return connectivityCheck.isConnected()
    }

    override fun buildInfo(): BuildInfoModel = buildInfoModel.value

    override fun deviceInfo(): o.DeviceInfo2 {
        return deviceInfoModel.value
    }

    override fun appId(): String {
        return buildInfoModel.value.appId
    }

    companion object values

    internal class Builder {
        companion object values {
            fun encode(plainText: String?): ByteArray {
                // Null and empty input both return the shared zero-length array rather than
                // throwing.
                if (plainText.isNullOrEmpty()) {
                    return emptyBytes
                }
                try {
                    return plainText.toByteArray(Charset.forName(charset.toString()))
                } catch (e: UnsupportedEncodingException) {
                    // The failure is only logged; the caller still gets the empty array below.
                    AppLogger.logError("ByteTools", "Unsupported Encoding", e)
                }
                return emptyBytes
            }

            /** Encodes the specified integer value onto a two-byte array.  */
            fun encodeInt(inputValue: Int): ByteArray {
                var value = inputValue
                var isNegative = false
                if (value < 0) {
                    isNegative = true
                    // Only the magnitude is encoded; the sign goes into the top bit of the first
                    // byte at the end.
                    value = -value
                }
                var bytes: ByteArray
                // When there is a single byte.
                if (value < 256) {
                    bytes = ByteArray(1)
                    bytes[0] = value.toByte()
                } else if (value < 32768) {
                    // When there are two bytes.
                    bytes = ByteArray(2)
                    bytes[0] = (value shr 8).toByte()
                    bytes[1] = value.toByte()
                } else {
                    // When the number is bigger..
                    bytes = BigInteger.valueOf(value.toLong()).toByteArray()
                }
                // Sign bit is the first one. If it's one, the value is negative.
                // Add padding in front if required.
                if (bytes.size != 2) {
                    // Magnitudes of 32768 and above give three or more bytes and so throw below.
                    if (bytes.size < 2) {
                        // Added padding to get a two-byte array as result (or otherwise
                        // adding a leading 0x00 would have caused the first
                        // byte to encode the sign).
                        val tmpArr = ByteArray(2)
                        Arrays.fill(tmpArr, 0x00.toByte())
                        System.arraycopy(
                            bytes,
                            0,
                            tmpArr,
                            tmpArr.size - bytes.size,
                            bytes.size
                        )
                        bytes = tmpArr
                    } else {
                        throw NumberFormatException(
                            "Requested length is too small for $value"
                        )
                    }
                }
                // Sign-magnitude result, e.g. 300 gives [0x01, 0x2C] and -5 gives [0x80, 0x05].
                bytes[0] = if (isNegative) bytes[0] or 0x80.toByte() else bytes[0] and 0x7f
                return bytes
            }
            /** Encode a long value onto a byte array, using padding if necessary.  */
            fun encodeLong(value: Long, minimumLengthInBytes: Int): ByteArray {
                var length = 0
                var remaining = value
                // Counts decimal digits; zero has none, so it yields an empty array before
                // padding.
                while (remaining != 0L) {
                    length++
                    remaining /= 10
                }
                // The final length of the array: every two digits of the long int
                // are compressed into one byte.
                val arrayLength = (if (length % 2 == 0) length / 2 else (length + 1) / 2)
                var bytes = ByteArray(arrayLength)

                // The digits are taken arithmetically, not from the string representation.
                var currentValue = value
                // Digits are read least significant first, so the low byte is filled first and
                // reversed afterwards.
                for (i in 0 until length) {
                    val digit = (currentValue % 10).toByte()
                    currentValue /= 10
                    if (i % 2 == 0) {
                        // If i is even, the digit goes into the low nibble of the byte.
                        bytes[i / 2] = digit
                    } else {
                        // Otherwise the digit goes into the high nibble of the same byte.
                        val index = i / 2
                        // Packs two decimal digits per byte, e.g. 12345 becomes [0x45, 0x23, 0x01]
                        // before reversal.
                        bytes[index] = (digit.toInt() shl 4).toByte() or bytes[index]
                    }
                }

                // And reverse the array so the "big end" is first.
                for (i in 0 until arrayLength / 2) {
                    val tmp = bytes[i]
                    val endIndex = arrayLength - i - 1
                    bytes[i] = bytes[endIndex]
                    bytes[endIndex] = tmp
                }

                // If length is smaller than wanted one, pad with zeroes.
                if (minimumLengthInBytes > arrayLength) {
                    val tmpArr = ByteArray(minimumLengthInBytes)
                    System.arraycopy(
                        bytes,
                        0,
                        tmpArr,
                        minimumLengthInBytes - arrayLength,
                        arrayLength
                    )
                    bytes = tmpArr
                }
                return bytes
            }
            /**
             * @param bytes converts the given byte array to hex string.
             * @return The string version of the bytes.
             */
            fun toHex(bytes: ByteArray?): String {
                // Null input yields an empty string.
                if (bytes != null) {
                    val builder = StringBuilder(bytes.size shl 1)
                    for (b in bytes) {
                        val x: Int = Extensions.maskBits(b, 0xff)
                        // Keeps every byte at two characters, e.g. 0x0A gives 0A, not A.
                        if (x < 0x10) {
                            builder.append('0')
                        }
                        builder.append(x.toString(16))
                    }
                    // toString(16) produces lowercase letters.
                    return builder.toString().uppercase()
                }
                return ""
            }

            /**
             * Appends the hex representation of the byte to string builder.
             *
             * @param builder the string builder.
             * @param b       the byte to append.
             */
            fun appendHex(builder: StringBuilder, b: Byte) {
                // The shift sign-extends negative bytes, so the mask is needed to keep 0..15; e.g.
                // 0xAB gives A then B.
                val highBits = b.toInt() shr 4 and 0x0f
                val lowBits = Extensions.maskBits(b, 0x0f)

                val highChar =
                    Character.forDigit(highBits, 16)
                val lowChar =
                    Character.forDigit(lowBits, 16)
                // forDigit returns lowercase letters for 10..15.
                builder.append(Character.toUpperCase(highChar))
                builder.append(Character.toUpperCase(lowChar))
            }
            private val charset = HeaderScrollingViewBehavior.valueOf
            private val emptyBytes = ByteArray(0)
        }
    }
}
