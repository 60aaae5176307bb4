/*
 * Adapts a future-style completion API to a capture session: attaching a completer queues an
 * ApplicationResolver on the holder's executor, so the holder must be set first. The companion
 * adds composable helpers that keep a TransitionAnimation matched to its inputs and listed in the
 * transition's animations only while it is in composition. It also has builders that copy stored
 * preferences and operator data into request and service info objects, and a menu-item check.
 */
package core

import android.app.Activity
import android.text.TextUtils
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.solsafen.xippos.uirenderer.uiset.MenuDetails

class SessionConfigResolver : FutureAdapter.Resolver<Any?> {
    /**
     * The no-argument constructor leaves this unset, so it must be assigned before
     * attachCompleter, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var holder: CaptureSessionHolder

    constructor(
        holder: CaptureSessionHolder
    ) {
        this.holder = holder
    }


    constructor()

    /**
     * Does not complete the future here: the completer goes to ApplicationResolver, which runs
     * later on the holder's executor, and a fixed string naming the operation is returned.
     */
    override fun attachCompleter(completer: FutureAdapter.Completer<Any?>): Any {
        holder.executor.execute(ApplicationResolver(holder, completer))
        return "updateSessionConfigAsync"
    }

    companion object {

        @Composable
        fun <T, V : ValueVector> animateValue(
            appearance: RepeatingTransition,
            initialValue: T,
            targetValue: T,
            typeConverter: ValueConverter<T, V>,
            animationSpec: RepeatableSpec<T>,
            label: String = "ValueAnimation"
        ): ValueProvider<T> {
            // Created once and kept across recompositions, so later calls only change this same
            // object through the side effect below.
            val values = remember {
                appearance.TransitionAnimation(
                    initialValue, targetValue, typeConverter, animationSpec, label
                )
            }
            // Restart the animation whenever the initial or target value changes
            Effects.sideEffect {
                // Only a change in either endpoint restarts the animation; a new animationSpec
                // with the same endpoints is not applied until an endpoint changes.
                if (!(initialValue == values.initialValue && targetValue == values.targetValue)) {
                    values.initialValue = initialValue
                    values.targetValue = targetValue
                    values.animationSpec = animationSpec
                    values.animation = TargetAnimation(
                        animationSpec, values.typeConverter, initialValue, targetValue
                    )
                    RepeatingTransition.setRefreshChildNeeded(appearance, true)
                    values.isFinished = false
                    values.isRunning = true
                }
            }
            // Keep the animation registered with the transition while it is in composition
            Effects.disposableEffect(values) {
                appearance.animations.add(values)
                appearance.refreshChildNeeded.setValue(true)
                // Returned as the dispose handle, so leaving composition removes this same
                // animation from the list.
                RemoveAnimationOnDispose(
                    appearance = appearance, transitionAnimation = values
                )
            }
            return values
        }
        @Composable
        fun animateFloat(
            appearance: RepeatingTransition,
            targetValue: Float,
            animationSpec: RepeatableSpec<Float>
        ): ValueProvider<Float> {
            // The start is fixed at 0f, so only targetValue changes cause a restart; moving the
            // target from 1f to 0.5f animates again from 0f to 0.5f.
            val converter = Converters.floatConverter()
            val state = animateValue(
                appearance,
                0f,
                targetValue,
                converter,
                animationSpec,
                "FloatAnimation"
            )
            return state
        }
        fun buildRequestInfo(activity: Activity): DeviceRequestInfo {
            RequestSetup.prepare()
            val info = DeviceRequestInfo()
            val response = AppPreferences(activity)
            RequestFieldMapper()
            // The operator code is split into its first three digits and the rest
            val mccSource = OperatorInfo.networkOperator(activity)
            // Example: operator "12345" gives mcc "123" and mnc "45"; a null or empty operator
            // falls back to "404" and "45".
            info.mcc = if (mccSource != null && !TextUtils.isEmpty(mccSource)) mccSource.substring(0, 3) else "404"
            val mncSource = OperatorInfo.networkOperator(activity)
            info.mnc = if (mncSource != null && !TextUtils.isEmpty(mncSource)) mncSource.substring(3) else "45"
            info.tag = "mu"
            info.code = "8786"
            TillInfo()
            info.shortCode = AppPreferences(activity).preferences.getString(
                "TILLSHORTCODE",
                ""
            )
            info.prefix = "dk1"
            info.imei = response.preferences.getString("imei", "")
            info.exid = response.preferences.getString("exid", "")
            info.token = SessionTokens.token()
            info.extra = SessionTokens.extra()
            return info
        }
        fun buildServiceInfo(activity: Activity?): ServiceInfo {
            DeviceIdentity()
            // A null activity throws NullPointerException here, before any field is filled.
            val response = AppPreferences(activity!!)
            val info = ServiceInfo()
            info.uuid = DeviceIdentity.uuid()
            info.sim = DeviceIdentity.simId(activity)
            info.version = "0"
            info.imei = response.preferences.getString("imei", "")
            info.msisdn = response.preferences.getString("msisdn", "")
            val msisdnPreferences = AppPreferences(activity)
            msisdnPreferences.preferences.getString("msisdn", "")
            info.msisdnText = "${msisdnPreferences.preferences.getString("msisdn", "")}"
            // The value is read as a Long and turned into text, so a missing rno becomes "0".
            info.rno = response.preferences.getLong("rno", 0L).toString()
            return info
        }
        fun isPlainMenuItem(menuDetails: MenuDetails): Boolean {
            // True only when none of the four flags is set.
            return !menuDetails.isCategory && !menuDetails.isSubMenu && !menuDetails.isSubmenuHead && !menuDetails.isNative
        }
    }

}
