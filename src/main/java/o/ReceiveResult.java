/*
 * The model that OnReceiveResultAdapter reads and writes: a text, a detail and a flag, with only
 * the fields the adapter uses.
 */
package o;

public final class ReceiveResult {
    public String text;
    public String detail;
    public boolean flag;
}
