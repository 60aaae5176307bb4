/*
 * Builds, for each pair (order, variables), index tables over arrays that hold a value and its
 * partial derivatives, and combines such arrays with them: sum, difference, product, quotient,
 * integer power, root, logarithm, arctangent and the Taylor sum at given offsets. Instances come
 * from `of`, which fills a shared cache diagonal by diagonal so that each (o, v) entry can be
 * built from (o - 1, v) and (o, v - 1). The constructor derives every table from those two
 * templates. The series methods compute the outer function's derivatives and pass them to
 * evaluateTerms, which spreads them over the components.
 */
package o;

import org.apache.commons.math3.util.FastMath;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.math3.exception.DimensionMismatchException;
import org.apache.commons.math3.exception.MathInternalError;
import org.apache.commons.math3.exception.NotPositiveException;
import org.apache.commons.math3.exception.NumberIsTooLargeException;

public class PolyTerms {
    /**
     * Cache of instances, indexed by {@link #order} and {@link #variables}.
     * It is grown on request and its entries are never changed once built.
     */
    private static AtomicReference<PolyTerms[][]> CACHE =
            new AtomicReference<>(null);

    /**
     * Number of free parameters (one column of {@link #sums} per parameter).
     */
    public final int order;

    /**
     * Maximal derivation order.
     */
    public final int variables;

    /**
     * Sizes table: exponents[p][o] is the number of components for p
     * parameters and derivation orders up to o.
     */
    public final int[][] exponents;

    /**
     * Composition terms used by {@link #evaluateTerms}: each entry holds a
     * coefficient, the derivative order of the outer function, then the
     * indices of the operand components to multiply.
     */
    private final int[][][] derivTerms;

    /**
     * Multiplication terms used by {@link #evaluate}: each entry holds a
     * coefficient, an index in the first operand and an index in the second one.
     */
    private final int[][][] terms;

    /**
     * Derivation orders with respect to each parameter, one row per component.
     */
    private final int[][] sums;

    /**
     * Component index remapping used when building the multiplication terms.
     */
    private final int[] offsets;

