/*
 * Turns the records into flat display rows and hands them to TransactionListLayout. Each record
 * yields a title row, then labelled value rows. Null fields become empty text, so the rows never
 * carry null.
 */
package o;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the "My transactions" screen (o.TransactionPagerLayout): its transactions as a list
 * (o.TransactionListLayout), each a section titled by its id with its date, time, type,
 * amount with currency and status. In type 0 only the amount and status rows are shown.
 */
public final class TransactionListFragment extends Fragment {
    private final List<TransactionRecord> records;
    private final CompiledXLA xla;
    private final int type;
    private final AmountCallback callback;

    /**
     * A restored fragment is built through this no-argument constructor, so it shows an empty list
     * with type 0.
     */
    public TransactionListFragment() {
        this(new ArrayList<>(), null, 0, null);
    }

    public TransactionListFragment(List<TransactionRecord> records, CompiledXLA xla, int type, AmountCallback callback) {
        this.records = records;
        this.xla = xla;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<TransactionItem> items = new ArrayList<>();
        for (TransactionRecord record : this.records) {
            // A section row: the record's id as title, empty info, isSubTitle true.
            items.add(item(record.id, "", true));
            if (this.type != 0) {
                items.add(item("DATE", record.date, false));
                items.add(item("TIME", record.time, false));
                items.add(item("TYPE", record.assetType, false));
            }
            // Other types add three rows, so each record gives six rows; type 0 gives three.
            items.add(item("AMOUNT", join(record.currency, record.amount), false));
            items.add(item("STATUS", record.status, false));
        }
        // The rows go to the layout with mode 0 whatever type is.
        return new TransactionListLayout(requireActivity(), items, 0);
    }

    private static TransactionItem item(String title, String info, boolean subTitle) {
        TransactionItem item = new TransactionItem();
        item.title = title == null ? "" : title;
        item.info = info == null ? "" : info;
        item.isSubTitle = subTitle;
        return item;
    }

    private static String join(String currency, String amount) {
        String a = amount == null ? "" : amount;
        // Currency "USD" with amount "5" gives "USD 5". A null or empty currency gives "5". A null
        // amount gives "USD ".
        return currency == null || currency.isEmpty() ? a : currency + " " + a;
    }
}
