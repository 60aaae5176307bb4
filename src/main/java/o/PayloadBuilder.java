package o;

/** Builds request envelopes for the point of sale's server clients. */
public class PayloadBuilder {
    public PayloadBuilder() {
    }
}
