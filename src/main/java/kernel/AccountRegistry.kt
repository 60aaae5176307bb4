package kernel

import android.accounts.AccountManager
import android.content.Context
import com.sylatix.compass.kernel.R
import o.AccountChecker

/**
 * Holds the kernel's account store for the components that have no context of their own to reach
 * it with (the account query binder). [register] is called when the account service is created (it
 * keeps the application context); the account type is the kernel's `auth_account_type`.
 */
class AccountRegistry private constructor(private val accounts: AccountChecker) {

    fun accountManager(): AccountChecker = accounts

    companion object {
        @Volatile
        private var registry: AccountRegistry? = null

        @JvmStatic
        fun register(context: Context): AccountRegistry {
            val app = context.applicationContext ?: context
            return AccountRegistry(
                AccountChecker(AccountManager.get(app), app.getString(R.string.auth_account_type))
            ).also { registry = it }
        }

        @JvmStatic
        fun instance(): AccountRegistry =
            registry ?: throw IllegalStateException("AccountRegistry is not registered: the kernel has not started")
    }
}
