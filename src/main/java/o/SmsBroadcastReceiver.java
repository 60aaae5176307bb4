package o;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS Retriever broadcast and tells its listener whether a message came in or the
 * retriever timed out (it waits at most five minutes).
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    public interface SmsListener {
        void onSmsReceived();

        void onSmsTimeout();
    }

    public SmsListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || listener == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                // Kept until the screen host hands it to the script that listens for SMS.
                new AppPreferences(context).prefs.edit().putString("savedSms", extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE, "")).apply();
                listener.onSmsReceived();
                break;
            case CommonStatusCodes.TIMEOUT:
                listener.onSmsTimeout();
                break;
            default:
                break;
        }
    }
}
