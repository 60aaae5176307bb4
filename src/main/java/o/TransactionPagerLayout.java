/*
 * Builds a view that shows transaction records as tabbed lists in a ViewPager, with all the work
 * done in the constructor. First, it fills each record's date, time, asset type, currency, amount,
 * status and id from its delimited row text, using the header and delimiter of the first record.
 * It then makes an All tab with every record, plus one tab per distinct value of the first
 * record's key column. Fragments and titles go into parallel lists in the inner adapter, which the
 * pager reads by position. The tab strip is hidden when type is 0 or when at most two tabs were
 * built.
 */
package o;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TransactionPagerLayout extends RelativeLayout {

    public TransactionPagerLayout(core.BaseActivity activity,
                         List<TransactionRecord> list, CompiledXLA compiledXLA,
                         int xType, AmountCallback callback) {
        super(activity);


        inflater  = LayoutInflater.from(activity);
        this.activity = activity;
        rows = list;
        this.compiledXla = compiledXLA;
        this.type = xType;
        this.callback = callback;

        // Inflating with attachToRoot true makes this layout the parent, so the viewpager and tabs
        // ids are found on it just below.
        inflater.inflate(R.layout.fragment_recent_transaction, this, true);
        this.activity.setTitle(this.activity.getString(R.string.my_transactions));


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        ViewPager viewPager2 = viewPager;
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this.activity.getSupportFragmentManager());
        // Only the keys of this map matter: they record which tab titles exist. Seeding it with
        // All means a key value literally equal to All gets no separate tab.
        HashMap<String, List<TransactionRecord>> m = new HashMap<>();
        // An empty list adds no fragment, so the adapter has zero pages; unless type is 0, the
        // final branch below then shows the tab strip.
        if(rows.size()!=0){
            m.put("All", rows);
            TransactionListFragment ALLfragment = new TransactionListFragment(rows, this.compiledXla, this.type, this.callback);
            tabPagerAdapter.fragments.add(ALLfragment);
            tabPagerAdapter.titles.add("All");

            if(0<rows.size()){
                // Parsing needs the first record to carry a non-empty delimiter spec. That
                // record's delimiter, comma-separated header and keyColumn are applied to every
                // row.
                if(rows.get(0).delimiterSpec != null && !rows.get(0).delimiterSpec.isEmpty()){
                    String allFieldsDelim = DelimitedText.delimiterOf(rows.get(0).delimiterSpec);
                    List<String> headColNames = DelimitedText.split(rows.get(0).header,",");
                    // Stays -1 when no header name equals the key column, which suppresses the
                    // per-value tabs below. When several header names match, the last one wins.
                    int SC1ColumnIndex = -1;
                    for(int i2 = 0; i2 < rows.size(); i2++){
                        TransactionRecord data = rows.get(i2);
                        String rowColData = rows.get(i2).rowValues;
                        List<String> allColValues = DelimitedText.split(rowColData,allFieldsDelim);
                        for (int i3 = 0; i3 < headColNames.size(); i3++) {
                            if(headColNames.get(i3).equals(rows.get(0).keyColumn)){
                                SC1ColumnIndex = i3;
                            }
                            if(headColNames.get(i3).equals("DATE")){
                                // Rows with fewer values than header columns get an empty string
                                // instead of an index error; the same guard repeats for each
                                // field.
                                if (i3 < allColValues.size()) {
                                    data.date = allColValues.get(i3);
                                } else {
                                    data.date = "";
                                }
                            }
                            else if(headColNames.get(i3).equals("TIME")){
                                if (i3 < allColValues.size()) {
                                    data.time = allColValues.get(i3);
                                } else {
                                    data.time = "";
                                }
                            }
                            else if(headColNames.get(i3).equals("ATYPE")){
                                if (i3 < allColValues.size()) {
                                    data.assetType = allColValues.get(i3);
                                } else {
                                    data.assetType = "";
                                }
                            }
                            else if(headColNames.get(i3).equals("CURR")){
                                if (i3 < allColValues.size()) {
                                    data.currency = allColValues.get(i3);
                                } else {
                                    data.currency = "";
                                }
                            }
                            else if(headColNames.get(i3).equals("AMT")){
                                if (i3 < allColValues.size()) {
                                    data.amount = allColValues.get(i3);
                                } else {
                                    data.amount = "";
                                }
                            }
                            else if(headColNames.get(i3).equals("STAT")){
                                if (i3 < allColValues.size()) {
                                    data.status = allColValues.get(i3);
                                } else {
                                    data.status = "";
                                }
                            }
                            else if(headColNames.get(i3).equals("TRANSTYPE")){
                                if (i3 < allColValues.size()) {
                                    String transType = allColValues.get(i3);
                                }
                            }
                        }
                        // Ids follow list position from 1001, so the third record (i2 = 2) gets
                        // "1003".
                        data.id = String.valueOf(i2+1001);
                        rows.set(i2, data);
                    }
                    // One extra tab per distinct value of the key column.
                    ArrayList<TransactionRecord> EachList;
                    // Tabs appear in order of first occurrence: keys A, B, A give tabs All, A, B,
                    // and tab A holds records 0 and 2. Each new key rescans the whole list, so the
                    // cost grows with the number of records times the number of distinct keys.
                    for(int i = 0; i < rows.size(); i++){
                        if(SC1ColumnIndex!=-1){
                            String ColName = keyValueOf(rows.get(i).rowValues, allFieldsDelim, SC1ColumnIndex);
                            if(!m.containsKey(ColName)){
                                m.put(ColName, rows);
                                EachList = new ArrayList<>();
                                for(int i4 = 0; i4 < rows.size(); i4++){
                                    if(keyValueOf(rows.get(i4).rowValues, allFieldsDelim, SC1ColumnIndex).equals(ColName)){
                                        EachList.add(rows.get(i4));
                                    }
                                }
                                TransactionListFragment EachFragment = new TransactionListFragment(EachList, this.compiledXla, this.type, this.callback);
                                tabPagerAdapter.fragments.add(EachFragment);
                                tabPagerAdapter.titles.add(ColName);
                            }
                        }
                    }
                }
            }
        }
        // Type 0 keeps every fragment but hides the strip. Exactly two fragments means a single
        // key value whose tab would repeat All, so that tab is dropped. Titles keeps its second
        // entry, but getCount reads fragments, so that title is never requested.
        if (type == 0) {
            tabLayout.setVisibility(View.GONE);
        } else if (tabPagerAdapter.fragments.size() == 2) {
            tabPagerAdapter.fragments.remove(1);
            tabLayout.setVisibility(View.GONE);
        } else if (tabPagerAdapter.fragments.size() == 1){
            tabLayout.setVisibility(View.GONE);
        }
        else{
            tabLayout.setVisibility(View.VISIBLE);
        }
        // The adapter is set before setupWithViewPager because TabLayout builds its tabs from the
        // pager's current adapter and page titles.
        viewPager2.setAdapter(tabPagerAdapter);
        tabLayout.setupWithViewPager(this.viewPager);
    }

    /**
     * Returns the value at index in the row split by delim, or an empty string when the row is
     * shorter, so such rows are grouped under a tab with an empty title.
     */
    private static String keyValueOf(String rowValues, String delim, int index) {
        List<String> values = DelimitedText.split(rowValues, delim);
        return index < values.size() ? values.get(index) : "";
    }


        private List<TransactionRecord> rows = new ArrayList<>();
        private AmountCallback callback;
        private core.BaseActivity activity;
        private CompiledXLA compiledXla;

        private LayoutInflater inflater;
        private int type;
        private ViewPager viewPager;
        private TabLayout tabLayout;

        /**
         * Inner class bound to this layout. Fragments and titles are parallel lists indexed by
         * page position, and the constructor fills them directly before the adapter is set on the
         * pager.
         */
        final class TabPagerAdapter extends FragmentPagerAdapter {
            private TransactionPagerLayout owner;

            final List<Fragment> fragments = new ArrayList<>();

            final List<String> titles = new ArrayList<>();

            public TabPagerAdapter(FragmentManager fragmentManager) {
                super(fragmentManager);
                this.owner = TransactionPagerLayout.this;
            }

            @Override
            public final Fragment getItem(int i) {
                // Returns the prebuilt instance at that position rather than creating a new one.
                return this.fragments.get(i);
            }

            @Override
            public final int getCount() {
                return this.fragments.size();
            }

            @Override
            public final CharSequence getPageTitle(int i) {
                return this.titles.get(i);
            }
        }
    }
