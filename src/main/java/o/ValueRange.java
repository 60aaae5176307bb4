package o;

import org.apache.commons.math3.analysis.UnivariateFunction;

/**
 * Adds no members to UnivariateFunction; it only gives the type a name.
 */
public interface ValueRange extends UnivariateFunction {

}
