package o;

/** Size specifications; a SizeQuery is one Spec. */
public final class SizeSpecs {
    private SizeSpecs() {
    }

    public interface Spec {
    }
}
