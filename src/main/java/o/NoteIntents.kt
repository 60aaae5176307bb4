/*
 * Declares a single method that supplies a ReserveIntents instance.
 */
package o

import com.google.android.gms.actions.ReserveIntents

public interface NoteIntents {

    public fun reserveIntents(): ReserveIntents

}
