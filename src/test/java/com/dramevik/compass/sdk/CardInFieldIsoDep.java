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

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws IOException {
        if (card == null) {
            throw new TagLostException("Tag was lost.");
        }
        return card.transceive(data);
    }
}
