/*
 * The model that DeliveryUpdatesAdapter reads and writes: one delivery's consent update, with only
 * the fields the adapter uses.
 */
package o;

import com.sylatix.compass.domain.models.ConsentType;
import com.sylatix.compass.domain.models.ConsentValue;

public final class DeliveryUpdates {
    public String deliveryId;
    public ConsentType consentType;
    public ConsentValue consentValue;
    public Long timestamp;
    public long sequence;
    public String title;
    public String message;
}
