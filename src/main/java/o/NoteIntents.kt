package o

public interface NoteIntents {

    /**
     * The single member; implementers supply the ReserveIntents instance.
     */
    public fun reserveIntents(): ReserveIntents

}
