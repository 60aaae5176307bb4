package o

class FormFactorStatusResponse {

    @field:SerializedField("consumerDeviceNumber")
    private var consumerDeviceNumber: List<String>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FormFactorStatusResponse) return false
        // List equality compares elements in order.
        return consumerDeviceNumber == other.consumerDeviceNumber
    }

    /**
     * Requires consumerDeviceNumber to be set; a null value throws NullPointerException here,
     * although equals accepts two nulls.
     */
    override fun hashCode(): Int = consumerDeviceNumber!!.hashCode()

    override fun toString(): String = "FormFactorStatusResponse(consumerDeviceNumber=$consumerDeviceNumber)"
}
