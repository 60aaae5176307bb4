/*
 * Gson request body that sends a config id and a device id under the JSON keys configId and
 * aliasDeviceId, with value equality over both fields.
 */
package app

import com.google.gson.annotations.SerializedName

class ConfigIdRequest(
    @SerializedName("configId")
val id: String,
    @SerializedName("aliasDeviceId")
private val deviceId: String
) {
    /**
     * 比较当前对象与另一个对象是否相等
     * @param other 要比较的对象
     * @return 如果两个对象的id和deviceId都相同则返回true，否则返回false
     */
    override fun equals(other: Any?): Boolean {
        // The same reference is equal without comparing any fields.
        if (this === other) {
            return true
        }
        
        if (other !is ConfigIdRequest) {
            return false
        }
        
        // Both fields must match, so the same id with a different deviceId is not equal.
        if (id != other.id) {
            return false
        }
        
        if (deviceId != other.deviceId) {
            return false
        }
        
        return true
    }

    /**
     * 计算对象的哈希码
     * @return 基于id和deviceId属性计算的哈希码
     */
    override fun hashCode(): Int {
        var result: Int = id.hashCode()
        // Mixes both fields with the factor 31, so objects that are equal by equals also get equal
        // hash codes.
        result = result * 31 + deviceId.hashCode()
        return result
    }

    /**
     * 返回对象的字符串表示
     * @return 包含id和deviceId的字符串表示
     */
    override fun toString(): String {
        // Prints the Kotlin property names id and deviceId, not the JSON keys.
        return "ConfigIdRequest(id=$id, deviceId=$deviceId)"
    }
}
