package o;

import org.opencv.core.Mat;

public final class FloatMat extends Mat {
    public FloatMat() {
    }

    /**
     * Allocates through values first, then passes data to ReaderException starting at 0.
     */
    public FloatMat(float... data) {
        super.values(2, MatTypes.of(5, 1));
        ReaderException(0, data);
    }
}
