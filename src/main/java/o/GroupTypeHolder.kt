package o

/** Holds the kernel's group-type source (AppComponent creates it eagerly). */
class GroupTypeHolder(private val source: GroupTypeSource)
