/*
 * Mixes two row-aligned matrices into one. It joins each pair of rows, zero-pads them to
 * paddedLength columns and permutes the first rows + columns columns with permuteIn. It then runs
 * a butterfly pass over column pairs, scales, permutes with permuteOut and keeps the first
 * outputSize columns. Only encode follows that path; normalizeRows, permuteColumns and writeBlock
 * are its helpers, and writeBlock does every column copy. Instances hold only settings and the two
 * permutations, so encode keeps no state between calls, but permuteColumns writes into the row
 * arrays of the matrix it is given.
 */
package com.sylatix.interleave;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import o.zzgq;

public final class MatrixInterleaver {
    public final int rows;
    public final int columns;
    public final int outputSize;
    public final int[] permuteIn;
    public final int[] permuteOut;
    public final boolean systematic;
    public final boolean normalizeOutput;
    public final int paddedLength;

    public MatrixInterleaver(int rows, int columns, int outputSize, int[] permuteIn, int[] permuteOut, boolean systematic, boolean normalizeOutput) {
        this.rows = rows;
        this.columns = columns;
        this.outputSize = outputSize;
        this.permuteIn = permuteIn;
        this.permuteOut = permuteOut;
        this.systematic = systematic;
        this.normalizeOutput = normalizeOutput;
        // Next power of two that holds rows + columns.
        this.paddedLength = (int) Math.pow(2.0, Math.ceil(Math.log(rows + columns) / zzgq.values));
        // Inverse permutations; they are computed here but not kept.
        int[] inversePermuteIn = new int[permuteIn.length];
        // Each entry of permuteIn must lie in 0..length-1 or this loop throws
        // ArrayIndexOutOfBoundsException; with duplicate entries the later index wins and some
        // slots stay 0.
        for (int index = 0; index < permuteIn.length; index++) {
            inversePermuteIn[permuteIn[index]] = index;
        }
        int[] inversePermuteOut = new int[permuteOut.length];
        for (int index = 0; index < permuteOut.length; index++) {
            inversePermuteOut[permuteOut[index]] = index;
        }
    }

