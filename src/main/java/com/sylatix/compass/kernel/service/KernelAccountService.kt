/*
 * Android service that registers itself with AccountRegistry when created and gives every client
 * that binds a stub reporting whether the registry's account manager holds an account.
 */
package com.sylatix.compass.kernel.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.sylatix.compass.base.KernelAccountServiceInterface
import kernel.AccountRegistry

class KernelAccountService : Service() {

    override fun onCreate() {
        super.onCreate()
        AccountRegistry.register(this)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    /**
     * Property initializers run at construction, before onCreate, so each bind returns this single
     * binder.
     */
    private val binder = AccountBinder()

    class AccountBinder internal constructor() : KernelAccountServiceInterface.Stub() {
        override fun isAccountExist() = AccountRegistry.instance().accountManager().hasAccount()
    }
}