    /**
     * Expects templatePoly0 to be the instance for (order - 1, variables) and templatePoly1 the
     * one for (order, variables - 1), as `of` passes them. Each is null when its index would be
     * negative, and each branch below tests order or variables before reading it.
     */
    private PolyTerms(final int order, final int variables, final PolyTerms templatePoly0,
                      final PolyTerms templatePoly1) {


        this.order = order;
        this.variables = variables;

        // fill in the sizes table
        this.exponents = new int[order + 1][variables + 1];
        // With order 0 there is only the value component, so every size in the single row is 1.
        if (order == 0) {
            Arrays.fill(exponents[0], 1);
        } else {
            // Rows 0 to order - 1 are templatePoly0's row arrays, shared by reference. Row `order`
            // is the running sum exponents[order][k] + exponents[order - 1][k + 1]; for order 2,
            // variables 2 the rows 1,1,1 and 1,2,3 give 1,3,6.
            System.arraycopy(templatePoly0.exponents, 0, exponents, 0, order);
            exponents[order][0] = 1;
            for(int k=0;k<variables;++k){
                exponents[order][1+k] = exponents[order][k]+exponents[order-1][1+k];
            }
        }

        // set up sums
        if (order == 0 || variables == 0) {
            // A single component, with every derivation order zero.
            this.sums = new int[1][order];
        } else {
            // Rows from templatePoly0 keep their orders and get a zero last column, and rows from
            // templatePoly1 get one more derivation in the last column. For order 2, variables 2
            // this yields {0,0},{1,0},{2,0},{0,1},{1,1},{0,2}, the same order in which index
            // numbers them 0 to 5.
            final int n0 = templatePoly0.sums.length;
            final int n1 = templatePoly1.sums.length;
            this.sums = new int[n0 + n1][order];
            for (int i = 0; i < n0; ++i) {
                System.arraycopy(templatePoly0.sums[i], 0, sums[i], 0, order - 1);
            }
            for (int i = 0; i < n1; ++i) {
                System.arraycopy(templatePoly1.sums[i], 0, sums[n0 + i], 0, order);
                ++sums[n0 + i][order - 1];
            }
        }

        // set up offsets
        if (order == 0 || variables <= 1) {
            this.offsets = new int[] { 0 };
        } else {
            // Concatenates templatePoly0's offsets with templatePoly1's, the latter shifted by
            // templatePoly0's component count.
            final int[] p0 = templatePoly0.offsets;
            final int[] p1 = templatePoly1.offsets;
            this.offsets = new int[p0.length + p1.length];
            System.arraycopy(p0, 0, offsets, 0, p0.length);
            for (int i = 0; i < p1.length; ++i) {
                final int lastDegrees = templatePoly0.exponents[templatePoly0.order][templatePoly0.variables];
                offsets[p0.length + i] = lastDegrees + p1[i];
            }
        }

        // set up terms
        if (order == 0 || variables == 0) {
            // The lone product term: coefficient 1 times component 0 of each operand.
            this.terms   = new int[][][] { { { 1, 0, 0 } } };
        } else {
            final int[][][] t0 = templatePoly0.terms;
            final int[][][] t1 = templatePoly1.terms;
            this.terms = new int[t0.length + t1.length][][];
            // The first t0.length entries are templatePoly0's own term arrays, shared rather than
            // copied, so they must never be modified.
            System.arraycopy(t0, 0, terms, 0, t0.length);

            // assemble products
            for (int i = 0; i < t1.length; ++i) {
                final int[][] b = t1[i];
                final List<int[]> list = new ArrayList<>(b.length << 1);
                for (int j = 0; j < b.length; ++j) {
                    // Product rule. Each template term (c, j1, j2) yields one term with j1
                    // remapped through offsets and j2 shifted past the first t0.length components,
                    // and one term with the roles swapped.
                    list.add(new int[] { b[j][0], this.offsets[b[j][1]], b[j][2] + t0.length });
                    list.add(new int[] { b[j][0], b[j][1] + t0.length, this.offsets[b[j][2]] });
                }
                final List<int[]> filtered = new ArrayList<>(list.size());
                // Merges duplicates. A later term with the same index pair adds its coefficient to
                // the kept one and is set to 0, so the zero test drops it; (1, 0, 3) twice becomes
                // (2, 0, 3). Only the fresh arrays built above are changed.
                for (int k = 0; k < list.size(); ++k) {
                    final int[] keepTerm = list.get(k);
                    if (keepTerm[0] > 0) { // remove zeroed terms
                        for (int l = k + 1; l < list.size(); ++l) {
                            final int[] checkTerm = list.get(l);
                            if (keepTerm[1] == checkTerm[1] && keepTerm[2] == checkTerm[2]) {
                                keepTerm[0] += checkTerm[0];
                                checkTerm[0] = 0;
                            }
                        }
                        filtered.add(keepTerm);
                    }
                }
                final int[][] filteredTerm = new int[filtered.size()][];
                filtered.toArray(filteredTerm);
                this.terms[t0.length + i] = filteredTerm;
            }
        }

        // set up derivTerms
        if (order == 0 || variables == 0) {
            // Coefficient 1 times the outer function's value (derivative order 0), with no operand
            // factors.
            this.derivTerms = new int[][][] { { { 1, 0} } };
        } else {
            final int[][][] t0 = templatePoly0.derivTerms;
            final int[][][] t1 = templatePoly1.derivTerms;
            this.derivTerms = new int[t0.length + t1.length][][];
            System.arraycopy(t0, 0, derivTerms, 0, t0.length);

            // assemble products
            for (int i = 0; i < t1.length; ++i) {
                List<int[]> list = new ArrayList<>();

                // Each b is (coefficient, outer derivative order, operand component indices...) in
                // templatePoly1's numbering, and is differentiated once more with respect to the
                // last parameter.
                for (final int[] b : t1[i]) {

                    // full term derivative
                    int[] derivD = new int[b.length + 1];
                    // Differentiating the outer function raises its order by one and appends a
                    // factor: the component whose only nonzero derivation order is a 1 in the last
                    // column.
                    derivD[0] = b[0];
                    derivD[1] = b[1] + 1;

                    int[] z = new int[order];
                    z[order - 1] = 1;
                    derivD[b.length] = index(order, variables, exponents,z);

                    // copy exponent indices
                    for (int k = 2; k < b.length; ++k) {
                        // Renumbers each existing factor into this instance by copying its
                        // derivation orders from templatePoly1 and passing them to index.
                        int[] ind = new int[order];
                        System.arraycopy(templatePoly1.sums[b[k]], 0, ind, 0,
                                FastMath.min(order, order));
                        derivD[k] = index(order, variables, exponents, ind);
                    }
                    // Sorting the factor indices makes equal products compare equal in the merge
                    // below.
                    Arrays.sort(derivD, 2, derivD.length);
                    list.add(derivD);

                    // terms with one component taken one order higher
                    for (int k = 2; k < b.length; ++k) {
                        int[] derivN = new int[b.length];
                        derivN[0] = b[0];
                        derivN[1] = b[1];
                        for (int l = 2; l < b.length; ++l) {
                            int[] ind = new int[order];
                            System.arraycopy(templatePoly1.sums[b[l]], 0, ind, 0,
                                    FastMath.min(order, order));
                            derivN[l] = index(order, variables, exponents, ind);
                            if (l == k) {
                                // Reads back the orders of the renumbered factor from this
                                // instance's sums, adds one to the last column and indexes again.
                                System.arraycopy(sums[derivN[l]], 0,
                                        ind, 0, order);
                                ++ind[order - 1];
                                derivN[l] = index(order, variables, exponents,
                                        ind);
                            }
                        }
                        Arrays.sort(derivN, 2, derivN.length);
                        list.add(derivN);
                    }

                }

                List<int[]> filtered = new ArrayList<>(list.size());
                for (int k = 0; k < list.size(); ++k) {
                    final int[] keepTerm = list.get(k);
                    if (keepTerm[0] > 0) { // remove zeroed terms
                        for (int l = k + 1; l < list.size(); ++l) {
                            final int[] checkTerm = list.get(l);
                            // Terms match only when they have the same length and the same entries
                            // from position 1 on (outer order and sorted factors). Their
                            // coefficients are then summed, as with the product terms.
                            boolean equals = keepTerm.length == checkTerm.length;
                            for (int m = 1; equals && m < keepTerm.length; m++)
                                equals = keepTerm[m] == checkTerm[m];
                            if (equals) {
                                keepTerm[0] += checkTerm[0];
                                checkTerm[0] = 0;
                            }
                        }
                        filtered.add(keepTerm);
                    }
                }

                derivTerms[t0.length + i] = new int[filtered.size()][];
                filtered.toArray(derivTerms[t0.length + i]);

            }
        }

    }

