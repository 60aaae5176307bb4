/*
 * Its getType() is what startSync passes to Gson to turn the installed XLA list into the SAPP JSON
 * array.
 */
package o;

import com.solsafen.xippos.models.XLAData;

import java.util.List;

import o.personalize$lambda$0;

final class XlaListLoadCallback extends personalize$lambda$0<List<XLAData>>
{
    private PendingResultUtil$ResultConverter converter;
    
    XlaListLoadCallback(final PendingResultUtil$ResultConverter converter) {
        this.converter = converter;
    }
}
