package o;

import com.google.gson.reflect.TypeToken;
import com.solsafen.xippos.models.XLAData;

import java.util.List;

/**
 * A TypeToken of XLAData lists bound to a single AccountType.
 */
final class AccountTypeXlaListCache extends TypeToken<List<XLAData>> {
    private AccountType accountType;

    AccountTypeXlaListCache(AccountType accountType) {
        this.accountType = accountType;
    }
}
