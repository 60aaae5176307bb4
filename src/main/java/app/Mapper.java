package app;

/** Maps P to R. */
public interface Mapper<P, R> {
    R invoke(P p);
}
