/*
 * Shows one page of the home grid as a RecyclerView. newInstance packs the page position, the two
 * grid sizes and the item list into the arguments, onCreate reads them back, and onCreateView
 * builds the layout manager, the adapter and three scroll listeners. The listeners share state
 * through the package-private fields recyclerView, layoutManager, firstVisible, lastVisible and
 * scrollDirection: one listener writes the direction, and the snap listeners write the visible
 * positions and read the direction.
 */
package common;

import o.GridAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solsafen.xippos.R;
import com.solsafen.xippos.uirenderer.model.HomeGridPojo;
import com.solsafen.xippos.uirenderer.uiset.recyclerview.CustomLayoutManager;

import java.io.Serializable;
import java.util.List;

public class GridPageFragment extends Fragment {

    private List<HomeGridPojo> gridItems;
    private int maxRow;
    private int maxCol;
    private GridAdapter adapter;
    private View rootView;
    private int position;
    RecyclerView recyclerView;
    CustomLayoutManager layoutManager;
    int lastVisible=0;
    int firstVisible=0;

    String scrollDirection="";


    public GridPageFragment() {
        // Required empty public constructor
    }

    /**
     * The way to create a usable page. onCreate calls getArguments() without a null check, so a
     * fragment built with the bare constructor fails there.
     */
    public static GridPageFragment newInstance(int position,
                                                 int column, int row, List<HomeGridPojo> models) {
        GridPageFragment fragment = new GridPageFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("maxRow", column);
        bundle.putInt("maxCol", row);
        // The list itself goes into the bundle, so it must be Serializable (an ArrayList is); any
        // other List type fails this cast with ClassCastException.
        bundle.putSerializable("homeGrid", (Serializable) models);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gridItems = (List<HomeGridPojo>) getArguments().getSerializable(
                "homeGrid");
        maxRow = getArguments().getInt("maxRow", 0);
        maxCol = getArguments().getInt("maxCol", 0);
        position = getArguments().getInt("position", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_grid_view_pager_layout,
                container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.grid_recycler_view);
         layoutManager = new CustomLayoutManager(getActivity(), maxCol);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setNestedScrollingEnabled(false);

        adapter = new GridAdapter(getActivity(), maxRow, gridItems);
        // The hosting activity must implement GridAdapter.OnItemClickListener, or this cast throws
        // ClassCastException.
        adapter.listener = (GridAdapter.OnItemClickListener) getActivity();

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new GridScrollDirectionListener(this, getContext()));
        recyclerView.addOnScrollListener(new SnapScrollListener(this));
        recyclerView.addOnScrollListener(new ExtraSnapScrollListener(this));

        // Scrolling is only needed when the items do not fit on one page
        if ((maxCol * maxRow) < gridItems.size()) {
            // A page holds maxCol * maxRow items. With 3 and 2 that is 6, so 8 items turn vertical
            // scrolling on and 6 leave it off.
            layoutManager.verticalScrollEnabled = true;
        } else {
            layoutManager.verticalScrollEnabled = false;
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home (up) button is consumed here without any action, so the default handling
            // does not run.
            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
