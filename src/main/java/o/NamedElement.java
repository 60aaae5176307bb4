/*
 * Single-method contract for anything that exposes a Kotlin Name.
 */
package o;

import kotlin.reflect.jvm.internal.impl.name.Name;

public interface NamedElement {
    Name getName();
}