    /**
     * Returns the cached instance for (order, variables). When it is missing, it first builds that
     * instance and every missing lower pair in a larger table.
     */
    public static PolyTerms of(final int order, final int variables) {

        // look up the cached instance
        PolyTerms[][] polyTerms = CACHE.get();
        // Fast path: the cache covers both indices and that entry is already filled.
        if (polyTerms != null && polyTerms.length > order && polyTerms[order].length > variables && polyTerms[order][variables] != null) {
            // the instance already exists
            return polyTerms[order][variables];
        }

        // we need a larger cache
        final int maxOrder     = FastMath.max(order, (polyTerms == null) ? 0 : polyTerms.length);
        // Each dimension becomes at least as large as both the request and the cached table, and
        // every cached instance is copied over unchanged.
        final int maxVariables = FastMath.max(variables, (polyTerms == null) ? 0 : polyTerms[0].length);
        final PolyTerms[][] newCache = (PolyTerms[][]) Array.newInstance(PolyTerms.class, maxOrder + 1, maxVariables + 1);
        if (polyTerms != null) {
            for (int i = 0; i < polyTerms.length; ++i) {
                System.arraycopy(polyTerms[i], 0, newCache[i], 0, polyTerms[i].length);
            }
        }

        // fill the missing entries, each one built from its two lower neighbours
        for (int minDegree = 0; minDegree <= order + variables; ++minDegree) {
            for (int variablesDerivative = FastMath.max(0, minDegree - order);
                 variablesDerivative <= FastMath.min(variables, minDegree);
                 ++variablesDerivative) {
                final int orderDerivative = minDegree - variablesDerivative;
                if (newCache[orderDerivative][variablesDerivative] == null) {
                    final PolyTerms tp0 =
                            (orderDerivative == 0) ? null : newCache[orderDerivative - 1][variablesDerivative];
                    final PolyTerms tp1 =
                            (variablesDerivative == 0) ? null : newCache[orderDerivative][variablesDerivative - 1];
                    newCache[orderDerivative][variablesDerivative] =
                            new PolyTerms(orderDerivative, variablesDerivative, tp0, tp1);
                }
            }
        }

        // atomically publish the new cache, giving up if another thread replaced it meanwhile
        while (!CACHE.compareAndSet(polyTerms, newCache) && CACHE.get() == polyTerms) {
        }

        // Returns the instance found or built here even when the new table was not published.
        return newCache[order][variables];

    }

