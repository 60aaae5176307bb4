/*
 * Adapts a double store to the generic value holder, so untyped get, set and valueDouble all go
 * through readDouble and writeDouble.
 */
package o

interface MutableDoubleValueHolder : DoubleValueHolder, ValueHolder {
    override val valueDouble: Double?
        get() = this.readDouble()

    override fun set(any: Any) {
        // A non-Number argument fails this cast with ClassCastException.
        this.set((any as Number).toDouble())
    }

    override fun get(): Any? {
        return this.valueDouble
    }

    fun set(value: Double) {

        this.writeDouble(value)
    }

    override fun readDouble(): Double

    fun writeDouble(double: Double)
}
