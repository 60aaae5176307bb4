package core;

import java.util.ArrayList;

/**
 * A JSON model read and written by BooleanTypeAdapter.
 */
public final class ItemListModel {
    public ArrayList items;
}
