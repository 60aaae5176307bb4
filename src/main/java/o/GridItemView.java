package o;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

/**
 * A tile of the home grids (the views grid1..grid6 of the dashboard layouts and grid1 of the
 * pager's cell layout): a table holding the tile's card with its icon and name. The grids listen
 * to its touches to highlight and open the tile.
 */
public class GridItemView extends TableLayout {

    public GridItemView(Context context) {
        super(context);
    }

    public GridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
