/*
 * Holds one first component and one second component together as a single value.
 */
package o

class ComponentPair(
    val first: FirstComponent,
    val second: SecondComponent,
)
