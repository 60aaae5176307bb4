/*
 * Mutable pair of int positions, start and end, with no checks between them.
 */
package o;

public class Span {
    public int start;
    public int end;
}
