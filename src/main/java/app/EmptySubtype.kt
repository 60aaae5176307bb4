/*
 * Subclass of BaseType that adds no members or overrides.
 */
package app

class EmptySubtype : BaseType()