    public final double[][] encode(double[][] xB, double[][] xNb) {
        double[][] left = Arrays.copyOf(xB, xB.length);
        double[][] right = Arrays.copyOf(xNb, xNb.length);
        if (this.systematic) {
            // In systematic mode each side's rows are first made unit length and then given the
            // factor sqrt(rows/(rows+columns)) or sqrt(columns/(rows+columns)); with rows 3 and
            // columns 1 that is about 0.866 and 0.5, whose squares add up to 1.
            left = MatrixOps.applyScalar(normalizeRows(left), Math.sqrt((double) this.rows / (this.rows + this.columns)), MultiplyDoublesOp.INSTANCE);
            right = MatrixOps.applyScalar(normalizeRows(right), Math.sqrt((double) this.columns / (this.rows + this.columns)), MultiplyDoubles.INSTANCE);
        }

        // Join each row of the left matrix with the row of the right matrix at the same index.
        ArrayList<double[]> joinedRows = new ArrayList<>(left.length);
        for (int index = 0; index < left.length; index++) {
            double[] leftRow = left[index];
            // right must have at least as many rows as left; any extra rows of right are ignored.
            double[] rightRow = right[index];
            double[] joinedRow = Arrays.copyOf(leftRow, leftRow.length + rightRow.length);
            System.arraycopy(rightRow, 0, joinedRow, leftRow.length, rightRow.length);
            joinedRows.add(joinedRow);
        }
        double[][] joined = joinedRows.toArray(new double[0][]);

        int width = this.rows + this.columns;
        // The Integer.MIN_VALUE guard only matters for that one value; for any positive width the
        // range is 0..width-1.
        IntRange usedColumns = width <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(0, width - 1);
        double[][] padded = new double[joined.length][];
        for (int index = 0; index < joined.length; index++) {
            // New arrays start as zeros, so columns from rows + columns up to paddedLength stay as
            // zero padding.
            padded[index] = new double[this.paddedLength];
        }
        // Copies the joined values into columns 0..width-1 in order; each joined row needs at
        // least rows + columns entries, and joined[0] throws when left has no rows.
        writeBlock(padded, usedColumns, joined, new IntRange(0, joined[0].length - 1));

        double[][] permuted = permuteColumns(padded, this.permuteIn);
        // Arrays.copyOf copies only row references, so transformed shares its rows with permuted
        // and the butterfly below writes into them.
        double[][] transformed = Arrays.copyOf(permuted, permuted.length);
        if (permuted.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        Pair<Integer, Integer> shape = TuplesKt.to(permuted.length, permuted[0].length);
        int columnCount = shape.component2();

        // In-place butterfly transform over the columns: sums and differences of column pairs.
        int nextSpan;
        // span doubles on each pass (1, 2, 4, ...) while it is below columnCount. For columnCount
        // 4 the first pass pairs columns (0,1) and (2,3), and the second pass pairs (0,2) and
        // (1,3). Partners stay in range when columnCount is a power of two.
        for (int span = 1; span < columnCount; span = nextSpan) {
            IntRange allColumns = columnCount <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(0, columnCount - 1);
            nextSpan = span << 1;
            // Block starts are 0, nextSpan, 2*nextSpan and so on; getLast gives the last start the
            // progression reaches, and reaching it ends the while loop.
            IntProgression blocks = RangesKt.step(allColumns, nextSpan);
            int blockStart = blocks.getFirst();
            int blockLast = blocks.getLast();
            int blockStep = blocks.getStep();
            if (blockStep > 0 && blockStart <= blockLast || blockStep < 0 && blockLast <= blockStart) {
                while (true) {
                    // Within a block, each of the first span columns is paired with the column
                    // span places to its right.
                    for (int position = blockStart; position < blockStart + span; position++) {
                        int upperEnd = position + 1;
                        IntRange upperRange = upperEnd <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(position, upperEnd - 1);
                        double[][] upper = MatrixOps.sliceColumns(transformed, upperRange);
                        int partner = position + span;
                        int lowerEnd = partner + 1;
                        IntRange lowerRange = lowerEnd <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(partner, lowerEnd - 1);
                        double[][] lower = MatrixOps.sliceColumns(transformed, lowerRange);
                        double[][] sum = MatrixOps.combineWith(upper, lower, AddDoubles.INSTANCE);
                        writeBlock(transformed, upperRange, sum, new IntRange(0, upper[0].length - 1));
                        // The difference uses the upper and lower slices taken before the sum was
                        // written back, not the updated upper column.
                        double[][] difference = MatrixOps.combineWith(upper, lower, SubtractDoubles.INSTANCE);
                        writeBlock(transformed, lowerRange, difference, new IntRange(0, upper[0].length - 1));
                    }
                    if (blockStart == blockLast) {
                        break;
                    }
                    blockStart += blockStep;
                }
            }
        }

        // The transformed matrix gets the factor sqrt(columnCount), for example 2.0 for 4 columns,
        // through ScaleDoubles before the output permutation.
        double[][] output = permuteColumns(MatrixOps.applyScalar(transformed, Math.sqrt(columnCount), ScaleDoubles.INSTANCE), this.permuteOut);
        IntRange outputRange = this.outputSize <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(0, this.outputSize - 1);
        double[][] sliced = MatrixOps.sliceColumns(output, outputRange);
        // When normalizeOutput is set, the kept outputSize columns are rescaled so that each row
        // has unit length.
        return this.normalizeOutput ? normalizeRows(sliced) : sliced;
    }

    /**
     * Divides every entry by the Euclidean norm of its row, working on the transpose where that
     * row is a column; for a row [3, 4] the norm is 5 and the result is [0.6, 0.8]. An all-zero
     * row turns into NaN values, and a transposed matrix with no rows throws
     * NoSuchElementException.
     */
    public static double[][] normalizeRows(double[][] matrix) {
        double[][] transposed = MatrixOps.transpose(matrix);
        ArrayList<Double> norms = new ArrayList<>(matrix.length);
        for (double[] row : matrix) {
            ArrayList<Double> squares = new ArrayList<>(row.length);
            for (double value : row) {
                squares.add(Math.pow(value, 2.0));
            }
            norms.add(Math.sqrt(CollectionsKt.sumOfDouble(squares)));
        }
        double[] rowNorms = CollectionsKt.toDoubleArray(norms);
        if (transposed.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        Pair<Integer, Integer> shape = TuplesKt.to(transposed.length, transposed[0].length);
        int rowCount = shape.component1();
        int columnCount = shape.component2();
        double[][] scaled = new double[rowCount][];
        for (int index = 0; index < rowCount; index++) {
            scaled[index] = new double[columnCount];
        }
        int rowIndex = 0;
        for (double[] row : transposed) {
            int columnIndex = 0;
            for (double value : row) {
                // Here rowIndex walks the original columns and columnIndex the original rows, so
                // the divisor is the norm of the original row.
                scaled[rowIndex][columnIndex] = value / rowNorms[columnIndex];
                columnIndex++;
            }
            rowIndex++;
        }
        return MatrixOps.transpose(scaled);
    }

    /**
     * Reorders the first rows + columns entries of each row so that new position i takes old
     * position permutation[i], then writes them back over those same positions; later columns are
     * untouched. For example, [a, b, c, 0] with permutation [2, 0, 1] becomes [c, a, b, 0].
     */
    public final double[][] permuteColumns(double[][] matrix, int[] permutation) {
        // Only row references are copied, so the writes below also change the rows of the caller's
        // matrix.
        double[][] result = Arrays.copyOf(matrix, matrix.length);
        ArrayList<double[]> permutedRows = new ArrayList<>(result.length);
        for (double[] row : result) {
            int width = this.rows + this.columns;
            IntRange usedColumns = width <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(0, width - 1);
            double[] head = ArraysKt.sliceArray(row, usedColumns);
            double[] permutedRow = new double[permutation.length];
            for (int index = 0; index < permutation.length; index++) {
                permutedRow[index] = head[permutation[index]];
            }
            permutedRows.add(permutedRow);
        }
        double[][] permuted = permutedRows.toArray(new double[0][]);
        int width = this.rows + this.columns;
        IntRange usedColumns = width <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(0, width - 1);
        // permutation needs at least rows + columns entries, otherwise reading past the end of
        // each permuted row throws.
        writeBlock(result, usedColumns, permuted, new IntRange(0, permuted[0].length - 1));
        return result;
    }

    /**
     * Copies sourceColumns of each source row into targetColumns of the matching target row, in
     * order, overwriting target in place. Source needs at least as many rows as target, and each
     * slice needs at least as many values as targetColumns has indices.
     */
    public static void writeBlock(double[][] target, IntRange targetColumns, double[][] source, IntRange sourceColumns) {
        ArrayList<double[]> slices = new ArrayList<>(source.length);
        for (double[] row : source) {
            slices.add(ArraysKt.sliceArray(row, sourceColumns));
        }
        double[][] sliced = slices.toArray(new double[0][]);
        int rowIndex = 0;
        for (double[] row : target) {
            double[] sourceRow = sliced[rowIndex];
            Iterator iterator = targetColumns.iterator();
            int valueIndex = 0;
            while (iterator.hasNext()) {
                row[((IntIterator) iterator).nextInt()] = sourceRow[valueIndex];
                valueIndex++;
            }
            rowIndex++;
        }
    }
}
