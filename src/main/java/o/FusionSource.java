package o;

public interface FusionSource<T> extends ItemQueue<T> {
    /**
     * The int argument and the int result are given meaning by implementers.
     */
    int requestFusion(int i);
}