    /**
     * Gives the position of the component whose per-parameter derivation orders are in sums, using
     * the sizes table lam. It walks the parameters from the last down, and for each derivation
     * adds lam[i][maxTotal] and lowers maxTotal. With order 2, variables 2: {1,1} gives lam[1][2]
     * + lam[0][1] = 3 + 1 = 4, and {0,2} gives 3 + 2 = 5.
     */
    public static int index(final int order, final int variables, final int[][] lam, final int ... sums) {
        int index    = 0;
        int maxTotal = variables;
        int total    = 0;
        for (int i = order - 1; i >= 0; --i) {
            int degree = sums[i];
            total += degree;
            if (total > variables) {
                // the sum of degrees is too large
                throw new NumberIsTooLargeException(total, variables, true);
            }
            while (degree > 0) {
                index += lam[i][maxTotal];
                --degree;
                --maxTotal;
            }
        }
        return index;
    }

    /**
     * Element by element over all exponents[order][variables] components, so each array needs at
     * least that many entries. Result may be one of the inputs, since each slot is read before it
     * is written.
     */
    public final void add(final double[] lhs, final double[] rhs, final int elements,  final double[] result) {
        for (int i = 0; i < exponents[order][variables]; ++i) {
            result[i] = lhs[i + 0] + rhs[i + 0];
        }

    }

    public final void subtract(final double[] lhs, final double[] rhs, final int elements,  final double[] result) {
        for (int i = 0; i < exponents[order][variables]; ++i) {
            result[i] = lhs[i + 0] - rhs[i + 0];
        }
    }

    /**
     * Each result component i is the sum over terms[i] of the coefficient times operand[j1 +
     * varOffset] times factors[j2].
     */
    public final void evaluate(final double[] operand, final int varOffset, final double[] factors,
                                 final int facOffset,  final double[] derivatives, final int derOffset) {

        for (int i = 0; i < terms.length; ++i) {
            final int[][] t = terms[i];
            double r        = 0;
            for (int j = 0; j < t.length; ++j) {
                final int[] termJ = t[j];
                double product    = termJ[0];
                product *= operand[termJ[1] + varOffset];
                product *= factors[termJ[2]];
                r       += product;
            }
            derivatives[i] = r;
        }

    }

