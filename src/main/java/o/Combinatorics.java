/*
 * Computes binomial coefficients and factorials as exact longs, rounded doubles or natural
 * logarithms. Each binomial method validates through checkBinomialArguments, answers k of 0, 1,
 * n-1 and n directly, and uses the exact long routine while n is below 67. Larger n switch to
 * floating-point products or sums of logarithms. Factorials up to 20 come from the table.
 */
package o;

import org.apache.commons.math3.util.ArithmeticUtils;
import org.apache.commons.math3.util.FastMath;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.math3.exception.MathArithmeticException;
import org.apache.commons.math3.exception.NotPositiveException;
import org.apache.commons.math3.exception.NumberIsTooLargeException;
import org.apache.commons.math3.exception.util.LocalizedFormats;

public final class Combinatorics {
    // Exact values of n! for n = 0..20.
    private static final long[] FACTORIALS = new long[]{1L, 1L, 2L, 6L, 24L, 120L, 720L, 5040L, 40320L, 362880L, 3628800L, 39916800L, 479001600L, 6227020800L, 87178291200L, 1307674368000L, 20922789888000L, 355687428096000L, 6402373705728000L, 121645100408832000L, 2432902008176640000L};

    static {
        new AtomicReference<>(null);
    }

    public static double binomialCoefficientDouble(int n, int k) {
        Combinatorics.checkBinomialArguments(n, k);
        if ((n == k) || (k == 0)) {
            return 1.0;
        }
        if (k == 1 || k == n - 1) {
            return n;
        }
        // C(n, k) == C(n, n - k): use the smaller k
        if (k > n / 2) {
            return Combinatorics.binomialCoefficientDouble(n, n - k);
        }
        if (n < 67) {
            return Combinatorics.binomialLong(n, k);
        }
        double d = 1.0;
        for (int i = 1; i <= k; i++) {
            // For n of 67 and above, the ratios (n-k+i)/i are multiplied and the result is rounded
            // to the nearest whole number; C(70, 2) gives 69/1 * 35 = 2415.
            d *= (double) (n - k + i) / i;
        }
        return FastMath.floor(d + 0.5);
    }

    /**
     * Returns ln C(n, k). From n = 1030 up the coefficient is never formed: the result is the sum
     * of ln i over n-k+1..n minus the sum over 2..k.
     */
    public static double binomialLog(int n, int k) {
        Combinatorics.checkBinomialArguments(n, k);
        if ((n == k) || (k == 0)) {
            return 0.0;
        }
        if (k == 1 || k == n - 1) {
            return FastMath.log(n);
        }
        if (n < 67) {
            return FastMath.log(Combinatorics.binomialLong(n, k));
        }
        if (n < 1030) {
            return FastMath.log(Combinatorics.binomialCoefficientDouble(n, k));
        }
        // Applying symmetry here keeps both log loops to at most n/2 terms.
        if (k > n / 2) {
            return Combinatorics.binomialLog(n, n - k);
        }
        double length = 0.0;
        for (int i = n - k + 1; i <= n; i++) {
            length += FastMath.log(i);
        }
        for (int i = 2; i <= k; i++) {
            length -= FastMath.log(i);
        }
        return length;
    }

    /**
     * Builds C(n-k+i, i) step by step: the running value is multiplied by multPos = n-k+i and
     * divided by i, and each division is exact.
     */
    private static long binomialLong(int n, int k) {
        Combinatorics.checkBinomialArguments(n, k);
        if ((n == k) || (k == 0)) {
            return 1L;
        }
        if (k == 1 || k == n - 1) {
            return n;
        }
        if (k > n / 2) {
            return Combinatorics.binomialLong(n, n - k);
        }
        long result = 1L;
        if (n <= 61) {
            // intermediate products still fit in a long
            int multPos = n - k + 1;
            for (int i = 1; i <= k; i++) {
                // Multiply before dividing; for C(6, 3), multPos runs 4, 5, 6 and the result goes
                // 4, 10, 20.
                result = result * multPos / i;
                multPos++;
            }
        } else if (n <= 66) {
            // divide out the common factor first to delay overflow
            int multPos = n - k + 1;
            for (int i = 1; i <= k; i++) {
                long factor = ArithmeticUtils.gcd(multPos, i);
                // Dividing by i/gcd first keeps intermediates smaller and stays exact, because
                // i/gcd is coprime to multPos/gcd and so divides the previous coefficient.
                result = result / (i / factor) * (multPos / factor);
                multPos++;
            }
        } else {
            // larger n: multiply with an overflow check
            int multPos = n - k + 1;
            for (int i = 1; i <= k; i++) {
                long factor = ArithmeticUtils.gcd(multPos, i);
                // mulAndCheck throws MathArithmeticException instead of wrapping past the long
                // range.
                result = ArithmeticUtils.mulAndCheck(result / (i / factor), multPos / factor);
                multPos++;
            }
        }
        return result;
    }

    /**
     * Checks order before sign, so n = -1, k = 0 gets the order error. Only n = -1, k = -2 and the
     * like reach the negative-parameter error.
     */
    private static void checkBinomialArguments(int n, int k) {
        if (n < k) {
            throw new NumberIsTooLargeException(LocalizedFormats.BINOMIAL_INVALID_PARAMETERS_ORDER, Integer.valueOf(k), Integer.valueOf(n), true);
        }
        if (n < 0) {
            throw new NotPositiveException(LocalizedFormats.BINOMIAL_NEGATIVE_PARAMETER, Integer.valueOf(n));
        }
    }

    /**
     * 21! exceeds the long range, so n above 20 throws. Negative n falls through the empty branch
     * to NotPositiveException.
     */
    public static long factorial(int n) {
        if (n < 0) {
        } else {
            if (n <= 20) {
                return Combinatorics.FACTORIALS[n];
            }
            throw new MathArithmeticException();
        }
        throw new NotPositiveException(LocalizedFormats.FACTORIAL_NEGATIVE_PARAMETER, Integer.valueOf(n));
    }

    public static double factorialLog(int arr) {
        double length;
        length = 0;
        if (arr < 0) {
        } else {
            if (arr < 21) {
                return FastMath.log(Combinatorics.FACTORIALS[arr]);
            }
            // Above 20, ln(arr!) is summed as ln i for i = 2..arr.
            int i = 2;
            while (i <= arr) {
                length += FastMath.log((double) i);
                i++;
            }
            return length;
        }
        throw new NotPositiveException(LocalizedFormats.FACTORIAL_NEGATIVE_PARAMETER, Integer.valueOf(arr));
    }
}
