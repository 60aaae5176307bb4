/*
 * Shows a scheduling interval as a preference row with an on/off switch and a summary, and lets
 * the user change it through an hour:minute picker. The interval is stored in minutes in shared
 * preferences under the preference key, and a stored 0 means disabled. onBindViewHolder binds the
 * row's views, reads the stored value and sets the switch from it. Turning the switch off stores
 * 0, while turning it on or tapping the row opens showTimePicker, whose callback rejects intervals
 * under 15 minutes and otherwise notifies schedulerPreferenceListener and stores the value.
 */
package com.sylatix.compass.kernel.auth

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import java.util.concurrent.TimeUnit
import androidx.viewbinding.ViewBindings as ActivationState
import common.SchedulerPreferenceListener
import common.SchedulerViews
import common.Tracer
import android.widget.LinearLayout

class CustomSchedulerPreference @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?
) : Preference(context, attrs), CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Must be assigned before the row is bound; binding uses it when the stored value is 0, and
     * the switch and picker handlers use it on every change.
     */
    lateinit var schedulerPreferenceListener: SchedulerPreferenceListener

    /**
     * Interval in minutes that onBindViewHolder and the switch handler set, and that
     * showTimePicker reads to choose the picker's starting time.
     */
    private var interval: Long = 0

    private lateinit var binding: SchedulerViews

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val itemView = holder?.itemView!!

        // Look up the required child views and report a missing one by its resource name
        binding = run {
            // Starts at the checkbox ID so that a missing checkbox is reported; each later failed
            // lookup overwrites it with the ID it could not find.
            var missingId = 2131362424
            val checkBox = ActivationState.findChildViewById(itemView, 2131362424) as CheckBox?
            if (checkBox != null) {
                val firstText = ActivationState.findChildViewById(itemView, 2131362607) as TextView?
                if (firstText != null) {
                    val secondText = ActivationState.findChildViewById(itemView, 2131362608) as TextView?
                    if (secondText != null) {
                        return@run SchedulerViews(itemView as LinearLayout, checkBox, firstText, secondText)
                    }
                    missingId = 2131362608
                } else {
                    missingId = 2131362607
                }
            }
            // Reached only when a lookup failed, so a row with missing views throws instead of
            // being half bound.
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The handlers read the preference key back from this text, so it must hold the key
        // exactly.
        binding.keyText.text = key
        val preferenceKey = key as String
        interval = preferenceManager.sharedPreferences!!.getLong(preferenceKey, 0)
        // The switch is set from the stored value before the default is filled in below, so a
        // default interval never turns the switch on.
        binding.enabledSwitch.isChecked = (interval != 0L)

        // For example, a stored 0 leaves the switch off, but the summary and the picker's starting
        // time use the listener's default.
        if (interval == 0L) {
            interval = schedulerPreferenceListener.defaultInterval(binding.keyText.text.toString())
        }
        updateSummary(interval)
        // Listeners are attached after isChecked is set, so setting the switch programmatically
        // during binding does not reach onCheckedChanged.
        binding.enabledSwitch.setOnCheckedChangeListener(this)
        binding.root.setOnClickListener(this)
        binding.root.tag
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Reacts only to user presses, so isChecked changes made by the picker callback or the
        // cancel listener do not reopen the dialog or store 0.
        if (buttonView?.isPressed == true) {
            if (isChecked) {
                // Passes true so that cancelling the dialog turns the switch back off.
                showTimePicker(isChecked)
            } else {
                val key = binding.keyText.text.toString()
                // The field takes whatever the listener returns, while storage always receives 0.
                interval = schedulerPreferenceListener.onIntervalChanged(key, 0)
                updateSummary(interval = interval)
                val editor = preferenceManager.sharedPreferences!!.edit()
                editor.putLong(key, 0)
                editor.apply()
            }
        }
    }

    override fun onClick(v: View?) {
        // A tap on the row does not change the switch, so cancelling the dialog should leave the
        // switch as it is.
        showTimePicker(false)
    }

    private fun showTimePicker(clearSwitchOnCancel: Boolean) {
        val key = binding.keyText.text.toString()
        val setInterval: (Long) -> Unit = { time ->

            if (TimeUnit.MINUTES.toMillis(time) < 900000L) {
                Toast.makeText(context, "Minimum interval should be ${TimeUnit.MILLISECONDS.toMinutes(900000L)} minutes", Toast.LENGTH_LONG).show()
            } else {
                schedulerPreferenceListener.onIntervalChanged(key, time)
                binding.enabledSwitch.isChecked = true
                updateSummary(time)
                val editor = preferenceManager.sharedPreferences!!.edit()
                editor.putLong(key, time)
                editor.apply()
            }
        }
        val timeSetListener = object : TimePickerDialog.OnTimeSetListener {
            var timeInMinute: Int = 0
            override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                timeInMinute = hourOfDay * 60 + minute
                setInterval(timeInMinute.toLong())
                // Runs even when the interval was rejected, and asks the preference to rebind,
                // which reads storage again.
                notifyChanged()
            }
        }

        // Splits the interval into the picker's starting hour and minute; for example, 135 gives 2
        // and 15, and the picker uses the 24-hour clock.
        var totalMinutes = interval
        val hours = (totalMinutes / 60).toInt()
        totalMinutes %= 60
        val minutes = totalMinutes.toInt()
        // Create a new instance of TimePickerDialog
        val timePickerDialog = TimePickerDialog(context, timeSetListener, hours, minutes, true)
        timePickerDialog.setTitle("Select time interval to schedule a job - HH:MM")
        // The dialog cannot be cancelled with the back button or by touching outside it.
        timePickerDialog.setCancelable(false)
        timePickerDialog.setOnCancelListener(
                DialogInterface.OnCancelListener {
                    Tracer.traceEntry(" showTimePickerDialog ", " setOnCancelListener")
                    if (clearSwitchOnCancel) {
                        binding.enabledSwitch.isChecked = false
                    }
                }

        )
        timePickerDialog.show()
    }

    private fun updateSummary(interval: Long) {
        // For example, 135 gives "Every 2 hour(s) 15 Mins ".
        binding.summaryText.text = "Every " + (interval / 60).toString() + " hour(s) " + interval % 60 + " Mins "
    }

    companion object {
        /** A time picked in a row's dialog ([hourOfDay]:[minute]) as minutes, handed to [selection]. */
        @JvmStatic
        fun onTimePicked(
            ref: kotlin.jvm.internal.Ref.IntRef,
            selection: o.TimeSelection,
            preference: CustomSchedulerPreference,
            hourOfDay: Int,
            minute: Int,
        ) {
            // The minutes are written to ref before they are passed on, so the caller can read the
            // same value afterwards.
            ref.element = hourOfDay * 60 + minute
            selection(ref.element.toLong())
        }
    }
}
