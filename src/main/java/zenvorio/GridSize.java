package zenvorio;

/** The grid size (maxrow, maxcol) of the last screen group read that gave one. */
public final class GridSize {
    public static int rows;
    public static int columns;

    private GridSize() {
    }
}
