/*
 * Marks a generated JSON adapter.
 */
package o;

public interface StreamAdapter extends GeneratedAdapter {
}
