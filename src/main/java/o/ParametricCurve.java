/*
 * Piecewise rational curve over two parameters parsed from a spec string; evaluate switches
 * formula at beta.
 */
package o;

public final class ParametricCurve extends CurveFunction {
    private double alpha;
    private double beta;

    // Reads the two numbers that follow '(' and are separated by ','.
    ParametricCurve(String str) {
        this.spec = str;
        int openIndex = str.indexOf(40);
        int commaIndex = str.indexOf(44, openIndex);
        this.alpha = Double.parseDouble(str.substring(openIndex + 1, commaIndex).trim());
        int i = commaIndex + 1;
        // The second number must be followed by another comma, or indexOf returns -1 and substring
        // throws.
        this.beta = Double.parseDouble(str.substring(i, str.indexOf(44, i)).trim());
    }

    @Override
    public final double evaluate(double d) {
        double beta = this.beta;
        if (d < beta) {
            // Gives 0 at d=0 and beta at d=beta.
            return (beta * d) / (d + (this.alpha * (beta - d)));
        }
        return ((1.0d - beta) * (d - 1.0d)) / ((1.0d - d) - (this.alpha * (beta - d)));
    }
}
