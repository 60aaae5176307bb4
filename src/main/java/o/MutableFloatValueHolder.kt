/*
 * Adapts a float store to the generic value holder, so untyped get, set and valueFloat all go
 * through readFloat and writeFloat.
 */
package o

interface MutableFloatValueHolder : FloatValueHolder, ValueHolder {
    override val valueFloat: Float?
        get() = this.readFloat()

    override fun set(any: Any) {
        // Long or Double inputs may lose precision when narrowed to Float.
        this.set((any as Number).toFloat())
    }

    override fun get(): Any? {
        return this.valueFloat
    }

    fun set(value: Float) {

        this.writeFloat(value)
    }

    fun writeFloat(float: Float)

    override fun readFloat(): Float
}
