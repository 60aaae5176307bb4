package o

import android.accounts.AccountManager

/**
 * The kernel's Android account: the account manager and the account type the kernel's account is
 * created under at activation. [hasAccount] tells whether such an account exists on the device.
 */
class AccountChecker(
    val accountManager: AccountManager,
    val accountType: String,
) {
    fun hasAccount(): Boolean = accountManager.getAccountsByType(accountType).isNotEmpty()
}
