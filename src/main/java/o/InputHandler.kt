package o

/** An input handler; KeyDirectionHandler adds onDirection. */
interface InputHandler
