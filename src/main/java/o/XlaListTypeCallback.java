/*
 * Its getType() is what wsKeyValueResponse passes to Gson to turn the downloaded XLA list into the
 * SDAPP JSON array.
 */
package o;

import com.solsafen.xippos.models.XLAData;

import java.util.List;

import o.personalize$lambda$0;

final class XlaListTypeCallback extends personalize$lambda$0<List<XLAData>>
{
    private PendingResultUtil$ResultConverter converter;
    
    XlaListTypeCallback(final PendingResultUtil$ResultConverter converter) {
        this.converter = converter;
    }
}
