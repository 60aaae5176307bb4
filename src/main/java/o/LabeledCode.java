/*
 * Abstract pairing of an integer code with a label, plus a generic holder.
 */
package o;

public abstract class LabeledCode {

    public abstract static class Holder<B> {

        public abstract B get();
    }

    public abstract int getCode();

    public abstract String getLabel();
}
