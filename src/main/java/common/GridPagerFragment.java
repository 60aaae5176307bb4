/*
 * Hosts the home grid in a ViewPager2 and splits the item list into pages of columns × rows.
 * setGridData stores the sizes and list, computes the page count and, once the adapter exists,
 * bumps dataVersion and notifies it; the adapter builds GridPageFragment pages from those fields.
 * With orientation "vertical" there is one page holding every item; with "horizontal" each page
 * gets its own slice of the list.
 */
package common;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solsafen.xippos.R;
import com.solsafen.xippos.uirenderer.model.HomeGridPojo;

import java.util.ArrayList;
import java.util.List;

public class GridPagerFragment extends Fragment {
    private int columns;
    private int rows;
    private List<HomeGridPojo> items;
    public GridPagerFragment.GridPagerAdapter adapter;
    private View rootView;
    private ViewPager2 viewPager;
    private int pageCount;
    /**
     * Goes into the high 32 bits of every item id, so each change makes the ids of existing pages
     * stale.
     */
    private int dataVersion;
    public String orientation = "vertical";

    public final void setGridData(int column, int row, List<HomeGridPojo> models) {
        this.columns = column;
        this.rows = row;
        this.items = models;

        try {
            // Float division lets the ceil below see the fraction: 10 items on 3 × 2 pages gives
            // 10 / 6 = 1.67, which rounds up to 2 pages. A null list throws inside the try, and
            // pageCount keeps its previous value.
            float pageCount = (float) models.size() / (float) (column * row);

            // Rounds up when the items do not fill the last page exactly
            this.pageCount = (int) Math.ceil(pageCount);
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }

        }

        // Before onCreateView the adapter does not exist yet; it reads the stored fields when
        // created, so no notification is needed.
        if (adapter != null) {
            dataVersion++;
            adapter.notifyDataSetChanged();
        }
    }

    public GridPagerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_fragment_grid_layout, container, false);
            viewPager = (ViewPager2) rootView.findViewById(R.id.view_pager);
            adapter = new GridPagerFragment.GridPagerAdapter(getActivity());
            viewPager.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public final class GridPagerAdapter extends FragmentStateAdapter {

        public GridPagerAdapter(FragmentActivity fm) {
            super(fm);
        }

        @Override
        public long getItemId(int position) {
            // Packs dataVersion into the high half and the position into the low half: version 2
            // and position 3 give (2 << 32) | 3 = 8589934595.
            return ((long) dataVersion << 32) | position;
        }

        @Override
        public boolean containsItem(long itemId) {
            int position = (int) itemId;
            // An id counts as present only when its high half equals the current dataVersion.
            // After setGridData bumps the version, every old page is therefore dropped and
            // recreated from the new data; the low half, cast to int, must also be a valid
            // position.
            return (int) (itemId >>> 32) == dataVersion && position >= 0 && position < getItemCount();
        }

        @Override
        public final int getItemCount() {
            if (orientation.equals("horizontal")) {
                return pageCount;
            } else {
                return 1;
            }

        }

        @Override
        public final Fragment createFragment(int position) {
            Fragment fragment = null;

            try {
                if (orientation.equals("vertical")) {
                    fragment = GridPageFragment.newInstance(position,
                            GridPagerFragment.this.columns, GridPagerFragment.this.rows, items);
                } else if (orientation.equals("horizontal")) {
                    List<HomeGridPojo> pagedList = new ArrayList<>();
                    // The last page takes whatever remains. With 10 items and 6 per page, position
                    // 1 gets subList(6, 10), while earlier pages get exactly columns × rows items,
                    // subList(6 * p, 6 * p + 6).
                    if (position == (pageCount - 1)) {

                        pagedList.addAll(items.subList(columns * rows * position, items.size()));
                    } else {
                        pagedList.addAll(items.subList(columns * rows * position, ((rows * columns) * position) + ((rows * columns))));
                    }

                    fragment = GridPageFragment.newInstance(position,
                            columns, rows, pagedList);
                }
            } catch (Exception e) {
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }

            }
            return fragment;
        }


    }
}