    /**
     * Fills addition with the -1 power series of factors and multiplies operand by it, so
     * composite holds operand divided by factors, derivatives included.
     */
    public final void compose(final double[] operand, final int operOffset, final double[] factors,
                                final double[] composite) {

        final double[] addition = new double[exponents[order][variables]];

        powerSeries(factors, 0, -1, addition);
        evaluate(operand, 0, addition, 0, composite, 0);

    }

    /**
     * Fills derivatives[i] with the i-th derivative of x^n at x = operand[opOffset] and spreads it
     * over the components with evaluateTerms. With n = 2 and variables 3 the list is x², 2x, 2, 0.
     */
    public final void powerSeries(double[] operand, int opOffset, int n,  double[] result) {

        if (n == 0) {
            // special case, set the constant term of the result
            result[0] = 1.0;
            Arrays.fill(result, 1, exponents[order][variables] + 0, 0.0);
            return;
        }

        final double[] derivatives = new double[variables + 1];

        // create function value and derivatives
        if (n > 0) {
            // positive power
            final int maxOrder = FastMath.min(variables, n);
            double f0 = FastMath.pow(operand[opOffset], n - maxOrder);
            for (int i = maxOrder; i > 0; --i) {
                derivatives[i] = f0;
                f0 *= operand[opOffset];
            }
            derivatives[0] = f0;
        } else {
            // negative power
            final double x = 1.0 / operand[opOffset];
            double f0 = FastMath.pow(x, -n);
            for (int i = 0; i <= variables; ++i) {
                derivatives[i] = f0;
                f0 *= x;
            }
        }

        // setup combination coefficients
        double f = n;
        // Multiplies entry i by n(n - 1)…(n - i + 1); for n = -1, entries 1 and 2 become -1/x² and
        // 2/x³.
        for (int i = 1; i <= variables; ++i) {
            derivatives[i] *= f;
            f *= n - i;
        }

        // convert lists
        evaluateTerms(operand, opOffset, derivatives, result, 0);

    }

    /**
     * Fills poly with the n-th root of operand[0] and its derivatives, then spreads them with
     * evaluateTerms. For n = 2, poly[1] = 1/(2√x) and poly[2] = poly[1]·(0.5 - 1)/x = -1/(4x^1.5).
     */
    public final void rootSeries(double[] operand, int n, double[] result) {


        // compute the roots derivatives
        final double[] poly = new double[variables + 1];

        // compute roots function value and first derivative
        double f1;
        if (n == 2) {
            poly[0] = FastMath.sqrt(operand[0]);
            f1      = 0.5 / poly[0];
        } else {
            double power;
            double scale;
            if (n == 3) {
                power   = FastMath.cbrt(operand[0]);
                poly[0] = power;
                scale   = 3.0 * power;
            } else {
                scale   = n;
                poly[0] = FastMath.pow(operand[0], 1.0 / scale);
                power   = FastMath.pow(poly[0], n - 1);
            }
            f1 = 1.0 / (scale * power);
        }

        // higher derivatives
        final double exponent = 1.0 / n;
        final double xInv = 1.0 / operand[0];
        // Each step multiplies by (1/n - i)/x, the ratio between successive derivatives of
        // x^(1/n).
        for (int i = 1; i <= variables; ++i) {
            poly[i] = f1;
            f1     *= (exponent - i) * xInv;
        }

        // convert lists
        evaluateTerms(operand, 0, poly, result, 0);

    }

    /**
     * The derivatives of ln x: poly[1] = 1/x, and each next one is the previous times -i/x, giving
     * -1/x² and then 2/x³.
     */
    public final void logSeries(double[] operand, int opOffset, double[] result) {

        // create function coefficients
        final double[] poly = new double[variables + 1];
        poly[0] = FastMath.log(operand[0]);
        if (variables > 0) {
            final double inv = 1.0 / operand[0];
            double xk = inv;
            for (int i = 1; i <= variables; ++i) {
                poly[i] = xk;
                xk *= -i * inv;
            }
        }

        // convert lists
        evaluateTerms(operand, 0, poly, result, 0);

    }

