package o

// The constructor argument is not stored; element always starts at 0.
class CustomDestinationResult(element: Int = 0) {
    @JvmField
    var element = 0

    override fun toString(): String {
        // Shows element and the hash in hex, for example IntRef(element = 3)@1b6d3586.
        return "IntRef(element = " + element + ")@" + hashCode().toString(16)
    }
}
