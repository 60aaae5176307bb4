/*
 * Accepts values from base to base + 2 inclusive; base 5 accepts 5, 6 and 7.
 */
package o

import java.util.function.IntPredicate

class IntRangePredicate(private val base: Int) : IntPredicate {

    override fun test(value: Int): Boolean {
        return (value >= base && value <= base + 2);
    }
}
