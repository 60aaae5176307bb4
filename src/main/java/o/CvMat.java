/*
 * Subclass of the OpenCV Mat type with no members of its own.
 */
package o;

import org.opencv.core.Mat;

public final class CvMat extends Mat {
}
