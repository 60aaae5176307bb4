/*
 * Stand-in name for OpenCV's CvType (org.opencv.core.CvType): the Mat type codes the face SDK
 * reads, each handed on from the library's constant.
 */
package o;

import org.opencv.core.CvType;

/**
 * The names follow OpenCV's pattern: bit depth, then S, U or F for signed, unsigned or floating,
 * then C with a channel count of one to four. OpenCV packs a code as depth plus (channels − 1) ×
 * 8, so CV_8UC3, with depth 0, gives 16.
 */
public final class CvTypeConstants {
    /**
     * Half-precision float depth, one to four channels.
     */
    public static final int CV_16FC1 = CvType.CV_16FC1;
    public static final int CV_16FC2 = CvType.CV_16FC2;
    public static final int CV_16FC3 = CvType.CV_16FC3;
    public static final int CV_16FC4 = CvType.CV_16FC4;
    /**
     * Signed 16-bit integer depth.
     */
    public static final int CV_16SC1 = CvType.CV_16SC1;
    public static final int CV_16SC2 = CvType.CV_16SC2;
    public static final int CV_16SC3 = CvType.CV_16SC3;
    public static final int CV_16SC4 = CvType.CV_16SC4;
    /**
     * Unsigned 16-bit integer depth.
     */
    public static final int CV_16UC1 = CvType.CV_16UC1;
    public static final int CV_16UC2 = CvType.CV_16UC2;
    public static final int CV_16UC3 = CvType.CV_16UC3;
    public static final int CV_16UC4 = CvType.CV_16UC4;
    /**
     * Single-precision float depth.
     */
    public static final int CV_32FC1 = CvType.CV_32FC1;
    public static final int CV_32FC2 = CvType.CV_32FC2;
    public static final int CV_32FC3 = CvType.CV_32FC3;
    public static final int CV_32FC4 = CvType.CV_32FC4;
    /**
     * Signed 32-bit integer depth.
     */
    public static final int CV_32SC1 = CvType.CV_32SC1;
    public static final int CV_32SC2 = CvType.CV_32SC2;
    public static final int CV_32SC3 = CvType.CV_32SC3;
    public static final int CV_32SC4 = CvType.CV_32SC4;
    /**
     * Double-precision float depth.
     */
    public static final int CV_64FC1 = CvType.CV_64FC1;
    public static final int CV_64FC2 = CvType.CV_64FC2;
    public static final int CV_64FC3 = CvType.CV_64FC3;
    public static final int CV_64FC4 = CvType.CV_64FC4;
    /**
     * Signed 8-bit integer depth.
     */
    public static final int CV_8SC1 = CvType.CV_8SC1;
    public static final int CV_8SC2 = CvType.CV_8SC2;
    public static final int CV_8SC3 = CvType.CV_8SC3;
    public static final int CV_8SC4 = CvType.CV_8SC4;
    /**
     * Unsigned 8-bit integer depth.
     */
    public static final int CV_8UC1 = CvType.CV_8UC1;
    public static final int CV_8UC2 = CvType.CV_8UC2;
    public static final int CV_8UC3 = CvType.CV_8UC3;
    public static final int CV_8UC4 = CvType.CV_8UC4;

    /**
     * The private constructor keeps the class a holder of constants only, with no instances.
     */
    private CvTypeConstants() {
    }
}
