/*
 * Declares a provider that adds building a LongValue from a Long to DrawableProvider.
 */
package o

interface LongValueProvider : DrawableProvider {
  fun load(value: Long): LongValue
}
