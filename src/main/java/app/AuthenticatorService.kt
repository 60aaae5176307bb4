/*
 * Exposes an AccountAuthenticator to binding clients: onCreate builds it, and onBind returns its
 * iBinder, so onBind depends on onCreate having run first.
 */
package app

import android.app.Service
import android.content.Intent
import android.os.IBinder

class AuthenticatorService : Service() {
    private lateinit var mAuthenticator: AccountAuthenticator

    override fun onCreate() {
        mAuthenticator = AccountAuthenticator(this)
    }

    override fun onBind(intent: Intent): IBinder {
        return mAuthenticator.iBinder
    }
}
