package o

/**
 * Stores a complex number as a [Double] real and imaginary part.
 */
data class ComplexDouble(
    var _real: Double,
    var _imaginary: Double
)
