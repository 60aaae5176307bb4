/*
 * Turns a YUV camera frame into an upright Bitmap. toBitmap packs the three planes into one NV21
 * array: the full Y plane, then interleaved V and U. yuvToBitmap compresses that array to JPEG,
 * decodes it and rotates it by the frame's rotation. copyPlane is the row-by-row fallback used
 * when the chroma cannot be copied as one block. toBitmap returns null when the proxy has no
 * image, and yuvToBitmap returns null when any step throws.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import androidx.camera.core.ImageProxy;
import common.Preconditions;

/**
 * Converts a camera frame to a Bitmap
 */
public abstract class ImageProxyConverter {
    public static Bitmap toBitmap(final ImageProxy imageProxy) {
        final Image image = imageProxy.getImage();
        Bitmap bitmap = null;
        if (image != null) {
            final Image.Plane[] planes = image.getPlanes();
            Preconditions.checkNotNullValue(planes, "");
            final int width = imageProxy.getWidth();
            final int height = imageProxy.getHeight();
            final int ySizea = width * height;
            // NV21 needs the Y bytes plus half as many chroma bytes: for 640x480, 307200 + 153600
            // = 460800.
            byte[] out = new byte[(ySizea / 4 << 1) + ySizea];
            ByteBuffer ub = planes[1].getBuffer();
            ByteBuffer vb = planes[2].getBuffer();
            int pos = vb.position();
            int limit = ub.limit();
            // Moving V forward one byte and trimming U's last byte lets compareTo test whether V
            // from its second byte and U without its last byte hold identical bytes.
            vb.position(pos + 1);
            ub.limit(limit - 1);
            // V and U data interleave in memory, so the chroma bytes can be copied in one go
            boolean sameRange = vb.remaining() == ((ySizea << 1) / 4 - 2) && vb.compareTo(ub) == 0;
            // Position and limit must be restored before copying, or the copy below would start
            // one byte late and miss the last U byte.
            vb.position(pos);
            ub.limit(limit);
            if (sameRange) {
                planes[0].getBuffer().get(out, 0, ySizea);
                ByteBuffer b = planes[1].getBuffer();
                // The first V byte goes at index ySize. The U buffer then supplies the remaining
                // ySize/2 - 1 interleaved bytes, starting at ySize + 1.
                planes[2].getBuffer().get(out, ySizea, 1);
                b.get(out, ySizea + 1, (ySizea << 1) / 4 - 1);
            } else {
                // Fallback: Y is copied densely, then U fills the odd and V the even chroma slots
                // from ySize onward, giving NV21's V-first order.
                copyPlane(planes[0], width, height, out, 0, 1);
                copyPlane(planes[1], width, height, out, ySizea + 1, 2);
                copyPlane(planes[2], width, height, out, ySizea, 2);
            }

            final ByteBuffer nv21Buffer = ByteBuffer.wrap(out);
            Preconditions.checkNotNullValue(nv21Buffer, "");
            bitmap = yuvToBitmap(nv21Buffer,
                    imageProxy.getWidth(),
                    imageProxy.getHeight(),
                    imageProxy.getImageInfo().getRotationDegrees());
        }
        return bitmap;
    }

    public static Bitmap yuvToBitmap(final ByteBuffer yuvBuffer,
                                     final int imageWidth,
                                     final int imageHeight,
                                     final int rotateDegree) {
        yuvBuffer.rewind();
        byte[] byteArray = new byte[yuvBuffer.limit()];
        yuvBuffer.get(byteArray, 0, byteArray.length);
        try {
            YuvImage yuv = new YuvImage(byteArray, ImageFormat.NV21, imageWidth, imageHeight, null);
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            yuv.compressToJpeg(new Rect(0, 0, imageWidth, imageHeight), 80, bao);
            byte[] bytes = bao.toByteArray();
            Bitmap converted = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            bao.close();
            if (converted == null) {
                // A failed decode throws here, but the catch below turns it into a null return.
                throw Preconditions.trimStackTrace(new NullPointerException(), Preconditions.class.getName());
            }
            Matrix mat = new Matrix();
            mat.postRotate(rotateDegree);
            mat.postScale(1F, 1F);
            final Bitmap bitmap = Bitmap.createBitmap(converted, 0, 0, converted.getWidth(), converted.getHeight(), mat, true);
            Preconditions.checkNotNullValue(bitmap, "");
            boolean needRecycle;
            // The decoded bitmap is recycled only when createBitmap produced a different object,
            // so the returned bitmap is never the recycled one.
            if (bitmap == null) {
                needRecycle = converted != null;
            } else {
                needRecycle = bitmap.equals(converted) ^ true;
            }
            if (needRecycle) {
                converted.recycle();
            }
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    public static void copyPlane(final Image.Plane plane,
                                 final int width,
                                 final int height,
                                 final byte[] out,
                                 int offset,
                                 int pixelStride) {
        ByteBuffer buffer = plane.getBuffer();
        buffer.rewind();
        // Row count is the buffer length divided by the row stride, rounded up because the last
        // row may be shorter than a full stride.
        int numRow = (buffer.limit() + plane.getRowStride() - 1) / plane.getRowStride();
        // An empty buffer gives zero rows and returns before the division below.
        if (numRow == 0) return;
        // Samples per row follow from the plane's vertical subsampling. For a 640x480 frame a
        // chroma plane has 240 rows, so 480/240 = 2 and each row yields 640/2 = 320 samples.
        int rowSize = width / (height / numRow);
        int rowStart = 0;
        for (int row = 0; row < numRow; row++) {
            // Reads step by the plane's pixel stride using absolute get, which leaves the buffer
            // position unchanged. Writes step by the requested output stride.
            for (int col = 0, i = rowStart; col < rowSize; col++, i += plane.getPixelStride()) {
                out[offset] = buffer.get(i);
                offset += pixelStride;
            }
            rowStart += plane.getRowStride();
        }
    }
}
