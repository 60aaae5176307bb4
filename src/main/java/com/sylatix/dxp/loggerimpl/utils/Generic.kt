package com.sylatix.dxp.loggerimpl.utils

/**
 * checkType is true when t's runtime class is klass or a subtype of it.
 */
class Generic<T : Any?> @PublishedApi internal constructor(private val klass: Class<T>) {
   fun checkType(t: Any): kotlin.Boolean {
      return klass.isAssignableFrom(t::class.java)
   }

   companion object {
      // Creates a Generic for the reified type argument
      inline operator fun <reified T : Any> invoke(): Generic<T> {
         return Generic<T>(T::class.java)
      }
   }
}
