package o;

public interface OptionalQuirk extends Quirk {
    default boolean isTintSupported() {
        return false;
    }
}