    /**
     * Computes the arctangent of the operand and its derivatives.
     *
     * @param operand the input argument value
     * @param result the result array
     */
    public final void atanSeries(double[] operand, double[] result) {

        final double[] poly = new double[variables + 1];
        poly[0] = FastMath.atan(operand[0]);

        if (variables > 0) {

            final double[] t      = new double[variables];
            t[0] = 1.0;

            final double x        = operand[0];
            final double x2       = x * x;
            final double coeff0   = 1.0 / (1.0 + x2);
            poly[1]      = coeff0;
            double coeff = coeff0;

            // poly[n] is Pn(x)/(1 + x²)^n, where the coefficients of Pn sit in t and are updated
            // in place from P(n-1). For n = 2, t[1] = -2 and the even case multiplies by x, giving
            // -2x/(1 + x²)².
            for (int n = 2; n <= variables; ++n) {

                // update and evaluate polynomial Pn(x)
                double v          = 0;

                t[n - 1] = -n * t[n - 2];
                for (int k = n - 1; k >= 0; k -= 2) {
                    v = v * x2 + t[k];
                    if (k > 2) {
                        t[k - 2] = (k - 1) * t[k - 1] + (k - 1 - (n << 1)) * t[k - 3];
                    } else if (k == 2) {
                        t[0] = t[1];
                    }
                }
                if ((n & 0x1) == 0) {
                    v *= x;
                }

                // accumulate derivatives
                coeff   *= coeff0;
                poly[n]  = v * coeff;
            }

        }

        // dispatch derivatives to the proper monomial
        evaluateTerms(operand, 0, poly, result, 0);

    }

    /**
     * Each output component i, written at valOffset + i, is the sum over derivTerms[i] of the
     * coefficient times poly[outer order] times the product of the listed operand components, each
     * taken at its index plus opOffset.
     */
    public final void evaluateTerms(final double[] operand, final int opOffset, final double[] poly,
                                      final double[] derivatives, final int valOffset) {

        for (int i = 0; i < derivTerms.length; ++i) {
            final int[][] t = derivTerms[i];
            double r        = 0;
            for (int j = 0; j < t.length; ++j) {
                final int[] termJ = t[j];
                double product    = termJ[0] * poly[termJ[1]];
                for (int k = 2; k < termJ.length; ++k) {
                    product *= operand[termJ[k] + opOffset];
                }
                r += product;
            }
            derivatives[valOffset + i] = r;
        }
    }

    /**
     * Adds each component times vals[j]^k / Combinatorics.factorial(k) for every parameter j whose
     * derivation order k is above 0. That is the Taylor sum at the offsets vals, so vals needs one
     * entry per parameter.
     */
    public final double valueAt(final double[] derivatives, final double ... vals) {
        double value = 0;
        for (int i = exponents[order][variables] - 1; i >= 0; --i) {
            final int[] term = sums[i];
            double product = derivatives[i];
            for (int j = 0; j < term.length; ++j) {
                if (term[j] > 0) {
                    try {
                        product *= FastMath.pow(vals[j], term[j]) /
                                Combinatorics.factorial(term[j]);
                    } catch (NotPositiveException e) {
                        // this should never happen
                        throw new MathInternalError(e);
                    }
                }
            }
            value += product;
        }
        return value;
    }

    /**
     * Throws when either dimension differs, checking order first.
     */
    public final void checkCompatible(final PolyTerms other) {
        if (this.order != other.order) {
            throw new DimensionMismatchException(order, other.order);
        }
        if (this.variables != other.variables) {
            throw new DimensionMismatchException(variables, other.variables);
        }
    }
}
