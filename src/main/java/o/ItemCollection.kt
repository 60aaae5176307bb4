/*
 * Names a read-only Kotlin Collection of CollectionItem values and adds no members of its own.
 */
package o

interface ItemCollection : Collection<CollectionItem>
