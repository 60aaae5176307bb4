/*
 * Fixes the type argument of personalize$lambda$0 to List<RecipientInfo>, adding nothing else.
 */
package o;

import com.sylatix.jose.jwe.envelope.RecipientInfo;

import java.util.List;

public final class RecipientInfoList extends personalize$lambda$0<List<RecipientInfo>> {
}
