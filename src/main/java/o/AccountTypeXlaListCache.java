package o;

import com.solsafen.xippos.models.XLAData;

import java.util.List;

/**
 * An AdapterCache of XLAData lists bound to a single AccountType.
 */
final class AccountTypeXlaListCache extends AdapterCache<List<XLAData>> {
    private AccountType accountType;

    AccountTypeXlaListCache(AccountType accountType) {
        this.accountType = accountType;
    }
}
