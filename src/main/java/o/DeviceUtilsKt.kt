/*
 * Bridges an Android host to the Community Pass kernel service: card, biometric and stored-value
 * (SVA) operations are started as kernel activities for a result. Their results come back through
 * onActivityResult and are routed by request code in onActivityResultCode. The shared pending map
 * is keyed by operation name ("init", "detect", "readtag", "purseop", "commit" and others) and
 * holds the result tag and request payload for each operation. The busy flag marks a card
 * operation in flight. Every answer goes out through postResult as strings, usually an error or
 * success code first. Multi-step operations chain one kernel activity into the next by request
 * code before posting a single final answer.
 */
package o

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Handler
import android.os.Parcelable
import android.util.Base64
import android.widget.Toast
import com.sylatix.compass.Error
import com.sylatix.compass.exceptions.JwtParseException
import com.sylatix.compass.kernel.client.service.KernelServiceConsumer
import com.sylatix.compass.model.batch.Operations
import com.sylatix.compass.model.batch.response.BatchOperationResponse
import com.sylatix.compass.model.batch.response.ExecutionStatus
import com.sylatix.compass.model.card.ApplicationRecord
import com.sylatix.compass.model.card.RegistrationStatusData
import com.sylatix.compass.model.card.VerifyPasscodeResponse
import com.sylatix.compass.model.sva.FinancialSVA
import com.sylatix.compass.model.sva.SVAOperationResult
import com.sylatix.compass.model.sva.SVARecord
import io.jsonwebtoken.Claims
import io.jsonwebtoken.ExpiredJwtException
import io.jsonwebtoken.Jws
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.MalformedJwtException
import io.jsonwebtoken.UnsupportedJwtException
import io.jsonwebtoken.security.SignatureException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

/**
 * Activity-lifecycle callbacks plus the request/response bookkeeping for kernel operations. One
 * shared instance is reached through the companion's instance field.
 */
class DeviceUtilsKt : ActivityCallbacks{

    /**
     * Maps an operation name to its PendingEntry (result tag and request payload). The result
     * handlers read entries with !!, so an operation's entry must be stored before its kernel
     * activity returns. Entries rebuilt as PendingEntry(null, null) mark an operation with no one
     * waiting.
     */
    private val pending = HashMap<String, PendingEntry>()

    @Volatile
    private var currentActivity: Activity? = null

    /**
     * Context used only for error toasts in showError.
     */
    internal var context: Context? = null

    @Volatile
    private var busy = false

    @Volatile
    internal var ready = false

    internal var activity: Activity? = null

    @Volatile
    private var connected = false

    /**
     * Card session that the result handlers fill from kernel results and read back through
     * readBytes; handlers dereference it with !!.
     */
    private var session : CardSession? = null

    /**
     * Supplies the shared preferences from which getPublicKey reads the encoded server key.
     */
    private var prefs : FastJsonResponse? = null

    companion object {
        @Volatile
        @JvmField
        internal var instance: DeviceUtilsKt? = null

        @JvmStatic
        fun getInstance(): DeviceUtilsKt? {
            // Returns null until instance has been assigned.
            return instance
        }

        /**
         * Named request codes; the unnamed codes 3434-3438, 3442, 3443 and 3446-3448 are used as
         * literals in the chains below. onActivityResult accepts only 3425 through 3448, so any
         * new code must stay in that range.
         */
        const val RC_IDENTIFY_ACTIVITY = 3426
        const val RC_TOKENIZE_ACTIVITY = 3425
        const val RC_READDEVICENUMBER_PASSCODE_ACTIVITY = 3431
        const val RC_READDEVICENUMBER_ACTIVITY = 3439
        const val RC_ADDBIOMETRIC_ACTIVITY = 3444
        const val RC_UPDATEREGISTRATIONPROFILE_ACTIVITY = 3445
        const val RC_VERIFYUSER_ACTIVITY = 3428
        const val RC_COMMITPROFILE_ACTIVITY = 3441
        const val RC_WRITEPROFILE_ACTIVITY = 3427
        const val RC_WRITEPASSCODE_ACTIVITY = 3430
        const val RC_BLOCKCARD_ACTIVITY = 3440
        const val RC_COMMITTRANSACTION_ACTIVITY = 3433
        const val RC_DETECT_TAG = 3432
    }

    /**
     * Returns null when the operation was never registered; callers apply !! and so require the
     * entry.
     */
    private fun pendingEntry(key: String): PendingEntry? {
        return pending[key]
    }

    // Binds the singleton to the given activity; restarts tag detection when the activity goes away
    fun bindActivity(activity: Activity?) {
        // The previous activity is captured before it is overwritten, so the null branch below can
        // tell that a bound activity was actually lost.
        val previous = instance!!.currentActivity
        instance!!.currentActivity = activity
        if (activity != null) {
            // The "init" tag is read before the entry is reset. Only the first bind after an init
            // request carries that tag; every later bind posts success with a null tag.
            val initTag = pending["init"]?.tag
            pending["init"] = PendingEntry(null, null)
            postResult(initTag, Error.CP_SUCCESS.code.toString())
            return
        }
        // The activity is null here, so the comparison holds whenever an activity had been bound
        // before.
        if (previous != activity && pending["detect"] != null) {
            val detectTag = pending["detect"]!!.tag
            if (detectTag != null && !busy) {
                // stopDetect clears the entry and reader mode. startDetect then re-registers the
                // same tag, so the caller keeps receiving tag events without asking again.
                stopDetect()
                startDetect(detectTag)
            }
        }
    }

    override fun onStop() {
        ready = false
    }

    /**
     * Pause and resume both rebind the activity, so each also posts the "init" completion
     * described in bindActivity.
     */
    override fun onPause(act: Activity) {
        bindActivity(act)
        ready = true
    }

    override fun onResume(act: Activity) {
        bindActivity(act)
        ready = true
    }

    override fun onActivityResult(act : Activity, code: Int, result: Int, data: Intent?) {
        // Only request codes 3425..3448 belong to this bridge
        if(code <= 3424 || code >= 3449)
            return;
        // The result is wrapped with the activity and codes in a DeviceInfoClientFactory runnable
        // posted 5 ms later on the calling thread's Looper. Handling therefore runs in a later
        // main-loop pass rather than inside the framework callback.
        Handler().postDelayed(DeviceInfoClientFactory(this, act, code, result, data), 5)
    }

    override fun disconnect() { /** Disconnect from the kernel service */
        KernelServiceConsumer.INSTANCE.disconnectKernelService()
        // Only the flag is reset here; nothing in this class reconnects.
        connected = false;
    }

