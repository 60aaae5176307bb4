/*
 * Stand-in for the protection runtime's Config type (not in the tree, served by no registry), which its data table
 * internal.EncodedLookupTable implements; no member of it is used.
 */
package internal;

public interface Config {
}
