/*
 * Gson request body describing a device by manufacturer, brand, model, OS release and kernel
 * version. The no-argument constructor fills the first four fields from android.os.Build.
 * Equality, hashing and toString cover all five fields in the same order, so two requests built on
 * the same device compare equal.
 */
package app

import android.os.Build
import com.google.gson.annotations.SerializedName

class DeviceInfoRequest(
    @SerializedName("manufacture")
private var manufacture: String,
    @SerializedName("brand")
private var brand: String,
    @SerializedName("model")
private var model: String,
    @SerializedName("version")
private var version: String,
    @SerializedName("kernelVersion")
private var kernelVersion: String
) {
    /**
     * Reads the platform's static Build fields at construction time, while kernelVersion is always
     * set to the literal "2.6.6" here.
     */
    constructor() : this(
        Build.MANUFACTURER,
        Build.BRAND,
        Build.MODEL,
        Build.VERSION.RELEASE,
        "2.6.6"
    )

    /**
     * 判断两个对象是否相等
     * @param other 要比较的对象
     * @return 如果两个对象相等返回true，否则返回false
     */
    override fun equals(other: Any?): Boolean {
        // The same reference returns true before any fields are compared.
        if (this === other) {
            return true
        }
        
        if (other !is DeviceInfoRequest) {
            return false
        }
        
        // Each field must be equal. The checks stop at the first one that differs, starting with
        // manufacture.
        if (manufacture != other.manufacture) {
            return false
        }
        
        if (brand != other.brand) {
            return false
        }
        
        if (model != other.model) {
            return false
        }
        
        if (version != other.version) {
            return false
        }
        
        if (kernelVersion != other.kernelVersion) {
            return false
        }
        
        return true
    }

    /**
     * 返回对象的哈希码值
     * @return 基于对象属性计算的哈希码
     */
    override fun hashCode(): Int {
        // Starts from manufacture, and each following line multiplies the running value by 31
        // before adding the next field's hash.
        var result: Int = manufacture.hashCode()
        result = result * 31 + brand.hashCode()
        result = result * 31 + model.hashCode()
        result = result * 31 + version.hashCode()
        // Each earlier field ends up weighted by a higher power of 31, so field order matters.
        // Swapping the brand and model values normally gives a different hash.
        result = result * 31 + kernelVersion.hashCode()
        return result
    }

    /**
     * 返回对象的字符串表示
     * @return 包含设备信息的字符串
     */
    override fun toString(): String {
        // Prints every field, including the fixed kernelVersion.
        return "DeviceInfoRequest(manufacture=$manufacture, brand=$brand, model=$model, version=$version, kernelVersion=$kernelVersion)"
    }
}
