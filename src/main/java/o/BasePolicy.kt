package o

/** A policy that PinPolicy extends. */
interface BasePolicy
