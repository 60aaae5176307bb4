/*
 * Static helpers around Commons Math linear algebra. They create real matrices, choosing dense or
 * block storage by size, build real and field identity matrices, and check indices, sub-matrix
 * bounds and dimensions, throwing the library's own exceptions. They also write and read real
 * vectors on Java object streams by hand.
 */
package o;

import org.apache.commons.math3.linear.RealMatrixFormat;
import org.apache.commons.math3.linear.AnyMatrix;
import org.apache.commons.math3.FieldElement;
import org.apache.commons.math3.linear.FieldMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.apache.commons.math3.linear.RealMatrix;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.apache.commons.math3.exception.DimensionMismatchException;
import org.apache.commons.math3.exception.NoDataException;
import org.apache.commons.math3.exception.NullArgumentException;
import org.apache.commons.math3.exception.NumberIsTooSmallException;
import org.apache.commons.math3.exception.OutOfRangeException;
import org.apache.commons.math3.exception.util.LocalizedFormats;
import org.apache.commons.math3.linear.Array2DRowFieldMatrix;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.BlockRealMatrix;
import org.apache.commons.math3.linear.MatrixDimensionMismatchException;
import org.apache.commons.math3.util.MathArrays;

public final class MatrixHelper {
    /**
     * Uses the simple two-dimensional array matrix up to 4096 entries and block storage above
     * that. For example, 64 by 64 gives exactly 4096 and stays dense, while 65 by 64 gives 4160
     * and becomes a BlockRealMatrix.
     */
    public static RealMatrix create(int rows, int columns) {
        if (rows * columns <= 4096) {
            return new Array2DRowRealMatrix(rows, columns);
        }
        return new BlockRealMatrix(rows, columns);
    }

    /**
     * Measures the size from the outer length times the length of the first row only. An empty
     * outer array fails at dArr[0] with an index exception before any of these checks.
     */
    public static RealMatrix create(double[][] dArr) {
        if (dArr == null || dArr[0] == null) {
            throw new NullArgumentException();
        } else if (dArr.length * dArr[0].length <= 4096) {
            return new Array2DRowRealMatrix(dArr);
        } else {
            return new BlockRealMatrix(dArr);
        }
    }

    /**
     * A new matrix holds zeros, so setting the diagonal is enough. A dimension of 3 gives a dense
     * 3 by 3 identity.
     */
    public static RealMatrix identity(int dimension) {
        RealMatrix create = create(dimension, dimension);
        for (int i = 0; i < dimension; i++) {
            create.setEntry(i, i, 1.0);
        }
        return create;
    }

    /**
     * Every row is first filled with the field's zero and then gets one on the diagonal. The false
     * flag makes the matrix wrap this array directly instead of copying it.
     */
    public static <T extends FieldElement<T>> FieldMatrix<T> identityField(org.apache.commons.math3.Field<T> field, int dimension) {
        FieldElement zero = field.getZero();
        FieldElement one = field.getOne();
        FieldElement[][] data = MathArrays.buildArray(field, dimension, dimension);
        for (int i = 0; i < dimension; i++) {
            FieldElement[] row = data[i];
            Arrays.fill(row, zero);
            row[i] = one;
        }
        return new Array2DRowFieldMatrix(field, data, false);
    }

    /**
     * The true flag copies the array, so later changes to dArr do not reach the vector.
     */
    public static RealVector vector(double[] dArr) {
        if (dArr != null) {
            return new ArrayRealVector(dArr, true);
        }
        throw new NullArgumentException();
    }

    public static void checkIndices(AnyMatrix matrix, int row, int column) {
        checkRowIndex(matrix, row);
        checkColumnIndex(matrix, column);
    }

    /**
     * A valid index lies between 0 and the row count minus one. For a 3-row matrix, row 3 throws
     * an OutOfRangeException with the range 0 to 2.
     */
    public static void checkRowIndex(AnyMatrix matrix, int row) {
        if (row < 0 || row >= matrix.getRowDimension()) {
            throw new OutOfRangeException(LocalizedFormats.ROW_INDEX, Integer.valueOf(row), Integer.valueOf(0), Integer.valueOf(matrix.getRowDimension() - 1));
        }
    }

    public static void checkColumnIndex(AnyMatrix matrix, int column) {
        if (column < 0 || column >= matrix.getColumnDimension()) {
            throw new OutOfRangeException(LocalizedFormats.COLUMN_INDEX, Integer.valueOf(column), Integer.valueOf(0), Integer.valueOf(matrix.getColumnDimension() - 1));
        }
    }

