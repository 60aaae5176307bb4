/*
 * Converts images and nested float arrays into tensor-shaped data. normalizeBitmap turns a bitmap
 * into a height × width × 3 array of RGB values scaled to about [-1, 1]. The two transpose methods
 * swap the row and column axes of one tensor or of each tensor in a batch, keeping the innermost
 * channel arrays. No state is shared between methods, and each can be called on its own.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Bitmap;

import o.NullChecks;

public abstract class ImageTensorUtils {
    // Swaps the second and third axes of every item in the batch
    public static float[][][][] transposeBatch(float[][][][] input) {
        if (input == null) {
            throw NullChecks.fixStackTrace(new NullPointerException(NullChecks.nullParameterMessage("input")), NullChecks.class.getName());
        } else {
            int batchSize = input.length;
            // The shape is read only from the first item, first row and first pixel, so every item
            // must be rows × columns × channels. An empty array at any level throws
            // ArrayIndexOutOfBoundsException.
            float[][][] firstItem = input[0];
            int rows = firstItem.length;
            float[][] firstRow = firstItem[0];
            int columns = firstRow.length;
            int channels = firstRow[0].length;
            // Each output item is columns × rows × channels; for example, a 2×3×4 item becomes
            // 3×2×4.
            float[][][][] result = new float[batchSize][][][];

            for (int item = 0; item < batchSize; ++item) {
                float[][][] transposedItem = new float[columns][][];

                for (int column = 0; column < columns; ++column) {
                    float[][] transposedRow = new float[rows][];

                    for (int row = 0; row < rows; ++row) {
                        transposedRow[row] = new float[channels];
                    }

                    transposedItem[column] = transposedRow;
                }

                result[item] = transposedItem;
            }

            for (int item = 0; item < batchSize; ++item) {
                for (int row = 0; row < rows; ++row) {
                    for (int column = 0; column < columns; ++column) {
                        // The channel array is assigned by reference, so result and input share
                        // each pixel's values, and writing through one changes the other.
                        result[item][column][row] = input[item][row][column];
                    }
                }
            }

            return result;
        }
    }

    // Swaps the first two axes
    public static float[][][] transpose(float[][][] input) {
        if (input == null) {
            throw NullChecks.fixStackTrace(new NullPointerException(NullChecks.nullParameterMessage("input")), NullChecks.class.getName());
        } else {
            int rows = input.length;
            // Same assumptions as transposeBatch: a non-empty, rectangular input whose first row
            // fixes the column and channel counts.
            float[][] firstRow = input[0];
            int columns = firstRow.length;
            int channels = firstRow[0].length;
            float[][][] result = new float[columns][][];

            for (int column = 0; column < columns; ++column) {
                float[][] transposedRow = new float[rows][];

                for (int row = 0; row < rows; ++row) {
                    transposedRow[row] = new float[channels];
                }

                result[column] = transposedRow;
            }

            for (int row = 0; row < rows; ++row) {
                for (int column = 0; column < columns; ++column) {
                    // Channel arrays are shared with input here as well, not copied.
                    result[column][row] = input[row][column];
                }
            }

            return result;
        }
    }

    /**
     * Output is indexed [row][column][channel], with the channels in R, G, B order.
     */
    public static float[][][] normalizeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw NullChecks.fixStackTrace(new NullPointerException(NullChecks.nullParameterMessage("bitmap")), NullChecks.class.getName());
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        float[][][] result = new float[height][][];
        for (int row = 0; row < height; row++) {
            float[][] rowPixels = new float[width][];
            for (int column = 0; column < width; column++) {
                rowPixels[column] = new float[3];
            }
            result[row] = rowPixels;
        }
        int[] pixels = new int[height * width];
        // All pixels are read at once in row-major order with a stride of width, so pixel (row,
        // column) sits at row * width + column; in a 4-wide bitmap, (2, 1) is index 9.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, width, height);
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                // In the packed int, red is bits 16 to 23, green 8 to 15 and blue 0 to 7, and
                // alpha is ignored; for example, 255 maps to (255 − 127.5) / 128 ≈ 0.996 and 0
                // maps to ≈ −0.996.
                int pixel = pixels[row * width + column];
                // Maps each RGB channel from [0, 255] to about [-1, 1]
                float[] channels = {((pixel >> 16 & 0xff) - 127.5F) / 128.0F, ((pixel >> 8 & 0xff) - 127.5F) / 128.0F,
                        ((pixel & 0xff) - 127.5F) / 128.0F};
                result[row][column] = channels;
            }
        }
        return result;
    }
}
