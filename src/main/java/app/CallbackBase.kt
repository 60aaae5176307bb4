/*
 * Builds measured items by index: get(i) reads the item's key and type from the item source,
 * measures item i with the stored limits and passes all of it to create.
 */
package app

public abstract class CallbackBase {
    public lateinit var width: ItemSource

    private lateinit var mode: ItemMeasurer

    // Packed limits handed to every item; only the axis across the layout direction follows the parent
    @JvmField
    public var limits: Long = 0

    /**
     * Leaves width and mode uninitialized, so get throws until both lateinit fields are set.
     */
    public constructor()

    public constructor(parentLimits: Long, isVertical: Boolean, itemSource: ItemSource, itemMeasurer: ItemMeasurer) : this(){
        width = itemSource
        mode = itemMeasurer
        limits = LayoutUtils.packLimits(0, if (isVertical) LimitsReader.maxWidth(parentLimits) else Int.MAX_VALUE, 0, if (isVertical) Int.MAX_VALUE else LimitsReader.maxHeight(parentLimits))
    }

    abstract fun create(i: Int,obj: Any?,obj2: Any?,list: List<LongValue>): MeasuredItem

    public operator fun get(i: Int): MeasuredItem {
        return create(i, width.keyAt(i), width.typeAt(i), mode.measure(i, limits))
    }
}