    override fun release() {

    }

    /**
     * Launches a kernel intent once both KernelStatus.serviceBound and KernelStatus.uiReady are
     * true. Otherwise it checks again every 50 ms, with no retry limit. The request code req is
     * how the result is later routed in onActivityResultCode.
     */
    internal fun relaunch(intent: Intent, req: Int)
    {
        if(KernelStatus.serviceBound && KernelStatus.uiReady) {
            currentActivity!!.startActivityForResult(intent,
                req );
        }
        else
        {
            Handler().postDelayed(
                {
                    ( {
                        // The immediately invoked inner lambda just re-enters relaunch, which
                        // checks both flags again.
                        relaunch(intent,
                            req );
                    })();
                },50)
        }
    }

    /**
     * Results always reach ResultDispatcher 2 ms later, never inline. A handler's busy = false and
     * any other state changes therefore happen before the receiver sees the answer.
     */
    private fun postResult(key: String?, vararg args: String?) {
        Handler().postDelayed(ResultDispatcher(this, key, args), 2)
    }

    private fun showError(_err : Int, _msg : String?) {
        // The toast text is "[code] message", for example "[726] ..." for error code 726.
        if(Toasts.enabled) {
            Toast.makeText(context, "[" + _err + "] " + _msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns a failed kernel result into the result string and also toasts the error. A missing
     * intent or code 771 gives CP_USERCANCELLED. Any other code gives "code|message", for example
     * "5|No Description" for code 5 with no message. A missing error_code reads as 0.
     */
    private fun errorText(data : Intent?) : String {
        var errorText = ""
        if(data != null){
            val errorCode = data.getIntExtra("error_code", 0x0000)
            val errorMsg = data.getStringExtra("error_msg")
            showError(errorCode,errorMsg)
            // 771 means the user cancelled
            if(errorCode == 771)
                errorText = Error.CP_USERCANCELLED.toString()
            else
                errorText = errorCode.toString() + "|" + (if(errorMsg != null) errorMsg else "No Description")
        }
        else
            errorText = Error.CP_USERCANCELLED.toString()

        return errorText
    }

    private fun startDetect(vararg params: String) : ArrayList<String> {
        // params must hold at least the result tag; an empty call throws before any state changes.
        val resultTag = params[0] as String;

        // Registering the tag first lets the reader callback find it when the first tag is
        // discovered.
        pending["detect"] = PendingEntry(resultTag, null);

        // Reader-mode callbacks arrive off the UI thread, so onTagDiscovered hops to the UI thread
        // with runOnUiThread(this). run then re-reads the pending entry, so a stopDetect in
        // between suppresses the post.
        class NfcReaderCallback : NfcAdapter.ReaderCallback, Runnable {
            override fun onTagDiscovered(tag: Tag?) {
                if (!busy)
                    currentActivity!!.runOnUiThread(this)
            }

            override fun run() {
                if (pending["detect"] != null && pending["detect"]!!.tag != null)
                    // Only the detect tag is notified, with no arguments; the discovered Tag
                    // itself is not passed on.
                    postResult(pending["detect"]!!.tag)
            }
        }

        // Enable reader mode for NFC-A and NFC-B, skipping the NDEF check and platform sounds
        val mNfcAdapter: NfcAdapter = NfcAdapter.getDefaultAdapter(currentActivity)
        mNfcAdapter.enableReaderMode(
            currentActivity,
            NfcReaderCallback(),
            NfcAdapter.FLAG_READER_NFC_A or
                    NfcAdapter.FLAG_READER_NFC_B or
                    NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK or
                    NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS,
            null
        )
        // Success is returned once reader mode is requested; tag events arrive later through
        // postResult.
        return arrayListOf(Error.CP_SUCCESS.code.toString());
    }

    /**
     * Acts only while detection is active (detect tag non-null). It then clears busy, turns reader
     * mode off and empties the entry; otherwise it does nothing. Calling it twice is harmless, and
     * it always returns success.
     */
    private fun stopDetect() : ArrayList<String> {
        if (pending["detect"] != null && pending["detect"]!!.tag != null) {
            busy = false;

            val mNfcAdapter: NfcAdapter = NfcAdapter.getDefaultAdapter(currentActivity)
            mNfcAdapter.disableReaderMode(currentActivity)

            pending["detect"] = PendingEntry(null,null);
        }
        return arrayListOf(Error.CP_SUCCESS.code.toString())
    }

    /**
     * Serves a readtag request from cache or from the card. When records in range or the purse
     * records are not loaded yet, it launches a kernel read under RC_DETECT_TAG and returns true.
     * When nothing is missing, it posts the cached bytes to the "readtag" tag and returns true.
     * Any out-of-range input returns false.
     */
    private fun readRecords(_profile: Int, _slot: Int, _slotcount: Int) : Boolean {
        try {
            val sess = session!!
            // Example: _slot 1 and _slotcount 3 give 4 records to check, starting at index
            // _profile.
            var slotRecords = _slotcount + _slot;

            val sessSlots = sess.slots;
            val iList: MutableList<Int> = arrayListOf()

            // Throwing here jumps straight to the catch below, so invalid input returns false.
            // Examples: _slot 0 with _slotcount 0 gives 0, and 5 plus 8 gives 13; both are
            // rejected.
            if(_profile >= 12 || slotRecords == 0 || slotRecords > 12)
                throw ArrayIndexOutOfBoundsException()

            // Collect the records in range that are not loaded yet
            var recordIdx = _profile
            while (slotRecords > 0)
            {
                // An index past the slot table also throws ArrayIndexOutOfBoundsException and
                // returns false.
                val slot = sessSlots.records[recordIdx]
                if ( slot == null || !slot.loaded)
                    iList.add(recordIdx)
                recordIdx++
                slotRecords--
            }

            if(iList.size <= 0)
                iList.clear()

            val batchSlots = sess.batchState
            if(!batchSlots.pursesLoaded) {
                // Each of the ten purses uses three records starting at 20
                for (idx in 0 until 10) {
                    // Purse at slot s occupies records 3s+20 to 3s+22, for example slot 0 uses
                    // 20-22 and slot 9 uses 47-49. The commit handler writes to the same layout.
                    val bidx = idx * 3 + 20;
                    iList.add(bidx)
                    iList.add(bidx + 1)
                    iList.add(bidx + 2)
                }
            }

            var listRecords: MutableList<Int>?= null;
            if(iList.size > 0)
                listRecords = iList;

            // An empty list means everything is cached, so the else branch answers without
            // touching the card.
            if(listRecords != null && listRecords.size > 0) {
                // Get the records to be read as an array
                val recordIDArray = listRecords.stream().mapToInt { i -> i }.toArray()

                val intentReadRecords =
                    KernelServiceConsumer.INSTANCE.getReadApplicationDataRecordsActivityIntent("00000000-0000-0000-0000-000000000000",sess.userId,"11111111-1111-1111-1111-111111111111", recordIDArray)

                if (null != intentReadRecords) {
                    // busy is set synchronously, before the 5 ms delayed launch, so tag events are
                    // ignored from this point. The read result continues in the RC_DETECT_TAG
                    // branch.
                    Handler().postDelayed( {(  {relaunch(intentReadRecords, RC_DETECT_TAG)})()},5)
                    busy = true
                    return true
                }
            }
            else {
                val appRecords = sess.readBytes(_profile, _slot)
                // The "readtag" entry must exist here; a missing entry throws
                // NullPointerException, which is not caught below.
                val keyTag = pending["readtag"]!!.tag
                // The record text ends at the first NUL character
                val recordsStringJson2 = String(appRecords);
                // Example: bytes "abc" followed by two zero bytes give "abc". Text without a NUL
                // is posted whole.
                val loc = recordsStringJson2.indexOf(0x0.toChar())
                postResult(keyTag, Error.CP_SUCCESS.toString(), (if(loc != -1) recordsStringJson2.substring(0, loc) else recordsStringJson2))
                return true
            }

        }catch (ex: ArrayIndexOutOfBoundsException)
        {
            // Logging.enabled.apply on a Boolean just runs the block, so stack traces print only
            // when logging is on. Every caught failure ends in return false.
            if (Logging.enabled) Logging.enabled.apply {
                ex.printStackTrace()
            }
        }
        catch ( ex : NumberFormatException)
        {
            if (Logging.enabled) Logging.enabled.apply {
                ex.printStackTrace()
            }
        }
        return false
    }

    /**
     * Parses the JWT with the given public key through the jjwt parser and returns its subject
     * only when the "match" claim is "Yes". Any other claim value returns null. A null key throws
     * JwtParseException, which the first catch logs, so the method returns null.
     */
    private fun verifyToken(token : String?, publicKey: PublicKey?) : String? {
        try {
            if (publicKey != null) {
                val rawClaims: Jws<Claims> = Jwts.parserBuilder()
                    .setSigningKey(publicKey)
                    .build()
                    .parseClaimsJws(token)
                val returnClaims = rawClaims.body
                // A missing "match" claim makes !! throw NullPointerException. That exception is
                // not in the list below, so it is rethrown as JwtParseException.
                if (returnClaims["match"]!!.toString() == "Yes")
                    return returnClaims.subject
            } else {
                throw JwtParseException("Public key null. Need Server key to perform this action")
            }
        } catch (ex: JwtParseException) {
            if (Logging.enabled) Logging.enabled.apply {
                ex.printStackTrace()
            }
        } catch (ex: Exception) {
            // Matches the exact exception class, not subclasses
            val exClass: Class<*> = ex.javaClass
            // The listed parse and signature exceptions are swallowed and the method returns null;
            // callers report CP_NOMATCH. Any other exception class propagates as JwtParseException
            // with the original message.
            when (exClass) {
                UnsupportedJwtException::class.java,
                MalformedJwtException::class.java,
                SignatureException::class.java,
                ExpiredJwtException::class.java,
                IllegalArgumentException::class.java -> {
                }
                JwtParseException::class.java -> {
                }
                else -> throw JwtParseException(ex.message)
            }
        }

        return null
    }

    private fun getPublicKey(): PublicKey? {
        // prefs and its sharedPrefs must both be set, or this throws. The stored value is a Base64
        // string with no line wrapping.
        val EncodedKey = prefs!!.sharedPrefs!!.getString("cpk-key", "")
        if (EncodedKey == null) return null

        // The decoded bytes are treated as an X.509 SubjectPublicKeyInfo encoding for an RSA key.
        val eCKeySpec =
            X509EncodedKeySpec(Base64.decode(EncodedKey, Base64.NO_WRAP))

        var serverPublicKey: PublicKey? = null
        var keyFactory: KeyFactory? = null

        try {
            keyFactory = KeyFactory.getInstance("RSA")
        }
        catch (e:NoSuchAlgorithmException) {
            if (Logging.enabled) Logging.enabled.apply {
                e.printStackTrace()
            }
        }

        if (keyFactory != null) {
            try {
                serverPublicKey = keyFactory.generatePublic(eCKeySpec)
            } catch (e: InvalidKeySpecException) {
                if (Logging.enabled) Logging.enabled.apply {
                    e.printStackTrace()
                }
            }
        }

        // Null when RSA is unavailable or the key bytes do not form a valid RSA key spec; callers
        // pass that null to verifyToken.
        return serverPublicKey
    }

    /**
     * Starts the SVA step for one purse. A purse flagged needsCreate gets a create-SVA intent. Any
     * other purse gets an SVA-operation intent carrying its current SVA data when present.
     * doMemExtend picks the request codes: 3442/3443 for the commit-profile chain, 3437/3436
     * otherwise. It returns true once a launch is scheduled. On a null intent it posts
     * CP_GENERICERROR to keyTag and returns false, so the caller clears busy.
     */
    private fun startSva(keyTag: String?, sess: PurseRecord, doMemExtend: Boolean) : Boolean {
        if (sess.needsCreate) {
            // The SVA unit is the slot as two digits, for example slot 3 gives "03". The 3448
            // handler matches purses by this same form.
            val sva = FinancialSVA(String.format("%02d", sess.slot));
            val intentCreateSVA =
                KernelServiceConsumer.INSTANCE.getCreateSVAActivityIntent(
                    "00000000-0000-0000-0000-000000000000",
                    "11111111-1111-1111-1111-111111111111",
                    session!!.userId,
                    sva
                );

            if (intentCreateSVA != null) {
                Handler().postDelayed( {(  {
                    relaunch(intentCreateSVA, if(doMemExtend) 3442 else 3437)})()},5)
                return true
            }
            else {
                val argsCV = Array<String>(1, {Error.CP_GENERICERROR.toString()})
                postResult(keyTag, *argsCV);
            }
        } else {
            val intentSvaOperations =
                KernelServiceConsumer.INSTANCE.getSVAOperationActivityIntent(
                    "00000000-0000-0000-0000-000000000000",
                    "11111111-1111-1111-1111-111111111111",
                    session!!.userId,
                        (if(sess.svaSession!!.hasValue()) sess.svaSession!!.fetch(sess.slot) else null) //Get existing SVA data if present
                );
            if (intentSvaOperations != null) {
                Handler().postDelayed( {(  {
                    relaunch(intentSvaOperations, if(doMemExtend) 3443 else 3436)})()},5)
                return true
            }
            else {
                val argsCV = Array<String>(1, {Error.CP_GENERICERROR.toString()})
                postResult(keyTag, *argsCV);
            }
        }

        return false;
    }

    /**
     * Schedules relaunch 5 ms later with the given request code.
     */
    private fun deferIntent(intent : Intent, targetAct : Int, delays: Boolean)
    {
        Handler().postDelayed( {(  {relaunch(intent, targetAct)})()},5)
    }

    /**
     * Finishes a purse operation and always answers the "purseop" tag. A type other than -1 first
     * becomes the purse's new expiry and marks the purse dirty. Codes 0, 1 and 2 call balance,
     * debit or credit on the SVA session unless the purse has expired. Code 3 just returns the
     * record. Any other code posts nothing.
     */
    private fun handlePurse(resultRecord: PurseRequest)
    {
        if (resultRecord.type != -1) {
            resultRecord.record.dirty = true;
            resultRecord.record.expiry = resultRecord.type
        }

        when(resultRecord.code)
        {
            0 -> {
                val pRecord = resultRecord.record;
                val slot = resultRecord.slot;
                // The expiry check runs after any new expiry was set above, so a request carrying
                // a type is judged against its own expiry. An expired purse gets CP_PURSEEXPIRED
                // and the SVA session is not called.
                val err: Error =
                    if (PurseRecord.now() > pRecord.expiry) Error.CP_PURSEEXPIRED else pRecord.svaSession!!.balance(
                        slot
                    )
                // A failure posts the error with an empty second value; success posts the record's
                // string form.
                if (Error.CP_SUCCESS != err) {
                    val argsCV = arrayOf(err.toString(), "")
                    postResult(pending["purseop"]!!.tag, *argsCV);
                    return;
                } else {
                    val argsCV = arrayOf(Error.CP_SUCCESS.toString(), resultRecord.record.toString())
                    postResult(pending["purseop"]!!.tag, *argsCV);
                    return;
                }
            }
            1 -> {
                val pRecord = resultRecord.record
                val slot = resultRecord.slot
                val err: Error =
                    if (PurseRecord.now() > pRecord.expiry) Error.CP_PURSEEXPIRED else pRecord.svaSession!!.debit(
                        slot
                    )
                if (Error.CP_SUCCESS != err) {
                    val argsCV = arrayOf(err.toString(), "")
                    postResult(pending["purseop"]!!.tag, *argsCV);
                    return;
                } else {
                    val argsCV = arrayOf(Error.CP_SUCCESS.toString(), resultRecord.record.toString())
                    postResult(pending["purseop"]!!.tag, *argsCV);
                    return;
                }
            }
            2 -> {
                val pRecord = resultRecord.record
                val slot = resultRecord.slot
                val err: Error =
                    if (PurseRecord.now() > pRecord.expiry) Error.CP_PURSEEXPIRED else pRecord.svaSession!!.credit(
                        slot
                    )
                if (Error.CP_SUCCESS != err) { //error
                    val argsCV = arrayOf(err.toString(), "")
                    postResult(pending["purseop"]!!.tag, *argsCV);
                    return;
                } else {
                    val argsCV = arrayOf(Error.CP_SUCCESS.toString(), resultRecord.record.toString())
                    postResult(pending["purseop"]!!.tag, *argsCV);
                    return;
                }
            }
            3 -> {
                val argsCV = arrayOf(Error.CP_SUCCESS.toString(), resultRecord.record.toString())
                postResult(pending["purseop"]!!.tag, *argsCV);
                return;
            }
        }
    }

    // Dispatches the result of a kernel activity to the pending request it belongs to
    fun onActivityResultCode(requestCode: Int, resultCode: Int, data: Intent?) {
        // Most branches post exactly one answer and clear busy. Branches that schedule another
        // kernel activity return early with busy still set, and the operation continues under the
        // new request code. Codes not listed are ignored.
        when (requestCode) {
            // Success posts the token from the "data" extra to the "register" tag. Neither path of
            // this branch changes busy.
            RC_TOKENIZE_ACTIVITY -> {
                if (resultCode == Activity.RESULT_OK) {
                    val token = data!!.getStringExtra("data")
                    DebugLog.trace()
                    postResult(pendingEntry("register")!!.key(), Error.CP_SUCCESS.toString(), token)
                    return
                }
                postResult(pendingEntry("register")!!.key(), errorText(data), "")
            }
            // A verified subject means success. A null result from verifyToken means CP_NOMATCH. A
            // JwtParseException is posted with its message in the result-code position.
            RC_IDENTIFY_ACTIVITY -> {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        val subject = verifyToken(data!!.getStringExtra("data"), getPublicKey())
                        if (subject != null) {
                            postResult(pendingEntry("identify")!!.key(), Error.CP_SUCCESS.toString(), subject)
                        } else {
                            postResult(pendingEntry("identify")!!.key(), Error.CP_NOMATCH.toString(), "")
                        }
                    } catch (e: JwtParseException) {
                        DebugLog.report(e)
                        postResult(pendingEntry("identify")!!.key(), e.message, "")
                    }
                } else {
                    postResult(pendingEntry("identify")!!.key(), errorText(data), "")
                }
                busy = false
            }
            RC_WRITEPROFILE_ACTIVITY -> {
                if (resultCode == Activity.RESULT_OK) {
                    val profile = data!!.getStringExtra("data")
                    // The returned profile string is applied to the session before the answer is
                    // posted; only its first 16 characters are posted.
                    session!!.applyCardData(profile)
                    DebugLog.trace()
                    postResult(pendingEntry("writeprofile")!!.key(), Error.CP_SUCCESS.toString(), profile!!.substring(0, 16))
                } else {
                    postResult(pendingEntry("writeprofile")!!.key(), errorText(data), "")
                }
                busy = false
            }
            RC_VERIFYUSER_ACTIVITY -> {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        val subject = verifyToken(data!!.getStringExtra("data"), getPublicKey())
                        if (subject != null) {
                            // An empty card user id accepts any subject. Otherwise the subject
                            // must equal it, ignoring case: "abc" against "ABC" passes, "abc"
                            // against "abd" gives CP_CARDUSERMISMATCH.
                            if (!session!!.cardUserId().equals("", ignoreCase = true) && !session!!.cardUserId().equals(subject, ignoreCase = true)) {
                                postResult(pendingEntry("verifyuser")!!.key(), Error.CP_CARDUSERMISMATCH.toString())
                            } else {
                                postResult(pendingEntry("verifyuser")!!.key(), Error.CP_SUCCESS.toString(), subject)
                            }
                        } else {
                            postResult(pendingEntry("verifyuser")!!.key(), Error.CP_NOMATCH.toString(), "")
                        }
                    } catch (e: JwtParseException) {
                        DebugLog.report(e)
                        postResult(pendingEntry("verifyuser")!!.key(), Error.CP_GENERICERROR.toString(), "")
                    }
                } else {
                    postResult(pendingEntry("verifyuser")!!.key(), errorText(data), "")
                }
                busy = false
            }
            RC_WRITEPASSCODE_ACTIVITY -> {
                if (resultCode == Activity.RESULT_OK) {
                    data!!.getStringExtra("data")
                    DebugLog.trace()
                    postResult(pendingEntry("writepasscode")!!.key(), Error.CP_SUCCESS.toString())
                } else {
                    postResult(pendingEntry("writepasscode")!!.key(), errorText(data), "")
                }
                busy = false
            }
            // The passcode result answers the "verifyuser" entry, not a separate one. It applies
            // the same card-user rule to the returned rid, and a failed passcode posts the
            // kernel's retry count.
            RC_READDEVICENUMBER_PASSCODE_ACTIVITY -> {
                if (resultCode == Activity.RESULT_OK) {
                    val passcodeResponse = data!!.getParcelableExtra<VerifyPasscodeResponse>("data")!!
                    if (passcodeResponse.status) {
                        val rid = passcodeResponse.rid
                        if (!session!!.cardUserId().equals("", ignoreCase = true) && !session!!.cardUserId().equals(rid, ignoreCase = true)) {
                            postResult(pendingEntry("verifyuser")!!.key(), Error.CP_CARDUSERMISMATCH.toString())
                        } else {
                            postResult(pendingEntry("verifyuser")!!.key(), Error.CP_SUCCESS.toString(), rid)
                        }
                    } else {
                        postResult(pendingEntry("verifyuser")!!.key(), Error.CP_PINVERIFYFAILED.toString(),
                            passcodeResponse.counter.retryCount.toString())
                    }
                } else {
                    postResult(pendingEntry("verifyuser")!!.key(), errorText(data), "")
                }
                busy = false
            }
            RC_DETECT_TAG -> {
                if (resultCode == Activity.RESULT_OK) {
                    val records = data!!.getParcelableArrayExtra("data")!!
                    DebugLog.trace()
                    // Profile and purse records are both parsed from the same record array. The
                    // chain then reads the SVA list under 3438 and returns with busy still set.
                    session!!.parseProfileRecords(records)
                    session!!.parsePurseRecords(records)
                    val readSvaListIntent = KernelServiceConsumer.INSTANCE.getReadSVAListActivityIntent(
                        "00000000-0000-0000-0000-000000000000", session!!.cardUserId(),
                        "11111111-1111-1111-1111-111111111111")
                    if (readSvaListIntent != null) {
                        deferIntent(readSvaListIntent, 3438, true)
                        return
                    }
                    postResult(pendingEntry("readtag")!!.key(), Error.CP_GENERICERROR.toString())
                } else {
                    postResult(pendingEntry("readtag")!!.key(), errorText(data))
                }
                busy = false
            }
            // Final step of the non-extend commit chain, after the records built in the 3436
            // branch have been written. The request's card data is applied to the session and its
            // summary posted.
            RC_COMMITTRANSACTION_ACTIVITY -> {
                if (resultCode == Activity.RESULT_OK) {
                    val request = pendingEntry("commit")!!.request() as CommitRequest
                    session!!.applyCardData(request.cardData())
                    postResult(pendingEntry("commit")!!.key(), Error.CP_SUCCESS.toString(), request.summary())
                } else {
                    postResult(pendingEntry("commit")!!.key(), errorText(data))
                }
                busy = false
            }
            // Purse-operation read. Purse records are parsed first; if the requested purse's SVA
            // is not loaded yet, it is read under 3435, otherwise the operation runs now through
            // handlePurse.
            3434 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val records = data!!.getParcelableArrayExtra("data")!!
                    DebugLog.trace()
                    val request = pendingEntry("purseop")!!.request() as PurseRequest
                    session!!.parsePurseRecords(records)
                    if (!request.purse().svaSession!!.isLoaded()) {
                        val readSvaIntent = KernelServiceConsumer.INSTANCE.getReadSVAActivityIntent(
                            "00000000-0000-0000-0000-000000000000", session!!.cardUserId(),
                            "11111111-1111-1111-1111-111111111111",
                            String.format("%02d", request.purse().slot))
                        if (readSvaIntent != null) {
                            deferIntent(readSvaIntent, 3435, true)
                            return
                        }
                        postResult(pendingEntry("purseop")!!.key(), Error.CP_GENERICERROR.toString())
                    } else {
                        handlePurse(request)
                    }
                } else {
                    postResult(pendingEntry("purseop")!!.key(), errorText(data))
                }
                busy = false
            }
            3435 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val svaRecord = data!!.getParcelableExtra<SVARecord>("data")
                    val request = pendingEntry("purseop")!!.request() as PurseRequest
                    // The SVA record is stored on the purse before handlePurse runs the operation
                    // against it.
                    request.purse().setSvaRecord(svaRecord)
                    svaRecord!!.unit
                    DebugLog.trace()
                    svaRecord.currentBalance
                    DebugLog.trace()
                    svaRecord.lastTransaction
                    DebugLog.trace()
                    svaRecord.transactionCount
                    DebugLog.trace()
                    svaRecord.purseType
                    DebugLog.trace()
                    DebugLog.trace()
                    handlePurse(request)
                } else if (data != null) {
                    val errorCode = data.getIntExtra("error_code", 0)
                    showError(errorCode, data.getStringExtra("error_msg"))
                    DebugLog.trace()
                    // 726: no SVA on the card yet
                    if (errorCode == 726) {
                        val request = pendingEntry("purseop")!!.request() as PurseRequest
                        request.purse().setSvaRecord(null)
                        handlePurse(request)
                    } else if (errorCode != 771) {
                        postResult(pendingEntry("purseop")!!.key(), errorText(data))
                    } else {
                        postResult(pendingEntry("purseop")!!.key(), Error.CP_USERCANCELLED.toString(), "")
                    }
                } else {
                    postResult(pendingEntry("purseop")!!.key(), Error.CP_USERCANCELLED.toString(), "")
                }
                busy = false
            }
            // Result of one SVA operation in the non-extend commit chain. The result is applied
            // and the next purse started through startSva. Once no purse is left, the changed
            // purse records are built and written under RC_COMMITTRANSACTION.
            3436 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val operationResult = data!!.getParcelableExtra<SVAOperationResult>("data")
                    val request = pendingEntry("commit")!!.request() as CommitRequest
                    request.applyResult(operationResult)
                    val purse = request.nextPurse()
                    if (purse == null) {
                        val sess = session!!
                        val purseState = sess.batchState
                        val slotTable = sess.slots
                        val records: MutableList<ApplicationRecord> = ArrayList()
                        for (slot in slotTable.records) {
                            if (slot != null) {
                                val modified = slot.modified
                            }
                        }
                        for (p in purseState.purses) {
                            // Purse header record: id, slot, type and expiry
                            val header: ByteArray?
                            if (p.dirty && !p.committed) {
                                // Header layout: bytes 0-15 hold the purse id, 16 the slot, 17 the
                                // purse type, and 18-21 the expiry in big-endian order. The rest
                                // stays zero.
                                header = ByteArray(32)
                                Arrays.fill(header, 0.toByte())
                                System.arraycopy(p.purseId, 0, header, 0, 16)
                                header[16] = p.slot.toByte()
                                header[17] = p.purseType.type
                                val expiry = p.expiry
                                // toByte keeps the low 8 bits, so ushr and shr give the same
                                // bytes. Example: expiry 0x01020304 fills bytes 18-21 with 01 02
                                // 03 04.
                                header[18] = (expiry ushr 24).toByte()
                                header[19] = (expiry shr 16).toByte()
                                header[20] = (expiry shr 8).toByte()
                                header[21] = expiry.toByte()
                            } else {
                                header = null
                            }
                            if (header != null) {
                                // Example: slot 2 writes its header to record 26 and its SVA data
                                // to records 27 and 28.
                                records.add(ApplicationRecord(p.slot * 3 + 20, header, false))
                            }
                            val sva = p.svaSession
                            val svaBytes: ByteArray? = if (sva != null) sva.encode() else null
                            if (svaBytes != null) {
                                // encode() must return at least 64 bytes, or arraycopy throws.
                                // Bytes beyond 64 are not written.
                                val firstHalf = ByteArray(32)
                                System.arraycopy(svaBytes, 0, firstHalf, 0, 32)
                                records.add(ApplicationRecord(p.slot * 3 + 21, firstHalf, false))
                                val secondHalf = ByteArray(32)
                                System.arraycopy(svaBytes, 32, secondHalf, 0, 32)
                                records.add(ApplicationRecord(p.slot * 3 + 22, secondHalf, false))
                            }
                        }
                        // The built records are kept on the request before the write is launched.
                        request.records = records
                        if (records.size != 0) {
                            val writeRecordsIntent = KernelServiceConsumer.INSTANCE.getWriteApplicationDataRecordsActivityIntent(
                                records, "00000000-0000-0000-0000-000000000000", session!!.cardUserId(),
                                "11111111-1111-1111-1111-111111111111")
                            if (writeRecordsIntent != null) {
                                Handler().postDelayed({ relaunch(writeRecordsIntent, RC_COMMITTRANSACTION_ACTIVITY) }, 5)
                                return
                            }
                            postResult(pendingEntry("commit")!!.key(), Error.CP_GENERICERROR.toString())
                        } else {
                            // With nothing to write, the commit ends here with success and the
                            // summary.
                            postResult(pendingEntry("commit")!!.key(), Error.CP_SUCCESS.toString(), request.summary())
                        }
                    } else if (startSva(pendingEntry("commit")!!.key(), purse, false)) {
                        return
                    }
                } else {
                    postResult(pendingEntry("commit")!!.key(), errorText(data))
                }
                busy = false
            }
            // Result of creating an SVA in the non-extend chain. The next purse's SVA operation is
            // then launched under 3436, and the chain returns to the branch above.
            3437 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data!!.getStringExtra("data")
                    DebugLog.trace()
                    val purse = (pendingEntry("commit")!!.request() as CommitRequest).nextPurse()
                    val svaIntent = KernelServiceConsumer.INSTANCE.getSVAOperationActivityIntent(
                        "00000000-0000-0000-0000-000000000000", "11111111-1111-1111-1111-111111111111",
                        session!!.cardUserId(), purse!!.svaOperation())
                    if (svaIntent != null) {
                        deferIntent(svaIntent, 3436, true)
                        return
                    }
                    postResult(pendingEntry("commit")!!.key(), Error.CP_GENERICERROR.toString())
                } else if (data != null) {
                    val errorCode = data.getIntExtra("error_code", 0)
                    showError(errorCode, data.getStringExtra("error_msg"))
                    DebugLog.trace()
                    val request = pendingEntry("commit")!!.request() as CommitRequest
                    // 724: the SVA already exists, go on with the operation
                    if (errorCode == 724) {
                        val purse = request.nextPurse()
                        val svaIntent = KernelServiceConsumer.INSTANCE.getSVAOperationActivityIntent(
                            "00000000-0000-0000-0000-000000000000", "11111111-1111-1111-1111-111111111111",
                            session!!.cardUserId(), purse!!.svaOperation())
                        if (svaIntent != null) {
                            deferIntent(svaIntent, 3436, true)
                            return
                        }
                        postResult(pendingEntry("commit")!!.key(), Error.CP_GENERICERROR.toString())
                    } else if (errorCode != 771) {
                        postResult(pendingEntry("commit")!!.key(), errorText(data))
                    } else {
                        postResult(pendingEntry("commit")!!.key(), Error.CP_USERCANCELLED.toString(), "")
                    }
                } else {
                    postResult(pendingEntry("commit")!!.key(), Error.CP_USERCANCELLED.toString(), "")
                }
                busy = false
            }
            // Last step of the tag read. The SVA list is loaded when present, then the cached
            // bytes for the request's profile and slot are posted, cut at the first NUL as in
            // readRecords.
            3438 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val svaList = data!!.getParcelableArrayListExtra<Parcelable>("data")
                    if (svaList != null) {
                        DebugLog.trace()
                        session!!.loadSvaList(svaList)
                    }
                    val request = pendingEntry("readtag")!!.request() as PurseRequest
                    val appRecords = session!!.readBytes(request.profileIndex(), request.slotIndex())
                    val keyTag = pendingEntry("readtag")!!.key()
                    val recordsText = String(appRecords)
                    val loc = recordsText.indexOf(0x0.toChar())
                    postResult(keyTag, Error.CP_SUCCESS.toString(), if (loc != -1) recordsText.substring(0, loc) else recordsText)
                } else {
                    postResult(pendingEntry("readtag")!!.key(), errorText(data))
                }
                busy = false
            }
            // Batch read of the device number. Only results with status EXECUTED are looked at.
            // The first nonzero code stops the loop and posts "code|msg". Success is posted only
            // after every result has passed, with the session's device number.
            RC_READDEVICENUMBER_ACTIVITY -> {
                if (resultCode == Activity.RESULT_OK) {
                    val iterator = data!!.getParcelableExtra<BatchOperationResponse>("data")!!.data.iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            postResult(pendingEntry("readcdn")!!.key(), Error.CP_SUCCESS.toString(), session!!.deviceNumber)
                            break
                        }
                        val result = iterator.next()
                        if (result.executionStatus == ExecutionStatus.EXECUTED) {
                            if (result.result.code != 0) {
                                postResult(pendingEntry("readcdn")!!.key(), result.result.code.toString() + "|" + result.result.msg)
                                showError(result.result.code, result.result.msg)
                                break
                            }
                            if (result.operation is Operations.RegistrationData) {
                                val registration = result.result.result as RegistrationStatusData
                                // Same card-user rule as the verify branches: an empty card user
                                // id accepts any registration id.
                                if (!session!!.cardUserId().equals("", ignoreCase = true)
                                    && !session!!.cardUserId().equals(registration.rId, ignoreCase = true)) {
                                    postResult(pendingEntry("readcdn")!!.key(), Error.CP_CARDUSERMISMATCH.toString())
                                    break
                                }
                                session!!.setRegistration(registration)
                            } else if (result.operation is Operations.ConsumerDeviceNumber) {
                                session!!.deviceNumber = result.result.result as String
                            }
                        }
                    }
                } else {
                    postResult(pendingEntry("readcdn")!!.key(), errorText(data))
                }
                busy = false
            }
            // Success posts CP_SUCCESS to the "blockcard" tag; neither path of this branch changes
            // busy.
            RC_BLOCKCARD_ACTIVITY -> {
                if (resultCode == Activity.RESULT_OK) {
                    data!!.getStringExtra("data")
                    DebugLog.trace()
                    postResult(pendingEntry("blockcard")!!.key(), Error.CP_SUCCESS.toString())
                    return
                }
                postResult(pendingEntry("blockcard")!!.key(), errorText(data))
            }
            // Start of the commit-profile chain. Card data is applied first. With no purses the
            // answer is success alone, without a summary. Otherwise each purse goes through
            // startSva with doMemExtend, which continues under 3442 and 3443.
            RC_COMMITPROFILE_ACTIVITY -> {
                if (resultCode == Activity.RESULT_OK) {
                    val request = pending["commit"]!!.payload as CommitRequest
                    session!!.applyCardData(request.cardData())
                    if (request.purses.size == 0) {
                        postResult(pending["commit"]!!.tag, Error.CP_SUCCESS.toString())
                    } else {
                        val purse = request.nextPurse()
                        if (purse == null) {
                            postResult(pending["commit"]!!.tag, Error.CP_SUCCESS.toString(), request.summary())
                        } else if (startSva(pending["commit"]!!.tag, purse, true)) {
                            return
                        }
                    }
                } else {
                    postResult(pending["commit"]!!.key(), errorText(data))
                }
                busy = false
            }
            // Create-SVA result in the commit-profile chain; the purse's SVA operation is launched
            // under 3443.
            3442 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data!!.getStringExtra("data")
                    val purse = (pending["commit"]!!.payload as CommitRequest).nextPurse()
                    val svaIntent = KernelServiceConsumer.INSTANCE.getSVAOperationActivityIntent(
                        "00000000-0000-0000-0000-000000000000", "11111111-1111-1111-1111-111111111111",
                        session!!.userId,
                        if (purse!!.svaSession!!.hasValue()) purse.svaSession!!.fetch(purse.slot) else null)
                    if (svaIntent != null) {
                        deferIntent(svaIntent, 3443, true)
                        return
                    }
                    postResult(pending["commit"]!!.tag, Error.CP_GENERICERROR.toString())
                } else {
                    if (data != null) {
                        val errorCode = data.getIntExtra("error_code", 0)
                        // 724: the SVA already exists, go on with the operation
                        if (errorCode == 724) {
                            val purse = (pending["commit"]!!.payload as CommitRequest).nextPurse()
                            val svaIntent = KernelServiceConsumer.INSTANCE.getSVAOperationActivityIntent(
                                "00000000-0000-0000-0000-000000000000", "11111111-1111-1111-1111-111111111111",
                                session!!.userId,
                                if (purse!!.svaSession!!.hasValue()) purse.svaSession!!.fetch(purse.slot) else null)
                            if (svaIntent != null) {
                                deferIntent(svaIntent, 3443, true)
                                return
                            }
                            postResult(pending["commit"]!!.tag, Error.CP_GENERICERROR.toString())
                            busy = false
                            return
                        }
                        if (errorCode != 771) {
                            postResult(pending["commit"]!!.tag, errorText(data))
                            busy = false
                            return
                        }
                    }
                    postResult(pending["commit"]!!.tag, Error.CP_USERCANCELLED.toString(), "")
                }
                busy = false
            }
            // Loops through startSva until nextPurse returns null, then posts the summary.
            3443 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val operationResult = data!!.getParcelableExtra<SVAOperationResult>("data")
                    val request = pending["commit"]!!.payload as CommitRequest
                    request.applyResult(operationResult)
                    val purse = request.nextPurse()
                    if (purse == null) {
                        postResult(pending["commit"]!!.tag, Error.CP_SUCCESS.toString(), request.summary())
                    } else if (startSva(pending["commit"]!!.tag, purse, true)) {
                        return
                    }
                } else {
                    postResult(pending["commit"]!!.tag, errorText(data))
                }
                busy = false
            }
            // Neither path of this branch changes busy.
            RC_ADDBIOMETRIC_ACTIVITY -> {
                if (resultCode == Activity.RESULT_OK) {
                    data!!.getStringExtra("data")
                    postResult(pending["addbiometric"]!!.tag, Error.CP_SUCCESS.toString())
                    return
                }
                postResult(pending["addbiometric"]!!.tag, errorText(data), "")
            }
            // Neither path of this branch changes busy.
            RC_UPDATEREGISTRATIONPROFILE_ACTIVITY -> {
                if (resultCode == Activity.RESULT_OK) {
                    data!!.getStringExtra("data")
                    postResult(pending["updateprofile"]!!.tag, Error.CP_SUCCESS.toString())
                    return
                }
                postResult(pending["updateprofile"]!!.tag, errorText(data), "")
            }
            // Registration result for a tag read. Unlike the other branches, this check compares
            // against the session's userId rather than cardUserId. The request's profile, slot and
            // slot count then go to readRecords. A true result means readRecords has already
            // posted or launched, so the branch returns with busy unchanged.
            3446 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val registration = data!!.getParcelableExtra<RegistrationStatusData>("data")
                    if (registration != null && !session!!.userId.equals("", ignoreCase = true)
                        && !session!!.userId.equals(registration.rId, ignoreCase = true)) {
                        postResult(pending["readtag"]!!.tag, Error.CP_CARDUSERMISMATCH.toString())
                    } else {
                        val request = pending["readtag"]!!.payload as PurseRequest
                        session!!.setRegistration(registration)
                        if (readRecords(request.profile, request.slotNumber, request.slotCount)) {
                            return
                        }
                        postResult(pending["readtag"]!!.tag, Error.CP_GENERICERROR.toString())
                    }
                } else {
                    postResult(pending["readtag"]!!.tag, errorText(data))
                }
                busy = false
            }
            // Batch tag read. Each executed result is applied in order: registration with a user
            // check, data chunks, SVA list and device number. Non-executed results are skipped.
            // Once the iterator is exhausted, the cached bytes are posted as in readRecords.
            3447 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val iterator = data!!.getParcelableExtra<BatchOperationResponse>("data")!!.data.iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            val request = pending["readtag"]!!.payload as PurseRequest
                            val appRecords = session!!.readBytes(request.profile, request.slotNumber)
                            val keyTag = pending["readtag"]!!.tag
                            val recordsText = String(appRecords)
                            val loc = recordsText.indexOf(0x0.toChar())
                            postResult(keyTag, Error.CP_SUCCESS.toString(), if (loc != -1) recordsText.substring(0, loc) else recordsText)
                            break
                        }
                        val result = iterator.next()
                        if (result.executionStatus == ExecutionStatus.EXECUTED) {
                            if (result.result.code != 0) {
                                postResult(pending["readtag"]!!.tag, result.result.code.toString() + "|" + result.result.msg)
                                showError(result.result.code, result.result.msg)
                                break
                            }
                            if (result.operation is Operations.RegistrationData) {
                                val registration = result.result.result as RegistrationStatusData
                                if (!session!!.userId.equals("", ignoreCase = true)
                                    && !session!!.userId.equals(registration.rId, ignoreCase = true)) {
                                    postResult(pending["readtag"]!!.tag, Error.CP_CARDUSERMISMATCH.toString())
                                    break
                                }
                                session!!.setRegistration(registration)
                            } else {
                                if (result.operation is Operations.ReadAppDataChunks) {
                                    val chunks = result.result.result as Array<Parcelable>
                                    // Profile and purse records are both parsed from the same
                                    // chunk array, as in the RC_DETECT_TAG branch.
                                    session!!.parseProfileRecords(chunks)
                                    session!!.parsePurseRecords(chunks)
                                    continue
                                }
                                if (result.operation is Operations.SvaList) {
                                    val svaList = result.result.result as ArrayList<*>
                                    session!!.loadSvaList(svaList)
                                    continue
                                }
                                if (result.operation is Operations.ConsumerDeviceNumber) {
                                    session!!.deviceNumber = result.result.result as String
                                }
                            }
                        }
                    }
                } else {
                    postResult(pending["readtag"]!!.tag, errorText(data))
                }
                busy = false
            }
            // Batch commit. Executed results update the session and request in order. The first
            // nonzero code stops the loop and posts "code|msg". Success with the summary is posted
            // only after every result has been applied.
            3448 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val results = data!!.getParcelableExtra<BatchOperationResponse>("data")!!.data
                    val request = pending["commit"]!!.payload as CommitRequest
                    val iterator = results.iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            postResult(pending["commit"]!!.tag, Error.CP_SUCCESS.toString(), request.summary())
                            break
                        }
                        val result = iterator.next()
                        if (result.executionStatus == ExecutionStatus.EXECUTED) {
                            if (result.result.code != 0) {
                                // 724: the SVA already exists
                                if (result.operation is Operations.CreateFinancialSva && result.result.code == 724) {
                                    request.markCreated((result.operation as Operations.CreateFinancialSva).sva.unit)
                                }
                                postResult(pending["commit"]!!.tag, result.result.code.toString() + "|" + result.result.msg)
                                showError(result.result.code, result.result.msg)
                                break
                            }
                            if (result.operation is Operations.WritePasscode) {
                                continue
                            }
                            if (result.operation is Operations.WriteAppDataRecord) {
                                // Card data is applied again for each executed record write.
                                session!!.applyCardData(request.cardData())
                                continue
                            }
                            if (result.operation is Operations.CreateFinancialSva) {
                                request.markCreated((result.operation as Operations.CreateFinancialSva).sva.unit)
                                continue
                            }
                            if (result.operation is Operations.SvaOperation) {
                                val unit = (result.operation as Operations.SvaOperation).svaOperation.unit
                                val operationResult = result.result.result as SVAOperationResult
                                for (purse in request.purses) {
                                    // The operation's unit is matched to a purse by the two-digit
                                    // slot, for example unit "07" matches slot 7. Only the first
                                    // match is updated.
                                    if (String.format("%02d", purse.slot).equals(unit, ignoreCase = true)) {
                                        purse.svaSession!!.update(operationResult)
                                        break
                                    }
                                }
                                continue
                            }
                            if (result.operation is Operations.ConsumerDeviceNumber) {
                                session!!.deviceNumber = result.result.result as String
                            }
                        }
                    }
                } else {
                    postResult(pending["commit"]!!.tag, errorText(data))
                }
                busy = false
            }
            else -> return
        }
    }
}
