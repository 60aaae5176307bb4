/*
 * Hosts the activation fragment in a container and offers an options menu that opens
 * SettingsScreenActivity, passing a SettingScreenOption extra to choose the settings screen. The
 * logging configuration item always opens it. The scheduler item opens it only when
 * ActivationState reports the device as activated, and otherwise shows a toast.
 */
package com.sylatix.compass.kernel.auth

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import com.sylatix.compass.kernel.R
import com.sylatix.compass.kernel.utils.SettingsScreenOption
import deviceactivation.DeviceActivationFragment as ActivationFragment
import common.ActivationState
import common.SettingsScreenActivity
import common.Tracer
import androidx.appcompat.app.AppCompatActivity
import o.BackStackRecord as getFocusedChild

class DeviceActivationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Tracer.traceEntry(this::class.java.simpleName, "onCreate")
        setContentView(2131558439)
        // Puts a new ActivationFragment into the container on every onCreate, including
        // recreation, replacing whatever is there.
        getFocusedChild(supportFragmentManager).replace(R.id.container, ActivationFragment()).valueOf()

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(2131623937, menu)
        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cp_config -> {
                val intent = Intent(this, SettingsScreenActivity::class.java)
                // The extra carries the enum constant's name as a string, so the receiver must
                // resolve it against SettingsScreenOption.
                intent.putExtra("SettingScreenOption", SettingsScreenOption.CP_LOGGING_CONFIGURATION.name)
                startActivity(intent)
            }
            R.id.cp_scheduler -> {
                if(ActivationState.get().status.activated) {
                    val intent = Intent(this, SettingsScreenActivity::class.java)
                    intent.putExtra("SettingScreenOption", SettingsScreenOption.CP_SCHEDULER_SETTINGS.name)
                    startActivity(intent)
                } else {
                    Toast.makeText(this, "Device is not Activated", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Every item, handled or not, falls through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    companion object


}