    /**
     * Both bounds are inclusive. Rows are checked fully before columns, so a bad row is reported
     * even if the columns are bad too. For example, startRow 2 with endRow 1 passes both index
     * checks and then throws NumberIsTooSmallException.
     */
    public static void checkSubMatrixIndex(AnyMatrix matrix, int startRow, int endRow, int startColumn, int endColumn) {
        checkRowIndex(matrix, startRow);
        checkRowIndex(matrix, endRow);
        if (endRow < startRow) {
            throw new NumberIsTooSmallException(LocalizedFormats.INITIAL_ROW_AFTER_FINAL_ROW, Integer.valueOf(endRow), Integer.valueOf(startRow), false);
        }
        checkColumnIndex(matrix, startColumn);
        checkColumnIndex(matrix, endColumn);
        if (endColumn < startColumn) {
            throw new NumberIsTooSmallException(LocalizedFormats.INITIAL_COLUMN_AFTER_FINAL_COLUMN, Integer.valueOf(endColumn), Integer.valueOf(startColumn), false);
        }
    }

    /**
     * The checks run in order: null arrays, then empty arrays, then every index. The first failure
     * is the one that gets thrown.
     */
    public static void checkIndices(AnyMatrix matrix, int[] rows, int[] columns) {
        if (rows == null) {
            throw new NullArgumentException();
        } else if (columns == null) {
            throw new NullArgumentException();
        } else if (rows.length == 0) {
            throw new NoDataException(LocalizedFormats.EMPTY_SELECTED_ROW_INDEX_ARRAY);
        } else if (columns.length == 0) {
            throw new NoDataException(LocalizedFormats.EMPTY_SELECTED_COLUMN_INDEX_ARRAY);
        } else {
            for (int row : rows) {
                checkRowIndex(matrix, row);
            }
            for (int column : columns) {
                checkColumnIndex(matrix, column);
            }
        }
    }

    /**
     * Throws when either the row count or the column count differs, and reports both shapes.
     */
    public static void checkSameShape(AnyMatrix matrix, AnyMatrix other) {
        if (!(matrix.getRowDimension() == other.getRowDimension() && matrix.getColumnDimension() == other.getColumnDimension())) {
            throw new MatrixDimensionMismatchException(matrix.getRowDimension(), matrix.getColumnDimension(), other.getRowDimension(), other.getColumnDimension());
        }
    }

    /**
     * Runs the same test as checkSameShape and throws the same exception.
     */
    public static void checkSameSize(AnyMatrix matrix, AnyMatrix other) {
        if (!(matrix.getRowDimension() == other.getRowDimension() && matrix.getColumnDimension() == other.getColumnDimension())) {
            throw new MatrixDimensionMismatchException(matrix.getRowDimension(), matrix.getColumnDimension(), other.getRowDimension(), other.getColumnDimension());
        }
    }

    /**
     * Only the inner dimensions must match. A 2 by 3 matrix times a 3 by 4 matrix passes; 2 by 3
     * times 2 by 3 throws with the values 3 and 2.
     */
    public static void checkMultiplicable(AnyMatrix matrix, AnyMatrix other) {
        if (matrix.getColumnDimension() != other.getRowDimension()) {
            throw new DimensionMismatchException(matrix.getColumnDimension(), other.getRowDimension());
        }
    }

    /**
     * Writes the length as an int followed by each entry as a double. readVector reads the same
     * layout back, so the two must change together.
     */
    public static void writeVector(RealVector vector, ObjectOutputStream objectOutputStream) throws IOException {
        int dimension = vector.getDimension();
        objectOutputStream.writeInt(dimension);
        for (int i = 0; i < dimension; i++) {
            objectOutputStream.writeDouble(vector.getEntry(i));
        }
    }

    /**
     * Reads a length and that many doubles, then uses reflection to put the resulting vector into
     * the field named str, declared on obj's own class. The vector is built without copying
     * because the array is new. A missing or inaccessible field becomes the cause of an
     * IOException. The outer catch rethrows everything unchanged through sneakyThrow, so checked
     * exceptions escape even though none are declared. A negative length fails while the array is
     * being allocated.
     */
    public static void readVector(Object obj, String str, ObjectInputStream objectInputStream) {
        try {
            int readInt = objectInputStream.readInt();
            double[] dArr = new double[readInt];
            for (int i = 0; i < readInt; i++) {
                dArr[i] = objectInputStream.readDouble();
            }
            ArrayRealVector arrayRealVector = new ArrayRealVector(dArr, false);
            try {
                Field declaredField = obj.getClass().getDeclaredField(str);
                declaredField.setAccessible(true);
                declaredField.set(obj, arrayRealVector);
            } catch (NoSuchFieldException e) {
                IOException iOException = new IOException();
                iOException.initCause(e);
                throw sneakyThrow(iOException);
            } catch (IllegalAccessException e2) {
                IOException iOException2 = new IOException();
                iOException2.initCause(e2);
                throw sneakyThrow(iOException2);
            }
        } catch (java.lang.Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends java.lang.Throwable> RuntimeException sneakyThrow(java.lang.Throwable th) throws T {
        // Generic erasure turns the cast into a no-op, so the original throwable is what gets
        // thrown. The RuntimeException return type lets callers write throw sneakyThrow(...),
        // which satisfies the compiler's flow analysis.
        throw (T) th;
    }

    static {
        RealMatrixFormat.getInstance();
        new RealMatrixFormat("[", "]", "", "", "; ", ", ");
    }
}
