package common;

public final class Addition implements BinaryDoubleFunction {
    @Override
    public final double apply(double d, double d2) {
        return d + d2;
    }
}
