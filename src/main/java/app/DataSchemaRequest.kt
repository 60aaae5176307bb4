/*
 * Gson request body carrying a device id and a program id under the keys aliasDeviceId and
 * programId, compared by value on both fields.
 */
package app

import com.google.gson.annotations.SerializedName

class DataSchemaRequest(
    @SerializedName("aliasDeviceId")
private val aliasDeviceId: String,
    @SerializedName("programId")
private val programId: String
) {
    /**
     * 比较当前对象与另一个对象是否相同
     * @param other 要比较的对象
     * @return 如果两个对象相同返回true，否则返回false
     */
    override fun equals(other: Any?): Boolean {
        // The same reference counts as equal at once.
        if (this === other) {
            return true
        }
        
        if (other !is DataSchemaRequest) {
            return false
        }
        
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (aliasDeviceId != other.aliasDeviceId) {
            return false
        }
        
        if (programId != other.programId) {
            return false
        }
        
        return true
    }

    /**
     * 计算对象的哈希值
     * @return 基于对象属性计算的哈希值
     */
    override fun hashCode(): Int {
        var result: Int = aliasDeviceId.hashCode()
        // The earlier hash is multiplied by 31, so swapping the two string values usually changes
        // the result.
        result = result * 31 + programId.hashCode()
        return result
    }

    /**
     * 返回对象的字符串表示形式
     * @return 包含对象属性信息的字符串
     */
    override fun toString(): String {
        // Shows both private fields, which makes the object easy to read in logs.
        return "DataSchemaRequest(aliasDeviceId=$aliasDeviceId, programId=$programId)"
    }
}
