package o;

/** An item of the lists that ItemListType and core.ListItemListType capture; read through Gson. */
public final class ListItem {
}
