package core;

import java.util.ArrayList;

import o.ListItem;

/** The captured type ArrayList<ListItem>, as BooleanTypeAdapter looks its adapter up. */
public final class ListItemListType extends TypeKey<ArrayList<ListItem>> {
}
