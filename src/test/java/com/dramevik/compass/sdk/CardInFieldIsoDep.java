package com.dramevik.compass.sdk;

import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

/**
 * The NFC reader of the tests: an IsoDep exchange goes to the card held in the field, or fails as with a card taken
 * away when there is none.
 */
@Implements(IsoDep.class)
public class CardInFieldIsoDep extends ShadowIsoDep {
    static SimulatedCompassCard card;

    /**
     * The start runner's card (-Dcard=file.json), issued as the card screen's tests issue theirs: a card with the
     * consumer device id (16 characters) and PIN, personalised with the issuer's master keys (hex: encryption, MAC,
     * integrity, purse) of the key version given, whose active profile belongs to the holder's GUID and lists the Passcode auth method; held in
     * the field.
     */
    public static void hold(String consumerDeviceId, String pin, String guid, int keyVersion, String... masterKeys)
            throws java.security.GeneralSecurityException {
        card = new SimulatedCompassCard(consumerDeviceId.getBytes(java.nio.charset.StandardCharsets.US_ASCII), pin, 10, 0, 8, (byte) 1, masterKeys)
                .withKeyReference((byte) keyVersion)
                .withDataObject(SimulatedCompassCard.PROFILE_AID, "DF46", "ACTIVE".getBytes(java.nio.charset.StandardCharsets.US_ASCII))
                .withBinaryFile(SimulatedCompassCard.PROFILE_AID, SimulatedCompassCard.GUID_FILE,
                        SimulatedCompassCard.hex(guid.replace("-", "") + "0".repeat(32)))
                .withDataObject(SimulatedCompassCard.PROFILE_AID, "DF11", new o.AdditionalData(0, java.util.List.of("Passcode")).serialize());
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws IOException {
        if (card == null) {
            throw new TagLostException("Tag was lost.");
        }
        return card.transceive(data);
    }
}
