package o

/** The list a ResultListener is given with its thread. */
interface BankList
