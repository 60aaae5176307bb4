/*
 * Callback receiving a bank list together with a destructor thread.
 */
package o

interface ResultListener {

    fun onResult(bankList: BankList, thread: DestructorThread)
}
