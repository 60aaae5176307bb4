/*
 * Element-wise and structural helpers for double matrices stored as arrays of rows. combineWith
 * and applyScalar each build a zero-filled result shaped by the first row and fill it through a
 * caller-supplied Function2. transpose rebuilds a matrix column by column, sliceColumns cuts every
 * row, and repeat stacks copies of one row. No state is shared and every method returns new
 * arrays; combineWith, applyScalar and transpose read matrix[0], so they throw
 * NoSuchElementException on an empty outer array.
 */
package com.sylatix.interleave;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

import o.NullChecks;
import kotlin.jvm.functions.Function2;

public abstract class MatrixOps {
    /**
     * Applies operation pairwise to matrix[i][j] and y[i][j]. The shape comes from matrix's row
     * count and first-row length, so y needs at least that many rows and columns (extra entries
     * are ignored), and every matrix row must be at least as long as the first. Example with
     * addition: [[1,2],[3,4]] and [[10,20],[30,40]] give [[11,22],[33,44]].
     */
    public static final double[][] combineWith(double[][] matrix, double[][] y, Function2 operation) {
        if (matrix == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullMessage("<this>")), NullChecks.class.getName());
        } else if (y == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullMessage("y")), NullChecks.class.getName());
        } else if (operation == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullMessage("operation")), NullChecks.class.getName());
        } else {
            // Checked before matrix[0] is read, so an empty outer array raises a clear
            // NoSuchElementException instead of an index error.
            if (matrix.length == 0) {
                throw new NoSuchElementException("Array is empty.");
            }
            Pair pair = TuplesKt.to(matrix.length, matrix[0].length);
            int rows = ((Number) pair.component1()).intValue();
            int columns = ((Number) pair.component2()).intValue();
            double[][] result = new double[rows][];
            int i = 0;
            while (i < rows) {
                // Java already zero-fills new double arrays, so this loop only makes the starting
                // value explicit.
                double[] zeros = new double[columns];
                for (int j = 0; j < columns; j++) {
                    zeros[j] = 0.0;
                }
                result[i] = zeros;
                i++;
            }
            int rowIndex = 0;
            while (rowIndex < rows) {
                double[] row = result[rowIndex];
                int length = row.length;
                for (int j = 0; j < length; j++) {
                    // The operation receives boxed Doubles and must return a Number; any other
                    // return type fails this cast.
                    row[j] = ((Number) operation.invoke(Double.valueOf(matrix[rowIndex][j]), Double.valueOf(y[rowIndex][j]))).doubleValue();
                }
                rowIndex++;
            }
            return result;
        }
    }

    /**
     * Pairs every element with the same scalar, so subtraction with scalar 1 turns [[3,5]] into
     * [[2,4]]. Result rows take the first row's length while the loop walks each source row's own
     * length, so a source row longer than the first causes an index exception.
     */
    public static final double[][] applyScalar(double[][] matrix, double scalar, Function2 operation) {
        if (matrix == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullMessage("<this>")), NullChecks.class.getName());
        } else if (operation == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullMessage("operation")), NullChecks.class.getName());
        } else {
            if (matrix.length == 0) {
                throw new NoSuchElementException("Array is empty.");
            }
            Pair pair = TuplesKt.to(matrix.length, matrix[0].length);
            int rows = ((Number) pair.component1()).intValue();
            int columns = ((Number) pair.component2()).intValue();
            double[][] result = new double[rows][];
            int i = 0;
            while (i < rows) {
                double[] zeros = new double[columns];
                for (int j = 0; j < columns; j++) {
                    zeros[j] = 0.0;
                }
                result[i] = zeros;
                i++;
            }
            int rowIndex = 0;
            // rowIndex follows the enhanced for loop so each result lands in the matching result
            // row.
            for (double[] row : matrix) {
                int length = row.length;
                for (int j = 0; j < length; j++) {
                    result[rowIndex][j] = ((Number) operation.invoke(Double.valueOf(row[j]), Double.valueOf(scalar))).doubleValue();
                }
                rowIndex++;
            }
            return result;
        }
    }

    /**
     * Builds count independent copies of row, so writing to one result row changes neither the
     * others nor the source. A count of 0 gives an empty matrix and a negative count throws
     * NegativeArraySizeException.
     */
    public static final double[][] repeat(double[] row, int count) {
        if (row == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullMessage("<this>")), NullChecks.class.getName());
        }
        double[][] result = new double[count][];
        for (int i = 0; i < count; i++) {
            double[] copyOf = Arrays.copyOf(row, row.length);
            NullChecks.checkNotNullValue(copyOf, "");
            result[i] = copyOf;
        }
        return result;
    }

    /**
     * Turns an r-by-c matrix into a c-by-r one by collecting column i of every row into new row i,
     * so [[1,2,3],[4,5,6]] becomes [[1,4],[2,5],[3,6]]. The column count comes from the first row:
     * a shorter later row throws, a longer one is truncated, and a first row of length zero yields
     * an empty result.
     */
    public static final double[][] transpose(double[][] matrix) {
        if (matrix == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullMessage("<this>")), NullChecks.class.getName());
        }
        List<double[]> columns = new ArrayList<>();
        if (matrix.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        int columnCount = matrix[0].length;
        for (int i = 0; i < columnCount; i++) {
            List<Double> column = new ArrayList<>();
            for (double[] row : matrix) {
                column.add(Double.valueOf(row[i]));
            }
            columns.add(CollectionsKt.toDoubleArray(column));
        }
        return columns.toArray(new double[0][]);
    }

    /**
     * Cuts the same inclusive index range out of every row, so 1..2 on [[5,6,7,8]] gives [[6,7]].
     * An empty outer array gives an empty result, and indices beyond a row throw.
     */
    public static final double[][] sliceColumns(double[][] matrix, IntRange range) {
        if (matrix == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullMessage("<this>")), NullChecks.class.getName());
        } else if (range == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullMessage("range")), NullChecks.class.getName());
        } else {
            List<double[]> slices = new ArrayList<>(matrix.length);
            for (double[] row : matrix) {
                slices.add(ArraysKt.sliceArray(row, range));
            }
            return slices.toArray(new double[0][]);
        }
    }
}
