/*
 * Declares a closed set of three Interaction key types built around an Id.
 */
package o

import androidx.compose.foundation.interaction.Interaction as Key

public sealed interface IdKey : Key 

{
    // The constructor is private, so only code inside Id can create an instance.
    public class Id private constructor(private val value: Long) : IdKey

    public class IdHolder(internal val id: Id) : IdKey

    public class Ref(internal val id: Id) : IdKey
}
