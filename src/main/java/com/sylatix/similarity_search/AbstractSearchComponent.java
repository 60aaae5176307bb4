/*
 * Declares an empty abstract base class with no fields, constructors or methods of its own.
 */
package com.sylatix.similarity_search;

public abstract class AbstractSearchComponent {
}
