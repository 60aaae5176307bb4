/*
 * An OpenCV Mat subclass whose varargs constructor stores the given floats as one column, with one
 * row per value.
 */
package o;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public final class FloatMat extends Mat {
    public FloatMat() {
    }

    public FloatMat(float... data) {
        super.create(data.length, 1, CvType.makeType(5, 1));
        put(0, 0, data);
    }
}
