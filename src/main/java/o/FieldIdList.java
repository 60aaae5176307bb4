package o;

/**
 * A JSON model read and written by FieldIdArrayTypeAdapter.
 */
public final class FieldIdList {
    public FieldId[] fieldIds;
}
