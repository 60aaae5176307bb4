package o;

/** A numeric value; CountedValue extends it. */
public interface NumericValue {
}
