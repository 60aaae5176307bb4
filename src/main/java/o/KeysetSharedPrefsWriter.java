/*
 * Stores a Tink keyset, plain or encrypted, as a hex string under one SharedPreferences key chosen
 * at construction. Each write commits synchronously and turns a failed commit into an IOException.
 */
package o;

import com.google.crypto.tink.subtle.Hex;
import com.google.crypto.tink.proto.EncryptedKeyset;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.KeysetWriter;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;

public final class KeysetSharedPrefsWriter implements KeysetWriter {
    private final String prefKeyName;
    private final SharedPreferences.Editor prefs;

    public KeysetSharedPrefsWriter(Context context, String keysetName, String fileName) {
        // Only keysetName is required; a null fileName is allowed and handled below.
        if (keysetName == null) {
            throw new IllegalArgumentException("keysetName cannot be null");
        }
        this.prefKeyName = keysetName;
        Context appContext = context.getApplicationContext();
        if (fileName == null) {
            // A null fileName selects the default preferences file; otherwise mode 0 (private)
            // opens the named file.
            this.prefs = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        } else {
            this.prefs = appContext.getSharedPreferences(fileName, 0).edit();
        }
    }

    @Override
    public final void write(Keyset keysetMessage) throws IOException {
        // commit() returns false when the write fails. Both write overloads use the same key, so a
        // plain keyset and an encrypted one overwrite each other.
        if (!this.prefs.putString(this.prefKeyName, Hex.encode(keysetMessage.toByteArray())).commit()) {
            throw new IOException("Failed to write to SharedPreferences");
        }
    }

    @Override
    public final void write(EncryptedKeyset transceiveCallFactory) throws IOException {
        if (!this.prefs.putString(this.prefKeyName, Hex.encode(transceiveCallFactory.toByteArray())).commit()) {
            throw new IOException("Failed to write to SharedPreferences");
        }
    }
}
