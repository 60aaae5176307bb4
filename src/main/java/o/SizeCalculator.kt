/*
 * Sums the sizes of all measured lines starting from `validator.Zero`, then subtracts the pixel
 * value of 64 `Dimension` units.
 */
package o

import androidx.room.RoomDatabase

internal object SizeCalculator : RoomDatabase._1 {

    override fun ReaderException(measureSpec: DensityProvider, measuredSpec: MeasuredLayout) =
        measuredSpec.lines.fold(validator.Zero) { acc, lineSpec ->
            acc + lineSpec.size
        }.offsetBy(-measureSpec.toPx(Dimension(64f)))
}
