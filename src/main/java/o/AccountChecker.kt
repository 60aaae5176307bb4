package o

import android.accounts.AccountManager

/**
 * The kernel's Android account of [accountType] (created when the device is activated): whether
 * it exists, and the account manager that holds it.
 */
class AccountChecker(
    val accountManager: AccountManager,
    val accountType: String,
) {
    fun hasAccount(): Boolean = accountManager.getAccountsByType(accountType).isNotEmpty()
}
