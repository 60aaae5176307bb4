/*
 * Base for nodes in a view tree. Subclasses bind one view or an array of views for a host and
 * resource id.
 */
package o;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class ViewTreeNode {

    /**
     * Leaf by default: returns an empty immutable list unless a subclass overrides it.
     */
    public List<ViewTreeNode> children() {
        return Collections.emptyList();
    }

    public abstract ViewBindResult bindViews(ViewHost host, View[] views, int resId);

    public abstract ViewBindResult bindView(ViewHost host, View view, int resId);

}
