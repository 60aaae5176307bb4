/*
 * Empty interface with no members; PersoDataAdapter implements it alongside BaseAdapter.
 */
package o;

public interface AdapterFactory {}
