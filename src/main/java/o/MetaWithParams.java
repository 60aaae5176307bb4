package o;

public class MetaWithParams {
    public MetaInfo meta;
    ParamSet params;

    @Override
    public String toString() {
        // Prints null for meta or params when either is unset.
        return "ClassPojo [XLAmeta = " + this.meta + ", params = " + this.params + "]";
    }
}
