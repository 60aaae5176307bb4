/*
 * Builds the base insets consumer with null and zero through a protected constructor.
 */
package o

class SystemWindowInsetsConsumer protected constructor() : InsetsConsumerBase(null, 0)
